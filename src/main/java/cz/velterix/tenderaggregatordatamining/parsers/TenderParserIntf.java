/*
 * Single-method contract that ParserManager uses to run each tender source.
 */
package cz.velterix.tenderaggregatordatamining.parsers;

public interface TenderParserIntf {
	void parse();
}
