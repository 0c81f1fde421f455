/*
 * Integration tests that drive TenderAggregatorPortlet by action name and form parameters, then
 * render and check which JSP was included and what it was given. Every test starts from a freshly
 * cleaned and seeded database, and all its action and render requests share one session, which
 * carries the portlet-scoped "tenders" list and the logged-in user from call to call. Results are
 * read from render request attributes, from that session list, or from the Spring beans
 * themselves. The last tests call the tender, CPV section and region services directly to pin down
 * how filter operators combine conditions and how lookups treat empty input.
 */
package cz.velterix.tenderaggregatorportlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cz.velterix.TestDb;
import cz.velterix.tenderaggregatorportlet.domain.CpvSection;
import cz.velterix.tenderaggregatorportlet.domain.PrivatePerson;
import cz.velterix.tenderaggregatorportlet.domain.Region;
import cz.velterix.tenderaggregatorportlet.domain.Tender;
import cz.velterix.tenderaggregatorportlet.domain.User;
import cz.velterix.tenderaggregatorportlet.portlet.TenderAggregatorPortlet;
import cz.velterix.tenderaggregatorportlet.service.CpvSectionService;
import cz.velterix.tenderaggregatorportlet.service.Encryptor;
import cz.velterix.tenderaggregatorportlet.service.RegionService;
import cz.velterix.tenderaggregatorportlet.service.TenderService;
import cz.velterix.tenderaggregatorportlet.service.UserService;

import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletContext;
import org.springframework.mock.web.portlet.MockPortletSession;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;
import org.springframework.web.context.WebApplicationContext;

/**
 * Runs TenderAggregatorPortlet with the web application's root context and the database;
 * Spring's portlet mocks play the container, which hands each action's request attributes to the
 * next render (javax.portlet.actionScopedRequestAttributes).
 */
public class PortletTest {

	/**
	 * Started once for the whole class and closed after it, so every test uses the same beans;
	 * state between tests is reset through TestDb, not by restarting Spring.
	 */
	private static FileSystemXmlApplicationContext springContext;

	private TenderAggregatorPortlet portlet;
	private MockPortletContext portletContext;
	private MockPortletSession session;

	@BeforeClass
	public static void startSpring() {
		// The path is relative to the working directory, so the tests must run from the project
		// root.
		springContext = new FileSystemXmlApplicationContext("src/main/webapp/WEB-INF/applicationContext.xml");
	}

	@AfterClass
	public static void stopSpring() {
		springContext.close();
	}

