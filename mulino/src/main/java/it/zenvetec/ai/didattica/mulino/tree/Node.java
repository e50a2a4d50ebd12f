/*
 * Represents one position in a game search tree: the State, the player to move, the parent node
 * and the move (from, to, removed checker) that led here. Children are built lazily on the first
 * getChildren call. Each legal placement or move for the current phase is applied to a clone of
 * this state, and each result becomes a child in which the opponent is to move. The heuristic cost
 * is also computed lazily through ConcreteHeuristic and cached. isWinner and countCheckers read
 * the checker counts stored in the State.
 */
package it.zenvetec.ai.didattica.mulino.tree;

import it.zenvetec.ai.didattica.mulino.actions.Phase1;
import it.zenvetec.ai.didattica.mulino.actions.Phase1Action;
import it.zenvetec.ai.didattica.mulino.actions.Phase2;
import it.zenvetec.ai.didattica.mulino.actions.Phase2Action;
import it.zenvetec.ai.didattica.mulino.actions.PhaseFinal;
import it.zenvetec.ai.didattica.mulino.actions.PhaseFinalAction;
import it.zenvetec.ai.didattica.mulino.actions.Util;
import it.zenvetec.ai.didattica.mulino.domain.State;
import it.zenvetec.ai.didattica.mulino.heuristic.ConcreteHeuristic;

import java.util.ArrayList;
import java.util.List;

public class Node {

	// a node simply holds the state reached and the cost calculated with the
	// heuristic
	
	private State state;
	/**
	 * Starts at -Integer.MAX_VALUE, which getCost reads as "not computed yet", so a stored score
	 * equal to that marker is recomputed on every later call.
	 */
	private float cost;
	
	private Node father = null;
	private String move = null;
	private List<Node> children = null;
	/**
	 * Side to move in this node's state; generateChildren enumerates this player's moves and gives
	 * each child the opponent.
	 */
	private State.Checker    player;
	private String     from, to, toRemove;
	
	public String getMove() {
		return move;
	}

