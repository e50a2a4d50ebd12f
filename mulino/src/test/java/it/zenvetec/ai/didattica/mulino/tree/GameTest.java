/*
 * Checks the rules on small positions built by state(): the children a Node gets in each phase,
 * when isWinner reports a win, what the two heuristics return, and which moves Phase1, Phase2 and
 * PhaseFinal accept, reject or finish with a phase change.
 */
package it.zenvetec.ai.didattica.mulino.tree;

import static it.zenvetec.ai.didattica.mulino.domain.State.Checker.BLACK;
import static it.zenvetec.ai.didattica.mulino.domain.State.Checker.EMPTY;
import static it.zenvetec.ai.didattica.mulino.domain.State.Checker.WHITE;
import static org.junit.jupiter.api.Assertions.*;

import it.zenvetec.ai.didattica.mulino.actions.*;
import it.zenvetec.ai.didattica.mulino.domain.State;
import it.zenvetec.ai.didattica.mulino.domain.State.Phase;
import it.zenvetec.ai.didattica.mulino.heuristic.ConcreteHeuristic;
import it.zenvetec.ai.didattica.mulino.heuristic.RandomHeuristic;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

public class GameTest {

	/** A state in the given phase, each side with toPlace checkers still to place. */
	public static State state(Phase phase, int toPlace, String white, String black) {
		State s = new State();
		for (String p : white.split(" "))
			s.getBoard().put(p, WHITE);
		for (String p : black.split(" "))
			s.getBoard().put(p, BLACK);
		// An empty list splits into one empty string, putting a checker under the key ""; removing
		// it keeps only the 24 points.
		s.getBoard().remove("");
		s.setCurrentPhase(phase);
		s.setWhiteCheckers(toPlace);
		s.setBlackCheckers(toPlace);
		s.setWhiteCheckersOnBoard(Util.allPositions(s, WHITE).size());
		s.setBlackCheckersOnBoard(Util.allPositions(s, BLACK).size());
		return s;
	}

	static Phase1Action put(String to, String remove) {
		Phase1Action a = new Phase1Action();
		a.setPutPosition(to);
		a.setRemoveOpponentChecker(remove);
		return a;
	}

	static Phase2Action move(String from, String to, String remove) {
		Phase2Action a = new Phase2Action();
		a.setFrom(from);
		a.setTo(to);
		a.setRemoveOpponentChecker(remove);
		return a;
	}

	@Test
	void childrenInEachPhase() throws Exception {
		assertEquals(24, new Node(new State(), null, WHITE).getChildren().size());

		// a7 closes a mill; only g7 is outside black's mill
		Node root = new Node(state(Phase.FIRST, 5, "a1 a4", "d5 d6 d7 g7"), null, WHITE);
		// There are 18 empty points, one placement each; the mill at a7 has one removable checker,
		// so it also gives one child.
		assertEquals(18, root.getChildren().size());
		List<Node> mills = root.getChildren().stream().filter(c -> c.getTo().equals("a7")).toList();
		assertEquals(1, mills.size());
		assertEquals("g7", mills.get(0).getToRemove());
		assertEquals(EMPTY, mills.get(0).getState().getBoard().get("g7"));
		assertEquals(BLACK, mills.get(0).getPlayer());

		Node second = new Node(state(Phase.SECOND, 0, "a1 d2 g4 e4", "a4 d1 b4 f4"), null, WHITE);
		// d2 can go to b2, f2 or d3, g4 to g1 or g7, e4 to e3 or e5, and a1 is shut in: 3 + 2 + 2
		// = 7.
		assertEquals(7, second.getChildren().size());
		for (Node c : second.getChildren()) {
			assertTrue(Arrays.asList(Util.getAdiacentTiles(c.getFrom())).contains(c.getTo()));
			assertEquals(EMPTY, second.getState().getBoard().get(c.getTo()));
		}

		// three checkers jump to any of the 17 empty points
		Node last = new Node(state(Phase.FINAL, 0, "a1 d2 g4", "a4 d1 b4 f4"), null, WHITE);
		// No two white checkers share a line, so no jump makes a mill: 3 × 17 = 51.
		assertEquals(51, last.getChildren().size());
	}

	@Test
	void winner() {
		// Black has no checker on the board, yet with checkers still to place this is no win.
		assertFalse(new Node(state(Phase.FIRST, 5, "a1 a4 a7", ""), null, BLACK).isWinner(WHITE));
		Node fewer = new Node(state(Phase.FINAL, 0, "a1 a4 a7", "b2 b4"), null, BLACK);
		assertTrue(fewer.isWinner(WHITE));
		assertFalse(fewer.isWinner(BLACK));
		// Every neighbour of a1, g1 and a7 holds a white checker, so Black cannot move.
		Node blocked = new Node(state(Phase.SECOND, 0, "a4 d1 g4 d7", "a1 g1 a7"), null, BLACK);
		assertTrue(blocked.isWinner(WHITE));
		assertFalse(blocked.isWinner(BLACK));
	}

