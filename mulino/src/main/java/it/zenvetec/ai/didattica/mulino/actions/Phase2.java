package it.zenvetec.ai.didattica.mulino.actions;

import it.zenvetec.ai.didattica.mulino.domain.State;
import it.zenvetec.ai.didattica.mulino.domain.State.Checker;

import java.util.Arrays;

/**
 * The second phase: a side moves one of its checkers to an adjacent empty point.
 */
public class Phase2 {

	public static State applyMove(State state, Phase2Action action, Checker checker)
			throws WrongPositionException {
		return move(state, action, checker, false);
	}

	/** Moves the checker; "jump" lets it go to any empty point. */
	static State move(State state, Phase2Action action, Checker checker, boolean jump)
			throws WrongPositionException {
		String from = action.getFrom(), to = action.getTo();
		// && binds tighter than ||, so adjacency is tested only without jump. An unknown "from"
		// gives null and fails the first test.
		if (state.getBoard().get(from) != checker || state.getBoard().get(to) != Checker.EMPTY
				|| !jump && !Arrays.asList(Util.getAdiacentTiles(from)).contains(to))
			throw new WrongPositionException("Cannot move " + from + " to " + to);
		// Changes go into a clone, so the given state is never touched.
		State next = state.clone();
		next.getBoard().put(from, Checker.EMPTY);
		next.getBoard().put(to, checker);
		return Util.completeMove(next, to, action.getRemoveOpponentChecker(), checker);
	}
}
