/*
 * Integration test that loads the CPV code list and the legal form codes into an emptied database
 * through their parsers, then reads them back through the DAOs. The CPV test follows one category
 * up to its class, group and section, both directly and through the levels in between. The legal
 * form test looks rows up by code alone, by name alone and by a pair that matches neither.
 */
package cz.velterix.tenderaggregatordatamining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cz.velterix.TestDb;
import cz.velterix.tenderaggregatordatamining.dao.CpvCategoryDao;
import cz.velterix.tenderaggregatordatamining.dao.LegalFormDao;
import cz.velterix.tenderaggregatordatamining.domain.CpvCategory;
import cz.velterix.tenderaggregatordatamining.parsers.CpvParser;
import cz.velterix.tenderaggregatordatamining.parsers.LegalFormCodesParser;

import org.junit.Before;
import org.junit.Test;

/** The code lists load from resources/ through the real parsers and DAOs. */
public class CodeListsTest {

	@Before
	public void cleanDb() throws Exception {
		TestDb.clean();
	}

	@Test
	public void cpvCategoryHangsUnderItsClassGroupAndSection() {
		// The database was just emptied, so the parse must run in this same test before any
		// lookup.
		new CpvParser().parseCpv();
		CpvCategory category = new CpvCategoryDao().findByCategoryNumber("45233120-6");
		assertEquals("Výstavba silnic", category.getName());
		assertEquals("45230000-8", category.getCpvClass().getNumber());
		assertEquals("45200000-9", category.getCpvClass().getCpvGroup().getNumber());
		// The category's own group link must equal the group reached through its class. The same
		// holds for the two paths to the section.
		assertEquals("45200000-9", category.getCpvGroup().getNumber());
		assertEquals("45000000-7", category.getCpvSection().getNumber());
		assertEquals("45000000-7", category.getCpvGroup().getCpvSection().getNumber());
		// A section number is not stored as a category, so looking it up as a category finds
		// nothing.
		assertNull(new CpvCategoryDao().findByCategoryNumber("45000000-7"));
	}

	@Test
	public void legalFormIsFoundByCodeOrName() {
		LegalFormCodesParser.parseLegalFormCodes();
		assertEquals("Obec", new LegalFormDao().findByCodeOrLegalFormName(801, null).getLegalForm());
		assertEquals(Integer.valueOf(121), new LegalFormDao().findByCodeOrLegalFormName(null, "Akciová společnost").getLegalFormCode());
		// Neither the code nor the name is known, so the lookup returns null rather than throwing.
		assertNull(new LegalFormDao().findByCodeOrLegalFormName(999, "Neznámá"));
	}
}
