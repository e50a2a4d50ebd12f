/*
 * Plays the server against MulinoClient.main on a background thread: sends one first-phase
 * position, checks the reply, then closes the socket so the client reads end of stream and
 * returns.
 */
package it.zenvetec.ai.didattica.mulino.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.zenvetec.ai.didattica.mulino.actions.Phase1Action;
import it.zenvetec.ai.didattica.mulino.domain.State;
import it.zenvetec.ai.didattica.mulino.tree.GameTest;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class MulinoClientTest {

	@Test
	void closesTheMillAndEndsWhenTheServerCloses() throws Exception {
		// Port 0 lets the system pick a free port.
		try (ServerSocket server = new ServerSocket(0)) {
			String[] args = { "White", "localhost", "" + server.getLocalPort() };
			FutureTask<Void> client = new FutureTask<>(() -> {
				MulinoClient.main(args);
				return null;
			});
			new Thread(client).start();
			try (Socket socket = server.accept()) {
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
				ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
				out.writeObject(GameTest.state(State.Phase.FIRST, 5, "a1 a4", "d5 d6 d7 g7"));
				out.flush();
				Phase1Action action = (Phase1Action) in.readObject();
				// a7 completes a1, a4, a7, and d5, d6, d7 is a black mill, so g7 is the only black
				// checker that can be taken.
				assertEquals("a7", action.getPutPosition());
				assertEquals("g7", action.getRemoveOpponentChecker());
			}
			// Waits for main to return and rethrows anything it threw.
			client.get(20, TimeUnit.SECONDS);
		}
	}
}
