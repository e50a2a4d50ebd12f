/*
 * Stand-in for the game server, which is not part of this project: a plain referee that plays
 * White (port 5802) against Black (port 5803) with the project's own rules, until a side wins, a
 * move throws or a player leaves (that side loses), or MAX_MOVES moves are played (a draw).
 */
package it.zenvetec.ai.didattica.mulino.server;

import it.zenvetec.ai.didattica.mulino.actions.Phase1;
import it.zenvetec.ai.didattica.mulino.actions.Phase1Action;
import it.zenvetec.ai.didattica.mulino.actions.Phase2;
import it.zenvetec.ai.didattica.mulino.actions.Phase2Action;
import it.zenvetec.ai.didattica.mulino.actions.PhaseFinal;
import it.zenvetec.ai.didattica.mulino.actions.PhaseFinalAction;
import it.zenvetec.ai.didattica.mulino.domain.State;
import it.zenvetec.ai.didattica.mulino.domain.State.Checker;
import it.zenvetec.ai.didattica.mulino.tree.Node;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class StandInServer {

	private static final int MAX_MOVES = 200;

	public static void main(String[] args) throws Exception {
		try (ServerSocket white = new ServerSocket(5802); ServerSocket black = new ServerSocket(5803)) {
			System.out.println("Waiting for White on port 5802 and Black on port 5803");
			Socket[] sockets = { white.accept(), black.accept() };
			ObjectOutputStream[] out = new ObjectOutputStream[2];
			ObjectInputStream[] in = new ObjectInputStream[2];
			for (int i = 0; i < 2; i++) {
				out[i] = new ObjectOutputStream(sockets[i].getOutputStream());
				out[i].flush();
				in[i] = new ObjectInputStream(sockets[i].getInputStream());
			}
			State state = new State();
			Checker side = Checker.WHITE;
			String result = "Draw after " + MAX_MOVES + " moves";
			for (int move = 1; move <= MAX_MOVES; move++, side = Node.opponentPlayer(side)) {
				int i = side == Checker.WHITE ? 0 : 1;
				try {
					out[i].writeObject(state);
					out[i].flush();
					Object action = in[i].readObject();
					state = switch (state.getCurrentPhase()) {
					case FIRST -> Phase1.applyMove(state, (Phase1Action) action, side);
					case SECOND -> Phase2.applyMove(state, (Phase2Action) action, side);
					case FINAL -> PhaseFinal.tryApplyMove(state, (PhaseFinalAction) action, side);
					};
					System.out.println(move + ". " + side + " " + action);
				} catch (Exception e) {
					result = Node.opponentPlayer(side) + " wins: " + side + " failed with " + e;
					break;
				}
				if (new Node(state, null, side).isWinner(side)) {
					result = side + " wins";
					break;
				}
			}
			System.out.println(result);
			for (Socket socket : sockets)
				socket.close();
		}
	}
}
