package it.zenvetec.ai.didattica.competition.tablut.domain;

/**
 * A tablut position: the board, a grid of the figures on it, and the side to move.
 */
public class State {

	public enum Pawn {
		EMPTY, WHITE, BLACK, KING, THRONE
	}

	public enum Turn {
		WHITE, BLACK
	}

	private Pawn[][] board;
	private Turn turn;

	/**
	 * This returns the array itself, so writes into it change this state.
	 */
	public Pawn[][] getBoard() {
		return board;
	}

	public void setBoard(Pawn[][] board) {
		this.board = board;
	}

	public Turn getTurn() {
		return turn;
	}

	public void setTurn(Turn turn) {
		this.turn = turn;
	}
}
