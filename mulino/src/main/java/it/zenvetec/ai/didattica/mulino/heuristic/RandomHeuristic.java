/*
 * Scores a node with a random value in [0,1), overridden by plus or minus Integer.MAX_VALUE when
 * either side has already won.
 */
package it.zenvetec.ai.didattica.mulino.heuristic;

import it.zenvetec.ai.didattica.mulino.tree.Node;

import java.util.Random;

public class RandomHeuristic implements Heuristic {
	@Override
	public float calc(Node n) {
		if (n.isWinner(Node.opponentPlayer(n.getPlayer())))
			return Integer.MAX_VALUE;

		if (n.isWinner(n.getPlayer()))
			return -Integer.MAX_VALUE;

		return new Random().nextFloat();
	}
}