	/**
	 * A null argument leaves the matching field unchanged, but move is the plain concatenation of
	 * all three, so callers pass "" for absent parts; setMove("", "a1", "") gives move "a1".
	 */
	public void setMove(String from, String to, String toRemove) {
		if (from != null)
			this.from = from;
		if (to != null)
			this.to = to;
		if (toRemove != null)
			this.toRemove =  toRemove;
		this.move =  from + to + toRemove;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getToRemove() {
		return toRemove;
	}


	/**
	 * from, to and toRemove start as "" so a root node's getters return empty strings rather than
	 * null.
	 */
	public Node(State state, Node father, State.Checker player) {
		super();
		this.player = player;
		this.state = state;
		this.father = father;
		this.cost = -Integer.MAX_VALUE;
		this.from = "";
		this.to = "";
		this.toRemove = "";
	}


	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	/**
	 * get cost returns or computes the heuristic value which refers to this
	 * state (node)
	 */
	public float getCost() {
		// cost has not been already calculated
		if (this.cost == -Integer.MAX_VALUE) {
			// Computed on the first call only; later calls return the cached value.
			this.calculateCost();
		}
		return cost;
	}

	public Node getFather() {
		return father;
	}

	public void setFather(Node father) {
		this.father = father;
	}

	/**
	 * generateChildren() builds one child node for every move the current
	 * player can make from this state, depending on the current phase
	 */
	private void generateChildren() {
		// The list is created before enumeration, so getChildren sees a non-null list afterwards
		// and never rebuilds it, even if some moves fail.
		this.children = new ArrayList<Node>();
		Node child = null;

		State.Phase phase = this.state.getCurrentPhase();
		// One clone is shared as the source for every candidate move of this node.
		State oldState = this.state.clone();
		State newState = null;
		
		if (phase == State.Phase.FIRST) {
			List<String> empties = Util.allPositions(oldState,
						State.Checker.EMPTY);
			for (String e : empties) {
					Phase1Action phase1Action = new Phase1Action();
					phase1Action.setPutPosition(e);

					// A placement that closes a mill yields one child per removable opponent
					// checker, reusing the same action with a new removal target; with 3 removable
					// checkers, that placement produces 3 children.
					if (Util.willCompleteTriple(oldState, null, e, player)) {
						List<String> pos = Util.getRemovablePositions(oldState,
								Node.opponentPlayer(player));
						for (String p : pos) {
							phase1Action.setRemoveOpponentChecker(p);
							try {
								newState = Phase1.applyMove(oldState,
										phase1Action, player);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							child =  new Node(newState, this,
									Node.opponentPlayer(player));
							// Placements have no origin, so move is the target plus the removed
							// position.
							child.setMove("", e, p);
							this.children.add(child);
						}
					} else {
						try {
							newState = Phase1.applyMove(oldState,
									phase1Action, player);
							child =  new Node(newState, this,
									Node.opponentPlayer(player));
							child.setMove("", e,"");
							this.children.add(child);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
			}
			return;

		} else if (phase == State.Phase.SECOND) {
			
			// In the second phase, each of the player's checkers may step to any adjacent empty
			// tile.
			List<String> checkersPositions = Util.allPositions(oldState,
					this.player);
			for (String checkerPosition : checkersPositions) {
				
				List<String> empties = Util.adiacentEmptyPositions(oldState,
						checkerPosition);
				
				for (String e : empties) {
					Phase2Action phase2Action = new Phase2Action();
					phase2Action.setFrom(checkerPosition);
					phase2Action.setTo(e);
					if (Util.willCompleteTriple(oldState, checkerPosition, e,
							this.player)) {
						List<String> pos = Util.getRemovablePositions(oldState,
								Node.opponentPlayer(player));
						for (String p : pos) {
							phase2Action.setRemoveOpponentChecker(p);
							try {
								newState = Phase2.applyMove(oldState,
										phase2Action, player);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							child =  new Node(newState, this,
									Node.opponentPlayer(player));
							child.setMove(checkerPosition, e, p);
							this.children.add(child);
						}
					} else {
						try {
							newState = Phase2.applyMove(oldState,
									phase2Action, player);
							child =  new Node(newState, this,
									Node.opponentPlayer(player));
							child.setMove(checkerPosition, e,"");
							this.children.add(child);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			}
			return;
			// Final phase
		} else if (phase == State.Phase.FINAL) {
			
			List<String> checkersPositions = Util.allPositions(oldState,
					this.player);
			for (String checkerPosition : checkersPositions) {
				
				List<String> empties = null;
				// A player with exactly 3 checkers may move to any empty tile; otherwise only to
				// adjacent empty tiles, as in the second phase.
				if (this.countCheckers(this.player) == 3) {
					empties = Util.allPositions(oldState, State.Checker.EMPTY);	
				} else {
					empties = Util.adiacentEmptyPositions(oldState,
							checkerPosition);
				}
				
				for (String e : empties) {
					PhaseFinalAction phaseFinalAction = new PhaseFinalAction();
					phaseFinalAction.setFrom(checkerPosition);
					phaseFinalAction.setTo(e);
					if (Util.willCompleteTriple(oldState, checkerPosition, e,
							this.player)) {
						List<String> pos = Util.getRemovablePositions(oldState,
								Node.opponentPlayer(player));
						for (String p : pos) {
							phaseFinalAction.setRemoveOpponentChecker(p);
							try {
								newState = PhaseFinal.tryApplyMove(oldState,
										phaseFinalAction, player);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							child = new Node(newState, this,
									Node.opponentPlayer(player));
							// Same mill rule as above: one child per removable opponent checker.
							child.setMove(checkerPosition, e, p);
							children.add(child);
						}
					} else {
						try {
							newState = PhaseFinal.tryApplyMove(oldState,
									phaseFinalAction, player);
							child =  new Node(newState, this,
									Node.opponentPlayer(player));
							child.setMove(checkerPosition, e,"");
							this.children.add(child);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			}
			return;
		}
		

	}

	/**
	 * True when either colour meets the winning condition of isWinner.
	 */
	public boolean finished() {
		if (isWinner(State.Checker.WHITE) || isWinner(State.Checker.BLACK))
			return true;
		else
			return false;
	}

	public List<Node> getChildren() {
		// Generated on the first call and cached in children.
		if (this.children == null) {
			this.generateChildren();
		}
		return children;
	}

	private void calculateCost() {
		// A new ConcreteHeuristic is created per call; it scores the node for the opponent of
		// getPlayer, the side that moved into this node.
		this.cost = new ConcreteHeuristic().calc(this);
	}

	
	/**
	 * && binds tighter than ||. p wins outside the placement phase when the opponent has fewer
	 * than 3 checkers, or in the second phase when all opponent checkers are blocked. In the FINAL
	 * phase an opponent with 2 checkers means a win, and in the FIRST phase this is never true.
	 */
	public boolean isWinner(State.Checker p){
		State.Checker opponent = Node.opponentPlayer(p);
		int countOpponentCheckers = this.countCheckers(opponent);
		if((this.state.getCurrentPhase() != State.Phase.FIRST) && countOpponentCheckers < 3 || 
				(this.state.getCurrentPhase() == State.Phase.SECOND && countOpponentCheckers == 
				Util.countBlockedPieces(this.state, opponent)))
			return true;
		return false;
	}
	
	public State.Checker getPlayer() {
		return player;
	}

	public void setPlayer(State.Checker player) {
		this.player = player;
	}

	/**
	 * Any value other than WHITE, including EMPTY, returns the black count.
	 */
	public int countCheckers(State.Checker player){
		if(player == State.Checker.WHITE){
			return this.state.getWhiteCheckersOnBoard();
		} else {
			return this.state.getBlackCheckersOnBoard();
		}
	}

	/**
	 * Every value other than WHITE, including EMPTY, maps to WHITE.
	 */
	public static State.Checker opponentPlayer(State.Checker player) {
		return player == State.Checker.WHITE ? State.Checker.BLACK : State.Checker.WHITE;
	}

	// Goes back along the tree and returns the node whose father is the given node
	public Node firstNode(Node startingNode){
		// Climbs the father chain until it reaches the node whose father equals startingNode. With
		// root R, child A and grandchild B, B.firstNode(R) recurses to A and returns A, the root's
		// child on the path. A null startingNode returns this.
		if(this.father.equals(startingNode) || startingNode == null)
			return this;
		return father.firstNode(startingNode);
	}


}
