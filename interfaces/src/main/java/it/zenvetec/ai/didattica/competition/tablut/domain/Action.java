package it.zenvetec.ai.didattica.competition.tablut.domain;

/**
 * A tablut move: the square a figure moves from and the square it moves to, such as "e4".
 */
public class Action {

	/**
	 * Both squares are null until their setters are called; nothing here checks their form.
	 */
	private String from;
	private String to;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}
}
