/*
 * Declares one method that maps a game State to a List of Action objects, per its doc the valid
 * moves.
 */
package it.zenvetec.ai.didattica.competition.tablut.droptablut.interfaces;

import it.zenvetec.ai.didattica.competition.tablut.domain.Action;
import it.zenvetec.ai.didattica.competition.tablut.domain.State;

import java.util.List;

public interface IListActions {
    /**
     * return all possible action valid
     */
    List<Action> getValidActions(State state);
}
