package it.zenvetec.ai.didattica.mulino.actions;

/**
 * A move in the final phase: as in the second, but a side with three checkers may jump.
 */
public class PhaseFinalAction extends Phase2Action {
}
