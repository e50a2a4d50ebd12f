package it.zenvetec.ai.didattica.mulino.heuristic;

import it.zenvetec.ai.didattica.mulino.actions.Util;
import it.zenvetec.ai.didattica.mulino.actions.WrongPositionException;
import it.zenvetec.ai.didattica.mulino.domain.State;
import it.zenvetec.ai.didattica.mulino.tree.Node;

import java.util.HashMap;
import java.util.List;

public class ConcreteHeuristic implements Heuristic {

	// positions of vertical mills
	private String[] verticalMills = { "a4", "b4", "c4", "d6", "d2", "e4", "f4",
			"g4" };
	
	// positions of horizontal mills
	private String[] horizontalMills = { "d7", "d6", "d5", "b4", "f4", "d3", "d2",
			"d1" };

	public ConcreteHeuristic() {
	}

	// Scores the node for the player who moved into it, the opponent of n.getPlayer().
	public float calc(Node n) {
		// Decided games are checked before the phase weights, so a win or loss always outranks any
		// weighted sum. As a float, Integer.MAX_VALUE rounds to 2147483648.
		if (n.isWinner(Node.opponentPlayer(n.getPlayer()))) {
			return Integer.MAX_VALUE;
		} else if (n.isWinner(n.getPlayer())) {
			// This equals the not-yet-computed marker in Node, so Node.getCost recomputes such a
			// node on every call.
			return -Integer.MAX_VALUE;
		}

		if (n.getState().getCurrentPhase() == State.Phase.FIRST) {
			return calcFirst(n);
		} else if (n.getState().getCurrentPhase() == State.Phase.SECOND) {
			return calcSecond(n);
		}else{
			return calcThird(n);
		}

	}
	
	/* (I)
	 * - checkers difference between player and opponent , to balance the check over the board
	 * - mills difference , to create and destroy mills
	 * - blocked pieces of the opponent (damage the opponent)
	 * - double pieces configuration , to distract the opponent
	 * - triple pieces configuration , to distract the opponent
	 * - if current mills was completed with the move into this node
	 */
	private float calcFirst(Node n) {
		return 18* closedMillsFirst(n)
				+ 26* (numberOfMills(n , Node.opponentPlayer(n.getPlayer()))
						- numberOfMills(n , n.getPlayer()))
				+ 1* numberBlockedPieces(n , n.getPlayer())
				+ 9* diffCheckers(n)
				+ 10* numberOfDoublePiecesConfiguration(n , Node.opponentPlayer(n.getPlayer()))
				+ 7* numberOfTriplePiecesConfiguration(n , Node.opponentPlayer(n.getPlayer()));

	}
	/* (II)
	 * - mills difference , to create and destroy mills
	 * - if mill was completed with the move into this node
	 * - checkers difference 
	 * - double mills (to optimize the use of checkers and to create multiple mills at the same move)
	 */
	private float calcSecond(Node n) {
		return 14* closedMillsSecondFinal(n)
				+ 43* (numberOfMills(n , Node.opponentPlayer(n.getPlayer()))
						- numberOfMills(n , n.getPlayer()))
				+ 10* numberBlockedPieces(n , n.getPlayer())
				+ 11* diffCheckers(n)
				+ 8* (numberOfDoubleMills(n , Node.opponentPlayer(n.getPlayer())) - numberOfDoubleMills(n , n.getPlayer()));

	}
	/* (III)
	 * as seen before , in the end-game it is important to be able to make mills 
	 * and distract the opponent (double and triple pieces configuration)
	 */
	private float calcThird(Node n) {
		return 16* closedMillsSecondFinal(n)		
				+ 10* numberOfDoublePiecesConfiguration(n , Node.opponentPlayer(n.getPlayer()))
				+ 1* numberOfTriplePiecesConfiguration(n , Node.opponentPlayer(n.getPlayer()));

	}