	@Test
	void heuristics() {
		State won = state(Phase.FINAL, 0, "a1 a4 a7", "b2 b4");
		// The won position scores Integer.MAX_VALUE when the node's player is Black, the loser,
		// and its negation when it is White.
		assertEquals((float) Integer.MAX_VALUE, new ConcreteHeuristic().calc(new Node(won, null, BLACK)));
		assertEquals((float) -Integer.MAX_VALUE, new ConcreteHeuristic().calc(new Node(won, null, WHITE)));

		Node root = new Node(state(Phase.FIRST, 5, "a1 a4", "d5 d6 d7 g7"), null, WHITE);
		float mill = 0, best = -Float.MAX_VALUE;
		for (Node c : root.getChildren())
			if (c.getTo().equals("a7"))
				mill = c.getCost();
			else
				best = Math.max(best, c.getCost());
		assertTrue(mill > best);

		float random = new RandomHeuristic().calc(root.getChildren().get(0));
		assertTrue(random >= 0 && random < 1);
	}

	@Test
	void rules() throws Exception {
		// removal: a checker in a mill only when all are in mills
		State s = state(Phase.FIRST, 5, "a1 a4", "d5 d6 d7 g7");
		// d6 stands in a black mill while g7 is free, a mill needs a removal, and c3 closes no
		// mill so allows none.
		assertThrows(WrongPositionException.class, () -> Phase1.applyMove(s, put("a7", "d6"), WHITE));
		assertThrows(WrongPositionException.class, () -> Phase1.applyMove(s, put("a7", null), WHITE));
		assertThrows(WrongPositionException.class, () -> Phase1.applyMove(s, put("c3", "g7"), WHITE));
		State allInMills = state(Phase.FIRST, 5, "a1 a4", "d5 d6 d7");
		// With every black checker in the mill, d6 may be taken, leaving 2.
		assertEquals(2, Phase1.applyMove(allInMills, put("a7", "d6"), WHITE).getBlackCheckersOnBoard());

		// illegal moves throw and leave the state as it was
		State second = state(Phase.SECOND, 0, "a1 d2 g4 e4", "a4 d1 b4 f4");
		HashMap<String, State.Checker> before = new HashMap<>(second.getBoard());
		// These four throw because d5 is not next to d2, a4 is occupied, a4 is not the mover's
		// checker, and x9 is not a point.
		assertThrows(WrongPositionException.class, () -> Phase2.applyMove(second, move("d2", "d5", null), WHITE));
		assertThrows(WrongPositionException.class, () -> Phase2.applyMove(second, move("a1", "a4", null), WHITE));
		assertThrows(WrongPositionException.class, () -> Phase2.applyMove(second, move("a4", "a7", null), WHITE));
		assertThrows(WrongPositionException.class, () -> Phase1.applyMove(second, put("x9", null), WHITE));
		assertEquals(before, second.getBoard());

		// the 18th placement starts phase SECOND; three checkers start FINAL
		State placed = Phase1.applyMove(state(Phase.FIRST, 1, "a1 b2 c3 d1", "a7 b6 c5 d7"), put("g4", null), WHITE);
		// Black still has one to place, so the phase stays FIRST; after it both counts are 0 and 5
		// > 3 gives SECOND.
		assertEquals(Phase.FIRST, placed.getCurrentPhase());
		placed = Phase1.applyMove(placed, put("e4", null), BLACK);
		assertEquals(Phase.SECOND, placed.getCurrentPhase());
		assertEquals(5, placed.getWhiteCheckersOnBoard());
		// f4 to g4 closes g1, g4, g7, c5 is removed, and Black's 3 checkers mean FINAL.
		State mill = Phase2.applyMove(state(Phase.SECOND, 0, "g1 g7 f4 c3", "a4 d1 b4 c5"), move("f4", "g4", "c5"), WHITE);
		assertEquals(Phase.FINAL, mill.getCurrentPhase());
		assertEquals(3, mill.getBlackCheckersOnBoard());
		PhaseFinalAction jump = new PhaseFinalAction();
		jump.setFrom("a4");
		jump.setTo("e5");
		// Three checkers let Black jump to e5, which is not adjacent to a4.
		assertEquals(BLACK, PhaseFinal.tryApplyMove(mill, jump, BLACK).getBoard().get("e5"));
	}
}
