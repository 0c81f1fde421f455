/*
 * Integration test of the three market parsers against pages served from files under stubs/sites.
 * Each test starts from an emptied database with the CPV and legal form code lists loaded. A test
 * runs a parser, reads the stored tenders back by market name and id on the market, and checks
 * name, state, value, CPV numbers and the contracting authority with its legal form, town and
 * geocoded point. Other tests cover splitting of authority addresses, paging, a repeated run that
 * must add nothing, and reuse of stored authorities, addresses and CPV categories by the
 * find-or-create services.
 */
package cz.velterix.tenderaggregatordatamining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import cz.velterix.TestDb;
import cz.velterix.tenderaggregatordatamining.dao.HibernateTenderDao;
import cz.velterix.tenderaggregatordatamining.domain.AddressPoint;
import cz.velterix.tenderaggregatordatamining.domain.CpvCategory;
import cz.velterix.tenderaggregatordatamining.domain.LegalEntity;
import cz.velterix.tenderaggregatordatamining.domain.Tender;
import cz.velterix.tenderaggregatordatamining.parsers.CentrumVZparser;
import cz.velterix.tenderaggregatordatamining.parsers.CpvParser;
import cz.velterix.tenderaggregatordatamining.parsers.GeminParser;
import cz.velterix.tenderaggregatordatamining.parsers.LegalFormCodesParser;
import cz.velterix.tenderaggregatordatamining.parsers.VortalParser;
import cz.velterix.tenderaggregatordatamining.services.AddressPointServiceImpl;
import cz.velterix.tenderaggregatordatamining.services.CpvCategoryServiceImpl;
import cz.velterix.tenderaggregatordatamining.services.LegalEntityServiceImpl;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;

/**
 * The market parsers against the stand-in (java stubs/StandIn.java, started by .ci/run),
 * with the code lists loaded, store tenders with their authorities from ARES and geocoded points.
 */
public class MarketParsersTest {

	@Before
	public void loadCodeLists() throws Exception {
		// The code lists are loaded after clean, because the parsers look up CPV numbers and legal
		// forms in these tables.
		TestDb.clean();
		new CpvParser().parseCpv();
		LegalFormCodesParser.parseLegalFormCodes();
	}

	/**
	 * Looks up a stored tender by its market's name and its id on that market, the pair these
	 * tests use to pick a tender.
	 */
	private static Tender tender(String market, String id) {
		return new HibernateTenderDao().findByTenderMarketNameAndIdOnTenderMarket(market, id);
	}

	private static Set<String> cpvNumbers(Tender tender) {
		Set<String> numbers = new TreeSet<String>();
		for (CpvCategory c : tender.getCpvCategories()) {
			numbers.add(c.getNumber());
		}
		return numbers;
	}

	/**
	 * Checks the authority's identification number, legal form text and town name. It also checks
	 * that the point uses SRID 4326 (WGS 84) and that its y matches the stored latitude within
	 * 0.0001.
	 */
	private static void assertAuthority(Tender tender, String ico, String legalForm, String town) {
		LegalEntity authority = tender.getContractingAuthority();
		assertEquals(ico, authority.getIdentificationNumber());
		assertEquals(legalForm, authority.getLegalForm().getLegalForm());
		AddressPoint point = authority.getAddressPoint();
		assertEquals(town, point.getTown().getName());
		assertEquals(4326, point.getPosition().getSRID());
		assertEquals(point.getLatitude(), point.getPosition().getY(), 0.0001);
	}

	@Test
	public void vortalTendersAreStored() {
		new VortalParser().parse();
		// Two tenders from this market. P26V00000001 has no estimated value, so the stored value
		// is null rather than 0.
		assertEquals(2, new HibernateTenderDao().findByTenderMarket("VortalGov").size());
		Tender t = tender("VortalGov", "P26V00000002");
		assertEquals("Oprava chodníků v ulici Dlouhá", t.getName());
		assertEquals("ZŘ - Příjem nabídek", t.getState().getState());
		assertEquals(1250000f, t.getEstimatedValue(), 0f);
		assertEquals("Výměna dlažby chodníků v ulici Dlouhá v délce 300 m", t.getDescription());
		assertEquals(new TreeSet<String>(Arrays.asList("44111000-1", "45233140-2")), cpvNumbers(t));
		assertAuthority(t, "00283924", "Obec", "Zlín");
		// The only check one level above the town: the region found for the authority's address
		// point.
		assertEquals("Zlínský kraj", t.getContractingAuthority().getAddressPoint().getRegion().getName());
		assertNull(tender("VortalGov", "P26V00000001").getEstimatedValue());
	}

