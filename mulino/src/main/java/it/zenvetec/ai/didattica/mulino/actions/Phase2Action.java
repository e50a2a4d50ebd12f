package it.zenvetec.ai.didattica.mulino.actions;

import java.io.Serializable;

/**
 * A move of a checker from one point to another, with the opponent's checker to remove when it
 * closes a mill.
 */
public class Phase2Action implements Serializable {

	/**
	 * Points are names such as "a1". The removal is null when the move closes no mill.
	 */
	private String from;
	private String to;
	private String removeOpponentChecker;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getRemoveOpponentChecker() {
		return removeOpponentChecker;
	}

	public void setRemoveOpponentChecker(String removeOpponentChecker) {
		this.removeOpponentChecker = removeOpponentChecker;
	}

	@Override
	public String toString() {
		// For example, "a1-a4 xb2", or "a1-a4" with no removal.
		return from + "-" + to + (removeOpponentChecker == null ? "" : " x" + removeOpponentChecker);
	}
}
