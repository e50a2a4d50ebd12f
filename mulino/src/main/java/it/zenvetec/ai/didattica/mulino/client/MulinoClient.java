package it.zenvetec.ai.didattica.mulino.client;

import it.zenvetec.ai.didattica.mulino.actions.Phase1Action;
import it.zenvetec.ai.didattica.mulino.actions.Phase2Action;
import it.zenvetec.ai.didattica.mulino.actions.PhaseFinalAction;
import it.zenvetec.ai.didattica.mulino.domain.State;
import it.zenvetec.ai.didattica.mulino.tree.Node;

import java.io.EOFException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * The player: MulinoClient White|Black [host [port]]. For each state the server sends, it searches
 * the game tree until the timer runs out and sends back its move.
 */
public class MulinoClient {

	/** Set by TimerThread when the time for a move is up. */
	static volatile boolean timer;

	private static final int DEPTH = 3;

	/** A node's value for the player who moved into it, and the leaf that value comes from. */
	private record Result(float value, Node leaf) {
	}

	/**
	 * args[0] is matched case-insensitively against the Checker names. Without a port, white uses
	 * 5802 and any other side 5803.
	 */
	public static void main(String[] args) throws Exception {
		State.Checker player = State.Checker.valueOf(args[0].toUpperCase());
		String host = args.length > 1 ? args[1] : "localhost";
		int port = args.length > 2 ? Integer.parseInt(args[2]) : player == State.Checker.WHITE ? 5802 : 5803;
		try (Socket socket = new Socket(host, port)) {
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			// The stream header is sent before the input stream is opened. The ObjectInputStream
			// constructor blocks until it reads the peer's header, so both ends could otherwise
			// wait forever.
			out.flush();
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			while (true) {
				State state;
				try {
					state = (State) in.readObject();
				} catch (EOFException e) {
					System.out.println("The server closed the connection");
					return;
				}
				Node root = new Node(state, null, player);
				// The flag is reset before the timer starts, so a flag left from the last move
				// cannot cut this search short.
				timer = false;
				TimerThread timerThread = new TimerThread();
				timerThread.start();
				Node leaf = search(root, DEPTH).leaf();
				timerThread.interrupt();
				// search returns the root only when it stops there: a finished game, no children,
				// or a timer already set.
				if (leaf == root) {
					System.out.println("No legal move");
					return;
				}
				// This walks up from the chosen leaf to the root's child, which is the move to
				// play.
				Node move = leaf.firstNode(root);
				out.writeObject(action(state.getCurrentPhase(), move));
				out.flush();
				System.out.println(player + " plays " + move.getMove());
			}
		}
	}

	/** Minimax: a node's value for its mover is minus the best value of its children. */
	private static Result search(Node node, int depth) {
		// Once the timer is set, every pending call returns its node's cost, so the search ends
		// with what it has.
		if (depth == 0 || timer || node.finished() || node.getChildren().isEmpty())
			return new Result(node.getCost(), node);
		Result best = null;
		for (Node child : node.getChildren()) {
			Result r = search(child, depth - 1);
			if (best == null || r.value() > best.value())
				best = r;
		}
		// For example, child values 5 and -2 give best 5, so this node is worth -5 to its own
		// mover.
		return new Result(-best.value(), best.leaf());
	}

	private static Object action(State.Phase phase, Node move) {
		// Node uses "" for no removal, and completeMove requires null in that case.
		String remove = move.getToRemove().isEmpty() ? null : move.getToRemove();
		if (phase == State.Phase.FIRST) {
			Phase1Action action = new Phase1Action();
			action.setPutPosition(move.getTo());
			action.setRemoveOpponentChecker(remove);
			return action;
		}
		// The phase of the received state chooses the action class the server gets.
		Phase2Action action = phase == State.Phase.SECOND ? new Phase2Action() : new PhaseFinalAction();
		action.setFrom(move.getFrom());
		action.setTo(move.getTo());
		action.setRemoveOpponentChecker(remove);
		return action;
	}
}
