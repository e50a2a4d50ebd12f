/*
 * Declares a stateless class whose only member is an empty no-argument constructor.
 */
package it.zenvetec.ai.didattica.competition.tablut.gionnino9000.search;

public class TavolettaMCTS {

		
		public TavolettaMCTS() {
			
		}
}
