/*
 * Keeps a position as a map from each of the 24 point names to its checker, plus the phase and two
 * pairs of counters that are plain fields, not derived from the map; Util.completeMove brings them
 * in step after each move, and clone gives a move its own map to change.
 */
package it.zenvetec.ai.didattica.mulino.domain;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A nine men's morris position: the 24 points a1..g7, the phase, and the checkers of each side
 * on the board and still to place.
 */
public class State implements Serializable, Cloneable {

	public enum Checker {
		EMPTY, WHITE, BLACK
	}

	public enum Phase {
		FIRST, SECOND, FINAL
	}

	/**
	 * Every point is a key from construction on, so a missing key means the name is not a point.
	 */
	private HashMap<String, Checker> board = new HashMap<String, Checker>();
	private Phase currentPhase = Phase.FIRST;
	private int whiteCheckers = 9, blackCheckers = 9;
	/**
	 * These start at 0 and change only through their setters.
	 */
	private int whiteCheckersOnBoard, blackCheckersOnBoard;

	public State() {
		for (String p : "a1 a4 a7 b2 b4 b6 c3 c4 c5 d1 d2 d3 d5 d6 d7 e3 e4 e5 f2 f4 f6 g1 g4 g7".split(" "))
			board.put(p, Checker.EMPTY);
	}

	public HashMap<String, Checker> getBoard() {
		return board;
	}

	public Phase getCurrentPhase() {
		return currentPhase;
	}

	public void setCurrentPhase(Phase currentPhase) {
		this.currentPhase = currentPhase;
	}

	/** White checkers still to place. */
	public int getWhiteCheckers() {
		return whiteCheckers;
	}

	public void setWhiteCheckers(int whiteCheckers) {
		this.whiteCheckers = whiteCheckers;
	}

	/** Black checkers still to place. */
	public int getBlackCheckers() {
		return blackCheckers;
	}

	public void setBlackCheckers(int blackCheckers) {
		this.blackCheckers = blackCheckers;
	}

	public int getWhiteCheckersOnBoard() {
		return whiteCheckersOnBoard;
	}

	public void setWhiteCheckersOnBoard(int whiteCheckersOnBoard) {
		this.whiteCheckersOnBoard = whiteCheckersOnBoard;
	}

	public int getBlackCheckersOnBoard() {
		return blackCheckersOnBoard;
	}

	public void setBlackCheckersOnBoard(int blackCheckersOnBoard) {
		this.blackCheckersOnBoard = blackCheckersOnBoard;
	}

	@Override
	public State clone() {
		try {
			State copy = (State) super.clone();
			// A shallow copy would share the map; copying it lets a move change the copy while the
			// original stays as it was.
			copy.board = new HashMap<String, Checker>(board);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