	// difference between checkers on the board
	private float diffCheckers(Node n) {
		return (n.countCheckers(Node.opponentPlayer(n.getPlayer())) - n
				.countCheckers(n.getPlayer())) * 20;
	}

	
	/**
	 * Returns 1 when the checker just placed at n.getTo() completed a triple for the player who
	 * moved into this node.
	 */
	private float closedMillsFirst(Node n) {
		// Checks if the previous move admitted to build a mill
		if (Util.hasCompletedTriple(n.getState(), n.getTo(), Node.opponentPlayer(n.getPlayer()))) {
			return 1;
		}
		return 0;
	}

	private float closedMillsSecondFinal(Node n) {
		// Checks if the previous move admitted to build a mill
		if (Util.hasCompletedTriple(n.getState(), n.getTo(), Node.opponentPlayer(n.getPlayer()))) {
			return 1;
		}
		return 0;
	}
	

	private int numberBlockedPieces(Node n , State.Checker p) {
		return Util.countBlockedPieces(n.getState(), p);
	}

	// Calculates the number of triples 
	private int numberOfMills(Node n , State.Checker c) {
		State s = n.getState();
		int numMills = 0;
		for (String vMill : verticalMills) {
			//Checks if there is a checker of the player in the vertical mill
			if (s.getBoard().get(vMill) == c) {
				// Checks if the mill is completed and in case increments the number of mill of 1
				if (Util.isInVTriple(s, vMill)) {
					numMills++;
				}
			}
		}
		for (String hMill : horizontalMills) {
			if (s.getBoard().get(hMill) == c) {
				if (Util.isInHTriple(s, hMill)) {
					numMills++;
				}
			}
		}
		return numMills;
	}
	
	// Calculates the number of double-mill (two or more triples made in one move) 
	private int numberOfDoubleMills(Node n , State.Checker c) {
		State s = n.getState();
		List<String> pos = Util.allPositions(s, c);
		int doubleMills = 0;
		for (String p : pos) {
			if (Util.isInHTriple(s, p))
				if (Util.isInVTriple(n.getState(), p)) {
					doubleMills++;
				}
		}
		return doubleMills;
	}
	
	// Calculates the number of double pieces configuration
	private int numberOfDoublePiecesConfiguration(Node n , State.Checker c) {
		State s = n.getState();
		List<String> pos = Util.allPositions(s, c);
		int num = 0;
		for (String p : pos) {
			String[] adiacents = null;
			try {
				adiacents = Util.getAdiacentTiles(p);
				// Adds the number of neighbouring tiles, whoever occupies them. For example,
				// checkers with 2 and 4 neighbours and one mill of c give 6/2 - 2*1 = 1.
				num += adiacents.length;
			} catch (WrongPositionException e) {
				// A position rejected by getAdiacentTiles adds nothing.
				e.printStackTrace();
			}
		}
		//Subtract two checkers for every triple made
		return num / 2 - 2* numberOfMills(n , c);
	}
	
	// Calculates the number of triple pieces configuration
	private int numberOfTriplePiecesConfiguration(Node n , State.Checker c) {
		State s = n.getState();
		HashMap<String, State.Checker> b = s.getBoard();
		List<String> pos = Util.allPositions(s, c);
		int num = 0;
		for (String p : pos) {
			if (!Util.hasCompletedTriple(s, p, c)) {
				String[] adiacents = null;
				try {
					adiacents = Util.getAdiacentTiles(p);
					if (adiacents.length == 2) {
						for (String adiacent : adiacents) {	
							if(numberOfadiacentsOfSamePlayer(adiacent, b, c) == 1){
								num++;
							}
						}
					}
				} catch (WrongPositionException e) {
					e.printStackTrace();
				}
			}
		}
		return num;
	} 
	
	/* Auxiliary method that counts the adiacent tiles
	 * of a tile which belong to the given player.
	 */
	private int numberOfadiacentsOfSamePlayer(String p ,
			HashMap<String, State.Checker> b , State.Checker c) {
		int result = 0;
		String[] adiacents = null;
		try {
			adiacents = Util.getAdiacentTiles(p);
			for (String adiacent : adiacents) {
				if(b.get(adiacent) == c){
					result++;
				}
			}
			return result;
		} catch (WrongPositionException e) {
			e.printStackTrace();
		}
		// On WrongPositionException the count is 0.
		return result;

	}

}
