/*
 * Applies a first-phase placement: rejects a point that is occupied or unknown (null from the
 * map), puts the checker on a copy of the state, lowers that side's count still to place, and
 * leaves removal, board counts and phase to Util.completeMove.
 */
package it.zenvetec.ai.didattica.mulino.actions;

import it.zenvetec.ai.didattica.mulino.domain.State;
import it.zenvetec.ai.didattica.mulino.domain.State.Checker;

/**
 * The first phase: each side puts its nine checkers, one a turn, on empty points.
 */
public class Phase1 {

	public static State applyMove(State state, Phase1Action action, Checker checker)
			throws WrongPositionException {
		String to = action.getPutPosition();
		if (state.getBoard().get(to) != Checker.EMPTY)
			throw new WrongPositionException("Cannot put on " + to);
		State next = state.clone();
		next.getBoard().put(to, checker);
		if (checker == Checker.WHITE)
			next.setWhiteCheckers(next.getWhiteCheckers() - 1);
		else
			next.setBlackCheckers(next.getBlackCheckers() - 1);
		return Util.completeMove(next, to, action.getRemoveOpponentChecker(), checker);
	}
}
