package it.zenvetec.ai.didattica.mulino.actions;

/**
 * An unknown point, or a move, placement or removal that the rules do not allow there.
 */
public class WrongPositionException extends Exception {

	/**
	 * This exception is checked. adiacentEmptyPositions turns it into IllegalArgumentException.
	 */
	public WrongPositionException(String message) {
		super(message);
	}
}