	@Test
	public void authorityAddressesWithBracketsAreSplit() {
		// Parses one authority page directly, with no tender. The street keeps its bracketed part,
		// and the land registry number and house number are stored separately.
		AddressPoint a = new VortalParser().parseContractingAuthority("https://etrziste.vortalgov.cz/organizace/ORG-3")
				.getAddressPoint();
		assertEquals("Palackého (Dolní)", a.getStreet().getName());
		assertEquals("12", a.getLandRegistryNumber());
		assertEquals("3", a.getHouseNumber());
		assertEquals("Olomouc", a.getTown().getName());
		assertEquals("77900", a.getTown().getPostalCode());
		// "Křížkovského 511/10 (budova A)": the note in brackets is left out
		a = new GeminParser().parseContractingAuthority("https://www.gemin.cz/profily/skola").getAddressPoint();
		assertEquals("Křížkovského", a.getStreet().getName());
		// The land registry number keeps all of 511/10, while the house number takes only the part
		// after the slash.
		assertEquals("511/10", a.getLandRegistryNumber());
		assertEquals("10", a.getHouseNumber());
	}

	@Test
	public void centrumVzTendersOfBothPagesAreStored() {
		new CentrumVZparser().parse();
		// Three tenders spread across both listing pages.
		assertEquals(3, new HibernateTenderDao().findByTenderMarket("Centrum veřejných zakázek").size());
		Tender roads = tender("Centrum veřejných zakázek", "CVZ-102");
		// two categories of one section and one given without " - name" are all kept
		assertEquals(new TreeSet<String>(Arrays.asList("44111000-1", "45233120-6", "45233140-2")), cpvNumbers(roads));
		// The category read from the page is linked to its stored section.
		assertEquals("45000000-7", tender("Centrum veřejných zakázek", "CVZ-102").getCpvCategories().stream()
				.filter(c -> c.getNumber().equals("45233120-6")).findFirst().get().getCpvSection().getNumber());
		assertAuthority(roads, "00845451", "Obec", "Ostrava");
		Tender cleaning = tender("Centrum veřejných zakázek", "CVZ-103");
		assertEquals(2400000f, cleaning.getEstimatedValue(), 0f);
		// one authority, stored once, behind two tenders
		assertEquals(cleaning.getContractingAuthority().getId(),
				tender("Centrum veřejných zakázek", "CVZ-101").getContractingAuthority().getId());
	}

	/** Runs parse with a listing page of the stand-in changed for the run. */
	private static void parseWithListing(String page, String regex, String replacement, Runnable parse) throws Exception {
		// The relative path is resolved against the working directory.
		Path listing = Paths.get("stubs/sites", page);
		// The original bytes are kept so that the finally block restores the page even when parse
		// throws.
		byte[] served = Files.readAllBytes(listing);
		// replaceAll treats regex as a regular expression, so replacement may refer to groups, as
		// $1 does.
		Files.write(listing, new String(served, StandardCharsets.UTF_8).replaceAll(regex, replacement)
				.getBytes(StandardCharsets.UTF_8));
		try {
			parse.run();
		} finally {
			Files.write(listing, served);
		}
	}

	@Test
	public void listingWithoutPagerIsOnePageAndAPageThatFailsIsSkipped() throws Exception {
		// With the pager div removed, only the first listing page is read, so two of the market's
		// three tenders are stored.
		parseWithListing("www.centrumvz.cz/verejne-zakazky.html", "<div class=\"pager\">.*</div>", "",
				() -> new CentrumVZparser().parse());
		assertEquals(2, new HibernateTenderDao().findByTenderMarket("Centrum veřejných zakázek").size());
		// the pager names a second page that the market does not serve
		parseWithListing("www.gemin.cz/verejne-zakazky.html", "(Poslední stránka\"[^>]*>)1<", "$12<",
				() -> new GeminParser().parse());
		assertEquals(2, new HibernateTenderDao().findByTenderMarket("Gemin").size());
	}

