/*
 * Sleeps 15 seconds on its own thread, then sets the shared MulinoClient.timer flag to true.
 */
package it.zenvetec.ai.didattica.mulino.client;

class TimerThread extends Thread {
	
	public void run(){
		super.run();
		try {
			Thread.sleep(15000);
			MulinoClient.timer = true;
			System.out.println("Hello from timer!");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	} 
 
 }
