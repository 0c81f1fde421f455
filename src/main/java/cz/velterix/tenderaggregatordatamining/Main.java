/*
 * Entry point that builds one instance each of the Vortal, CentrumVZ and Gemin parsers, registers
 * them with a ParserManager and calls run on it. The console message prints only after run returns
 * without throwing.
 */
package cz.velterix.tenderaggregatordatamining;

import cz.velterix.tenderaggregatordatamining.parsers.CentrumVZparser;
import cz.velterix.tenderaggregatordatamining.parsers.GeminParser;
import cz.velterix.tenderaggregatordatamining.parsers.ParserManager;
import cz.velterix.tenderaggregatordatamining.parsers.VortalParser;

public class Main {

	/**
	 * Main method
	 *
	 * @param args
	 */
	public static void main(String[] args) {
		VortalParser vortalParser = new VortalParser();
		CentrumVZparser centrumVZparser = new CentrumVZparser();
		GeminParser geminParser = new GeminParser();
		ParserManager pm = new ParserManager();
		pm.add(vortalParser);
		pm.add(centrumVZparser);
		pm.add(geminParser);
		pm.run();
		System.out.println("Hotovo!!!");
	}
}
