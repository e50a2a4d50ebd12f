package it.zenvetec.ai.didattica.mulino.actions;

import it.zenvetec.ai.didattica.mulino.domain.State;
import it.zenvetec.ai.didattica.mulino.domain.State.Checker;

/**
 * The final phase: as the second, but a side with exactly three checkers moves to any empty point.
 */
public class PhaseFinal {

	public static State tryApplyMove(State state, PhaseFinalAction action, Checker checker)
			throws WrongPositionException {
		// Jumping depends on the mover's checkers counted on the board before this move.
		return Phase2.move(state, action, checker, Util.allPositions(state, checker).size() == 3);
	}
}
