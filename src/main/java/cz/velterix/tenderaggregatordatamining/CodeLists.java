package cz.velterix.tenderaggregatordatamining;

import cz.velterix.tenderaggregatordatamining.parsers.CpvParser;
import cz.velterix.tenderaggregatordatamining.parsers.LegalFormCodesParser;

/**
 * Nahraje číselníky CPV a právních forem ze souborů resources/cpv.txt a
 * resources/legal_form_codes.txt (spouštět z kořene projektu).
 */
public class CodeLists {

	/**
	 * args are ignored. The CPV lists load first, then the legal form codes.
	 */
	public static void main(String[] args) {
		new CpvParser().parseCpv();
		LegalFormCodesParser.parseLegalFormCodes();
	}
}