	@Test
	public void geminTendersAreStoredWithAuthorityFromAresOrFromThePage() {
		new GeminParser().parse();
		Tender software = tender("Gemin", "GEM-202");
		assertEquals("Zadávací řízení", software.getState().getState());
		assertEquals(new TreeSet<String>(Arrays.asList("45442100-8", "72262000-9")), cpvNumbers(software));
		// ARES knows this identification number, so the authority's data comes from ARES.
		assertAuthority(software, "00216224", "Veřejná vysoká škola", "Brno");
		// an IČO that ARES does not know keeps the page's data, legal form found by its name
		Tender painting = tender("Gemin", "GEM-201");
		assertEquals("Gymnázium Olomouc", painting.getContractingAuthority().getName());
		assertAuthority(painting, "60609460", "Příspěvková organizace", "Olomouc");
	}

	@Test
	public void mainRunsAllThreeMarketsAndASecondRunStoresNothingNew() {
		// Two runs on the same database: the counts equal those of a single run, so the second run
		// stored nothing new.
		Main.main(new String[0]);
		Main.main(new String[0]);
		assertEquals(2, new HibernateTenderDao().findByTenderMarket("VortalGov").size());
		assertEquals(3, new HibernateTenderDao().findByTenderMarket("Centrum veřejných zakázek").size());
		assertEquals(2, new HibernateTenderDao().findByTenderMarket("Gemin").size());
	}

	@Test
	public void storedAuthorityAddressStreetAndTownAreReused() {
		new VortalParser().parse();
		LegalEntity query = new LegalEntity();
		query.setIdentificationNumber("00283924");
		LegalEntity stored = tender("VortalGov", "P26V00000002").getContractingAuthority();
		// Querying by identification number alone returns the stored authority rather than a new
		// row.
		assertEquals(stored.getId(), new LegalEntityServiceImpl().findOrCreate(query).getId());

		AddressPoint address = new AddressPoint();
		// The full text address, together with the street and town names, finds the authority's
		// stored point.
		address.setAddressByText("náměstí Míru 12, 76001 Zlín");
		address.getStreet().setName("náměstí Míru");
		address.getTown().setName("Zlín");
		AddressPoint found = new AddressPointServiceImpl().findOrCreate(address);
		assertEquals(stored.getAddressPoint().getId(), found.getId());

		// another address in the same town and street gets its own point on the stored street and town
		AddressPoint other = new AddressPoint();
		other.setLandRegistryNumber("99");
		other.getStreet().setName("náměstí Míru");
		other.getTown().setName("Zlín");
		// Only the land registry number differs, so a new point is created that reuses the stored
		// street and town rows.
		AddressPoint created = new AddressPointServiceImpl().findOrCreate(other);
		assertNotNull(created.getId());
		assertEquals(stored.getAddressPoint().getStreet().getId(), created.getStreet().getId());
		assertEquals(stored.getAddressPoint().getTown().getId(), created.getTown().getId());
	}

	@Test
	public void cpvCategoriesResolveToStoredOnesWithTheirSection() {
		CpvCategoryServiceImpl service = new CpvCategoryServiceImpl();
		// Null input and empty input both return null, not an empty set.
		assertNull(service.findOrCreateCpvCategories(null));
		assertNull(service.findOrCreateCpvCategories(Collections.<CpvCategory>emptySet()));
		CpvCategory roads = new CpvCategory();
		roads.setNumber("45233120-6");
		CpvCategory software = new CpvCategory();
		software.setNumber("72262000-9");
		Set<CpvCategory> resolved = service.findOrCreateCpvCategories(new HashSet<CpvCategory>(Arrays.asList(roads, software)));
		assertEquals(2, resolved.size());
		for (CpvCategory c : resolved) {
			assertNotNull(c.getId());
			// A category's section shares its first two digits, so 45233120-6 belongs to
			// 45000000-7.
			assertEquals(c.getNumber().substring(0, 2) + "000000", c.getCpvSection().getNumber().substring(0, 8));
		}
		CpvCategory unknown = new CpvCategory();
		unknown.setNumber("99999999-9");
		// An unknown number is not stored, and the same object is returned.
		assertSame(unknown, service.findOrCreate(unknown));
	}
}
