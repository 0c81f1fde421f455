/*
 * Unit test of DefaultParser's number parsing through an empty anonymous subclass, with no
 * database involved.
 */
package cz.velterix.tenderaggregatordatamining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cz.velterix.tenderaggregatordatamining.parsers.DefaultParser;

import org.junit.Test;

/** The number rules the market parsers rest on. */
public class DefaultParserTest {

	private final DefaultParser parser = new DefaultParser() {
	};

	@Test
	public void numbersKeepDigitsAndDecimalComma() {
		// Spaces and currency text are dropped and the decimal comma is kept, so "1 234,50 Kč"
		// gives 1234.5.
		assertEquals(1234.5, parser.parseDouble("1 234,50 Kč"), 0.0);
		// Empty text gives a different result for each type: 0 for double, null for float and 0
		// for integer.
		assertEquals(0.0, parser.parseDouble(""), 0.0);
		assertEquals(2500000f, parser.parseFloat("2 500 000 Kč"), 0f);
		assertNull(parser.parseFloat(""));
		assertEquals(Integer.valueOf(0), parser.parseInteger(""));
	}

	@Test(expected = NumberFormatException.class)
	public void integerWithSeparatorsIsRefused() {
		// Unlike the decimal parsers, integers keep the thousands space, so parsing fails.
		parser.parseInteger("1 000");
	}
}
