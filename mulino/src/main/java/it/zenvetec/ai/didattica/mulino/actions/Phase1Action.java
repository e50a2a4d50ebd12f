package it.zenvetec.ai.didattica.mulino.actions;

import java.io.Serializable;

/**
 * A placement in the first phase, with the opponent's checker to remove when it closes a mill.
 */
public class Phase1Action implements Serializable {

	/**
	 * Null when the placement closes no mill. completeMove rejects null whenever some removal is
	 * possible.
	 */
	private String putPosition;
	private String removeOpponentChecker;

	public String getPutPosition() {
		return putPosition;
	}

	public void setPutPosition(String putPosition) {
		this.putPosition = putPosition;
	}

	public String getRemoveOpponentChecker() {
		return removeOpponentChecker;
	}

	public void setRemoveOpponentChecker(String removeOpponentChecker) {
		this.removeOpponentChecker = removeOpponentChecker;
	}

	@Override
	public String toString() {
		// For example, put "d2" with removal "a1" gives "d2 xa1".
		return putPosition + (removeOpponentChecker == null ? "" : " x" + removeOpponentChecker);
	}
}