	@Before
	public void startPortlet() throws Exception {
		// Clean before seeding, so users registered by an earlier test are gone; the user count of
		// 2 asserted in the registration test relies on this.
		TestDb.clean();
		// Seeds the four tenders that homePageListsTheTenders counts.
		TestDb.tenders();
		portletContext = new MockPortletContext();
		// Registers the shared context under the attribute name Spring uses for the root web
		// application context, so the portlet initialised next works with the same beans the tests
		// query.
		portletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, springContext);
		portlet = new TenderAggregatorPortlet();
		// init must come before any processAction or render call on this portlet.
		portlet.init(new MockPortletConfig(portletContext));
		// One session per test, given to every action and render request it makes.
		session = new MockPortletSession(portletContext);
	}

	/** Renders after the given action (or none), handing its request attributes on. */
	private MockRenderRequest render(MockActionRequest action, String expectedJsp) throws Exception {
		MockRenderRequest request = new MockRenderRequest(portletContext);
		request.setSession(session);
		if (action != null) {
			// Copying every attribute the action set imitates action-scoped request attributes;
			// without it, messages and refilled fields set in the action, such as
			// userExistMessage, would not reach the render.
			for (Enumeration<String> names = action.getAttributeNames(); names.hasMoreElements();) {
				String name = names.nextElement();
				request.setAttribute(name, action.getAttribute(name));
			}
		}
		MockRenderResponse response = new MockRenderResponse();
		portlet.render(request, response);
		// A different included JSP fails the test at this point. The returned request holds both
		// the copied action attributes and whatever the render added.
		assertEquals("/WEB-INF/jsp/" + expectedJsp, response.getIncludedUrl());
		return request;
	}

	private MockActionRequest action(String name, Map<String, String> parameters) throws Exception {
		MockActionRequest request = new MockActionRequest(portletContext);
		request.setSession(session);
		// The portlet picks the action method from this standard javax.portlet.action parameter.
		request.setParameter(ActionRequest.ACTION_NAME, name);
		for (Map.Entry<String, String> p : parameters.entrySet()) {
			// Keys ending in "[]" become multi-valued: "45000000-7,90000000-7" is sent as two
			// values. A single value containing a comma can therefore not be sent under such a
			// key.
			if (p.getKey().endsWith("[]")) {
				request.setParameter(p.getKey(), p.getValue().split(","));
			} else {
				request.setParameter(p.getKey(), p.getValue());
			}
		}
		// The response is discarded; the request is returned so that render can copy its
		// attributes.
		portlet.processAction(request, new MockActionResponse());
		return request;
	}

	/**
	 * Takes alternating keys and values. An odd count throws ArrayIndexOutOfBoundsException on the
	 * last key, and a repeated key keeps its last value. LinkedHashMap keeps the order of the form
	 * fields.
	 */
	private static Map<String, String> params(String... keysAndValues) {
		Map<String, String> map = new java.util.LinkedHashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	private Set<String> listedTenders() {
		Set<String> names = new TreeSet<String>();
		for (Tender t : (List<Tender>) session.getAttribute("tenders", PortletSession.PORTLET_SCOPE)) {
			names.add(t.getName());
		}
		return names;
	}

	private static Map<String, String> filter(String... keysAndValues) {
		// Builds the complete filter form with every field empty and the "FILTROVAT" button value.
		Map<String, String> map = params("action", "FILTROVAT", "tenderName", "", "submitterName", "", "submitterIdNo", "",
				"keyWords", "", "deadlineFrom", "", "deadlineTo", "", "startDateFrom", "", "startDateTo", "",
				"estimatedValueFrom", "", "estimatedValueTo", "");
		// operator1 to operator9 all default to "and".
		for (int i = 1; i <= 9; i++) {
			map.put("operator" + i, "and");
		}
		// Added last, so the caller's pairs override the defaults, e.g. submitterName and
		// estimatedValueFrom.
		map.putAll(params(keysAndValues));
		return map;
	}

	private static Map<String, String> person(String email, String password) {
		// A complete private-person registration form in which the password and its repetition
		// match. The map is mutable, so callers may change fields, as the account-saving test
		// does.
		return params("selectedUserType", "privatePerson", "personFirstName", "Jana", "personLastName", "Nováková",
				"personStreet", "náměstí Míru", "personLandRegistryAndHouseNo", "12", "personTown", "Zlín",
				"personPostalCode", "76001", "personEmail", email, "personPassword", password, "personPasswordRepeated", password,
				"selected_sections[]", "45000000-7,90000000-7", "selected_regions[]", "Zlínský kraj", "keywords", "silnice",
				"freqNotif", "týdně", "valueFrom", "100000", "valueTo", "", "contrAuthName", "", "contrAuthIdNo", "");
	}

	@Test
	public void homePageListsTheTenders() throws Exception {
		// With no preceding action the portlet renders the home page.
		MockRenderRequest page = render(null, "homePage.jsp");
		assertEquals(4, listedTenders().size());
		// a tender stored while the portlet runs is listed on the next page view
		TestDb.execute("INSERT INTO tender (id, name, state_id, legal_entity_id) VALUES (5, 'Nová zakázka', 1, 1)");
		render(null, "homePage.jsp");
		// The test expects the list to be read again on each render, not kept from the first one.
		assertEquals(5, listedTenders().size());
		assertNotNull(page.getAttribute("filterActionUrl"));
		assertNotNull(page.getAttribute("registerUserActionUrl"));
	}

	@Test
	public void filterNarrowsTheListAndCancelRestoresIt() throws Exception {
		// Submitter "Statutární město Zlín" joined by "and" with an estimated value of at least
		// 3000000 leaves two of the four seeded tenders.
		render(action("filterTendersAction", filter("submitterName", "Statutární město Zlín", "estimatedValueFrom", "3000000")), "homePage.jsp");
		assertEquals(new TreeSet<String>(java.util.Arrays.asList("Stará silnice", "Výstavba silnic & chodníků")), listedTenders());
		// The "ZRUŠIT FILTR" button value alone clears the filter, so the full list returns.
		render(action("filterTendersAction", params("action", "ZRUŠIT FILTR")), "homePage.jsp");
		assertEquals(4, listedTenders().size());
	}

	@Test
	public void tenderDetailShowsTheChosenTender() throws Exception {
		// In the seeded data, tender id 2 is "Vývoj softwaru", submitted by Masarykova univerzita.
		MockRenderRequest detail = render(action("showTenderDetails", params("tenderId", "2")), "tenderDetail.jsp");
		Tender tender = (Tender) detail.getAttribute("tender");
		assertEquals("Vývoj softwaru", tender.getName());
		assertEquals("Masarykova univerzita", tender.getContractingAuthority().getName());
	}

	@Test
	public void registrationStoresPersonAndFirmWithCriteriaAndRefusesAUsedEmail() throws Exception {
		// An action with no parameters opens the empty registration form.
		render(action("registerUserAction", params()), "registrationForm.jsp");
		render(action("finishRegistration", person("jana@example.cz", "tajne")), "completeRegistration.jsp");
		UserService users = springContext.getBean("userService", UserService.class);
		PrivatePerson jana = (PrivatePerson) users.getUserByEmail("jana@example.cz");
		assertEquals("Nováková", jana.getSurname());
		// The password is stored as the Encryptor SHA-1 digest, not as typed.
		assertEquals(Encryptor.getSha1Password("tajne"), jana.getPassword());
		assertEquals("Zlín", jana.getAddressPoint().getTown().getName());
		assertEquals("týdně", jana.getCriteria().getFreqNotif());
		// Two sections, from the two comma-separated numbers in the person form.
		assertEquals(2, jana.getCriteria().getCpvSections().size());
		assertEquals("Zlínský kraj", jana.getCriteria().getRegions().iterator().next().getName());
		// The text "100000" is stored as a Float.
		assertEquals(Float.valueOf(100000f), jana.getCriteria().getValueFrom());

		// A firm registration with an empty valueFrom and a contracting-authority IČO; it must
		// succeed alongside the person already stored.
		render(action("finishRegistration", params("selectedUserType", "firmOrBusinessman", "firmName", "Stavby s.r.o.",
				"firmStreet", "Dlouhá", "firmLandRegistryAndHouseNo", "5", "firmTown", "Brno", "firmPostalCode", "60200",
				"firmRegNumber", "12345678", "firmVatNumber", "CZ12345678", "firmEmail", "firma@example.cz",
				"firmPassword", "heslo", "firmPasswordRepeated", "heslo", "selected_sections[]", "72000000-5",
				"selected_regions[]", "Jihomoravský kraj", "keywords", "", "freqNotif", "denně", "valueFrom", "",
				"valueTo", "5000000", "contrAuthName", "", "contrAuthIdNo", "00216224")), "completeRegistration.jsp");
		User firm = users.getUserByEmail("firma@example.cz");
		assertEquals("00216224", firm.getCriteria().getContrAuthIdNo());
		assertEquals(Encryptor.getSha1Password("heslo"), firm.getPassword());

		// Same email with a different password: the form comes back instead of the completion
		// page.
		MockRenderRequest again = render(action("finishRegistration", person("jana@example.cz", "jine")), "registrationForm.jsp");
		assertEquals("Uživatel se zadaným e-mailem již existuje!", again.getAttribute("userExistMessage"));
		// The form is refilled from the request, and the house number "12" returns under
		// personLandRegistryNumber.
		assertEquals("12", again.getAttribute("personLandRegistryNumber"));
		// Still two users, so the duplicate was not stored.
		assertEquals(2, users.getUsers().size());
	}

	@Test
	public void loginShowsTheAccountPageOrTheMessage() throws Exception {
		// The action alone stores the user; no render is needed.
		action("finishRegistration", person("jana@example.cz", "tajne"));
		render(action("loginUserAction", params()), "loginForm.jsp");
		// A wrong password keeps the login form and sets the message below.
		MockRenderRequest wrong = render(action("userAccountPageAction", params("email", "jana@example.cz", "password", "spatne")), "loginForm.jsp");
		assertEquals("Uživatel se zadanými přihlašovacími údaji nebyl nenalezen", wrong.getAttribute("notFoundUserMessage"));
		// With the right password, a private person gets the private-person account page,
		// prefilled from the stored user.
		MockRenderRequest account = render(action("userAccountPageAction", params("email", "jana@example.cz", "password", "tajne")),
				"privatePersonAccountPage.jsp");
		assertEquals("Jana", account.getAttribute("personFirstName"));
		assertEquals("Zlín", account.getAttribute("personTown"));
		assertEquals("silnice", account.getAttribute("keywords"));
		// Sections are handed to the page as an array, one entry per stored section.
		assertEquals(2, ((CpvSection[]) account.getAttribute("cpvSections")).length);
	}

	@Test
	public void savingTheAccountStoresNameAndCriteria() throws Exception {
		action("finishRegistration", person("jana@example.cz", "tajne"));
		action("finishRegistration", person("petr@example.cz", "jine"));
		// Logs Jana in within the shared session; the save below is expected to apply to her.
		action("userAccountPageAction", params("email", "jana@example.cz", "password", "tajne"));
		Long petrId = springContext.getBean("userService", UserService.class).getUserByEmail("petr@example.cz").getId();
		Map<String, String> changes = person("jana@example.cz", "tajne");
		// the id a form sends is not the one saved: that is the logged-in user's
		changes.put("userId", String.valueOf(petrId));
		changes.put("personSurname", "Dvořáková");
		changes.put("selected_sections[]", "72000000-5");
		changes.put("selected_regions[]", "Jihomoravský kraj");
		changes.put("freqNotif", "měsíčně");
		// Written with a decimal comma; the assertion below expects it to be stored as 2500.5.
		changes.put("valueFrom", "2500,5");
		render(action("saveChangesRegisteredUserAction", changes), "successSaveChangesRegisteredUser.jsp");
		PrivatePerson jana = (PrivatePerson) springContext.getBean("userService", UserService.class).getUserByEmail("jana@example.cz");
		assertEquals("Dvořáková", jana.getSurname());
		assertEquals("měsíčně", jana.getCriteria().getFreqNotif());
		assertEquals(Float.valueOf(2500.5f), jana.getCriteria().getValueFrom());
		// The new section and region replace the old ones: only 72000000-5 remains, where there
		// were two before.
		assertEquals("72000000-5", jana.getCriteria().getCpvSections().iterator().next().getNumber());
		assertEquals("Jihomoravský kraj", jana.getCriteria().getRegions().iterator().next().getName());
		// Petr was registered with the same person form, so his surname is still Nováková even
		// though the form carried his id.
		assertEquals("Nováková", ((PrivatePerson) springContext.getBean("userService", UserService.class)
				.getUserByEmail("petr@example.cz")).getSurname());
	}

	/**
	 * Turns a service result into a sorted set of names; a null result would throw here, which is
	 * why the null case below is asserted without it.
	 */
	private static Set<String> names(List<Tender> tenders) {
		Set<String> names = new TreeSet<String>();
		for (Tender t : tenders) {
			names.add(t.getName());
		}
		return names;
	}

	@Test
	public void filterOperatorsJoinTheConditions() {
		// Arguments alternate a condition and an operator, with the three ranges taking two bounds
		// each. Switching the operator after the region from "and" to "or" changes region AND
		// section into region OR section, so each operator joins its condition to the next.
		TenderService service = springContext.getBean("tenderService", TenderService.class);
		String[] zlinRegion = {"Zlínský kraj"};
		String[] softwareSection = {"72000000-5"};
		// No seeded tender is both in Zlínský kraj and in section 72000000-5.
		assertEquals(new TreeSet<String>(), names(service.getTendersByParameters(null, "and", null, "and", null, "and", null, "and",
				zlinRegion, "and", softwareSection, "and", null, "and", null, null, "and", null, null, "and", null, null)));
		// With "or" the union covers all four seeded tenders.
		assertEquals(new TreeSet<String>(java.util.Arrays.asList("Stará silnice", "Úklid kanceláří", "Výstavba silnic & chodníků",
				"Vývoj softwaru")), names(service.getTendersByParameters(null, "and", null, "and", null, "and", null, "and",
				zlinRegion, "or", softwareSection, "and", null, "and", null, null, "and", null, null, "and", null, null)));
		// A one-element state array joined with the Zlín region leaves two tenders.
		assertEquals(new TreeSet<String>(java.util.Arrays.asList("Úklid kanceláří", "Výstavba silnic & chodníků")), names(
				service.getTendersByParameters(null, "and", null, "and", null, "and", new String[] {"ZŘ - Příjem nabídek"}, "and",
				zlinRegion, "and", null, "and", null, "and", null, null, "and", null, null, "and", null, null)));
		// Empty strings for the submitter name and the keywords give null rather than an empty
		// list.
		assertNull(service.getTendersByParameters(null, "and", "", "and", null, "and", null, "and", null, "and", null, "and",
				"", "and", null, null, "and", null, null, "and", null, null));
		// the alternatives of one field stay together against the other conditions
		assertEquals(new TreeSet<String>(java.util.Arrays.asList("Vývoj softwaru")), names(service.getTendersByParameters(null, "and",
				"Masarykova univerzita", "and", null, "and", new String[] {"Zadávací řízení", "ZŘ - Příjem nabídek"}, "and", null, "and",
				null, "and", null, "and", null, null, "and", null, null, "and", null, null)));
		// The tender named "Vývoj softwaru" does not contain the keyword "silnic", so nothing
		// matches.
		assertEquals(new TreeSet<String>(), names(service.getTendersByParameters("Vývoj softwaru", "and", null, "and", null, "and",
				null, "and", null, "and", null, "and", "silnic", "and", null, null, "and", null, null, "and", null, null)));
	}

	@Test(expected = IllegalArgumentException.class)
	public void anOperatorOtherThanAndOrIsRefused() {
		// Any operator text other than "and" or "or" throws IllegalArgumentException before any
		// tender is returned.
		springContext.getBean("tenderService", TenderService.class).getTendersByParameters("Vývoj softwaru", "xor 1=1",
				"Masarykova univerzita", "and", null, "and", null, "and", null, "and", null, "and", null, "and", null,
				null, "and", null, null, "and", null, null);
	}

	@Test
	public void sectionsAndRegionsAreFoundByTheirNumbersAndNames() {
		Set<CpvSection> sections = springContext.getBean("cpvSectionService", CpvSectionService.class)
				.getByNumbers(new String[] {"45000000-7", "90000000-7"});
		// Both numbers are found, one section each.
		assertEquals(2, sections.size());
		Set<Region> regions = springContext.getBean("regionService", RegionService.class).getByNames(new String[] {"Jihomoravský kraj"});
		// In the seeded data, Jihomoravský kraj has id 2.
		assertEquals(Integer.valueOf(2), regions.iterator().next().getId());
		// A null array of names gives null, not an empty set.
		assertNull(springContext.getBean("regionService", RegionService.class).getByNames(null));
	}
}
