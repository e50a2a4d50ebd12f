/*
 * Scores a game-tree Node as a float through one calc method.
 */
package it.zenvetec.ai.didattica.mulino.heuristic;

import it.zenvetec.ai.didattica.mulino.tree.Node;

public interface Heuristic {
	public float calc(Node n);
}
