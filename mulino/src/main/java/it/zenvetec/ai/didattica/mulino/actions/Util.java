/*
 * Derives the board from sixteen three-point lines, eight across and eight down: two points are
 * adjacent when they stand next to each other in a line, and a mill is a line whose three points
 * hold one colour. The queries only read a state, and willCompleteTriple tries the move on a
 * clone; completeMove runs last in each phase, after the phase has changed its own copy.
 */
package it.zenvetec.ai.didattica.mulino.actions;

import it.zenvetec.ai.didattica.mulino.domain.State;
import it.zenvetec.ai.didattica.mulino.domain.State.Checker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The board's geometry and the rules shared by the three phases.
 */
public class Util {

	// each line is three points, in order; neighbouring points are adjacent
	private static final String[] H_LINES = { "a7d7g7", "b6d6f6", "c5d5e5", "a4b4c4", "e4f4g4",
			"c3d3e3", "b2d2f2", "a1d1g1" };
	private static final String[] V_LINES = { "a1a4a7", "b2b4b6", "c3c4c5", "d1d2d3", "d5d6d7",
			"e3e4e5", "f2f4f6", "g1g4g7" };

	public static List<String> allPositions(State state, Checker checker) {
		List<String> result = new ArrayList<String>();
		for (Map.Entry<String, Checker> e : state.getBoard().entrySet())
			if (e.getValue() == checker)
				result.add(e.getKey());
		return result;
	}

	public static String[] getAdiacentTiles(String position) throws WrongPositionException {
		List<String> result = new ArrayList<String>();
		for (String[] lines : new String[][] { H_LINES, V_LINES })
			for (String line : lines) {
				// A two-character name can start only at 0, 2 or 4 of a line it lies on; other
				// hits are ignored. For d6, "b6d6f6" and "d5d6d7" both give 2, so the result is
				// b6, f6, d5, d7; an end point such as a1 gets only the middle points d1 and a4.
				int i = position.length() == 2 ? line.indexOf(position) : -1;
				if (i == 0 || i == 4)
					result.add(line.substring(2, 4));
				else if (i == 2) {
					result.add(line.substring(0, 2));
					result.add(line.substring(4));
				}
			}
		// No line holds the name, as for x9, so it is not a point.
		if (result.isEmpty())
			throw new WrongPositionException("No point " + position);
		return result.toArray(new String[0]);
	}

	public static List<String> adiacentEmptyPositions(State state, String position) {
		List<String> result = new ArrayList<String>();
		try {
			for (String p : getAdiacentTiles(position))
				if (state.getBoard().get(p) == Checker.EMPTY)
					result.add(p);
		} catch (WrongPositionException e) {
			throw new IllegalArgumentException(e);
		}
		return result;
	}

	public static boolean isInHTriple(State state, String position) {
		return inLine(state, position, H_LINES);
	}

	public static boolean isInVTriple(State state, String position) {
		return inLine(state, position, V_LINES);
	}

	private static boolean inLine(State state, String position, String[] lines) {
		Checker c = state.getBoard().get(position);
		if (c == null || c == Checker.EMPTY)
			return false;
		// A point not on the line gives -1, and -1 % 2 is -1 in Java, so only lines through the
		// point are tested.
		for (String line : lines)
			if (line.indexOf(position) % 2 == 0 && state.getBoard().get(line.substring(0, 2)) == c
					&& state.getBoard().get(line.substring(2, 4)) == c
					&& state.getBoard().get(line.substring(4)) == c)
				return true;
		return false;
	}

	public static boolean hasCompletedTriple(State state, String position, Checker checker) {
		return state.getBoard().get(position) == checker
				&& (isInHTriple(state, position) || isInVTriple(state, position));
	}

	/** Whether moving a checker from "from" (null in the first phase) to "to" closes a mill. */
	public static boolean willCompleteTriple(State state, String from, String to, Checker checker) {
		State next = state.clone();
		if (from != null)
			next.getBoard().put(from, Checker.EMPTY);
		next.getBoard().put(to, checker);
		return hasCompletedTriple(next, to, checker);
	}

	public static List<String> getRemovablePositions(State state, Checker checker) {
		List<String> all = allPositions(state, checker);
		List<String> result = new ArrayList<String>();
		for (String p : all)
			if (!isInHTriple(state, p) && !isInVTriple(state, p))
				result.add(p);
		// Opponent checkers outside every mill are removable; only when all of them stand in mills
		// may any be taken.
		return result.isEmpty() ? all : result;
	}

	public static int countBlockedPieces(State state, Checker checker) {
		int blocked = 0;
		for (String p : allPositions(state, checker))
			if (adiacentEmptyPositions(state, p).isEmpty())
				blocked++;
		return blocked;
	}

	/**
	 * Ends a move whose checker has reached "to" in next: checks and makes the removal, then sets
	 * the counts on the board and the phase.
	 */
	static State completeMove(State next, String to, String remove, Checker checker)
			throws WrongPositionException {
		Checker opponent = checker == Checker.WHITE ? Checker.BLACK : Checker.WHITE;
		List<String> removable = hasCompletedTriple(next, to, checker)
				? getRemovablePositions(next, opponent) : new ArrayList<String>();
		// A mill at "to" demands a removal from the list; without a mill the list is empty, so any
		// removal fails and only null passes.
		if (remove == null ? !removable.isEmpty() : !removable.contains(remove))
			throw new WrongPositionException("Removal not allowed: " + remove);
		if (remove != null)
			next.getBoard().put(remove, Checker.EMPTY);
		int white = allPositions(next, Checker.WHITE).size();
		int black = allPositions(next, Checker.BLACK).size();
		next.setWhiteCheckersOnBoard(white);
		next.setBlackCheckersOnBoard(black);
		// The phase moves on only once both sides have placed everything, and is rechecked after
		// every later move, turning FINAL when either side is down to 3.
		if (next.getWhiteCheckers() == 0 && next.getBlackCheckers() == 0)
			next.setCurrentPhase(Math.min(white, black) <= 3 ? State.Phase.FINAL : State.Phase.SECOND);
		return next;
	}
}
