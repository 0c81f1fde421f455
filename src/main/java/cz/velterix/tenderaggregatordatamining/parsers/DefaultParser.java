package cz.velterix.tenderaggregatordatamining.parsers;

public abstract class DefaultParser {
	
	/**
	 * Odstraní ze vstupního stringu vše kromě číslic a desetinné tečky (čárka se převede na tečku)
	 * a výsledek převede na Double
	 * 
	 * @param number vstupní string
	 * @return Double Parsované číslo v Double formátu, pro prázdný vstup 0.0
	 * 
	 */
	public Double parseDouble(String number) {
		// Empty input gives 0.0, but a null input throws before the check.
		Double parsedNumber = 0.0;
		if (!number.isEmpty()) {
			// Comma becomes a dot first so "1 234,50 Kč" reduces to "1234.50"; input with no
			// digits left after stripping makes parseDouble throw NumberFormatException.
			parsedNumber = Double.parseDouble(number.replaceAll(",", ".").replaceAll("[^0-9.]+", ""));
		}
		return parsedNumber;
	}
	
	/**
	 * Odstraní ze vstupního stringu vše kromě číslic a desetinné tečky (čárka se převede na tečku)
	 * a výsledek převede na Float
	 * 
	 * @param number vstupní string
	 * @return float Parsované číslo v Float formátu, pro prázdný vstup null
	 * 
	 */
	public Float parseFloat(String number) {
		// Unlike parseDouble, empty input yields null rather than zero.
		Float parsedNumber = null;
		if (!number.isEmpty()) {
			parsedNumber = Float.parseFloat(number.replaceAll(",", ".").replaceAll("[^0-9.]+", ""));
		}
		return parsedNumber;
	}
	
	/**
	 * Převede vstupní string na Integer
	 * 
	 * @param number vstupní string
	 * @return int Parsované číslo v Integer formátu, pro prázdný vstup 0
	 * 
	 */
	public Integer parseInteger(String number) {
		Integer parsedNumber = 0;
		if (!number.isEmpty()) {
			// No stripping here, so spaces or separators in the input throw NumberFormatException.
			parsedNumber = Integer.parseInt(number);
		}
		return parsedNumber;
	}
}
