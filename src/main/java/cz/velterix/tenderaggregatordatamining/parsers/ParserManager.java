/*
 * Collects tender parsers in a HashSet and runs each one's parse() in no set order, printing a
 * completion message after each.
 */
package cz.velterix.tenderaggregatordatamining.parsers;

import java.util.HashSet;
import java.util.Set;

public class ParserManager {

	private Set<TenderParserIntf> parsers = new HashSet<TenderParserIntf>();
	
	public void add(TenderParserIntf tenderParser) {
		parsers.add(tenderParser);
	}
	
	public void run() {
		for (TenderParserIntf tp : parsers) {
			tp.parse();
			System.out.println("Hotovo");
		}
	}
	
}
