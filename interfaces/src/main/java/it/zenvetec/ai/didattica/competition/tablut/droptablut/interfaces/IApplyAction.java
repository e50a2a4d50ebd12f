package it.zenvetec.ai.didattica.competition.tablut.droptablut.interfaces;

import it.zenvetec.ai.didattica.competition.tablut.domain.Action;
import it.zenvetec.ai.didattica.competition.tablut.domain.State;

/**
 * When evaluate an action, the result of the action must be checked: for example certains figures must removed
 * from the state/board.
 */
public interface IApplyAction {
    /**
     * @param state  current state
     * @param action action to apply to the state
     * @return the state after the action
     */
    State applyAction(State state, Action action);
}
