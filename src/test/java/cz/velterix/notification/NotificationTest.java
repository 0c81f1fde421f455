/*
 * Integration test of the notification run, using the shared database and a GreenMail SMTP server
 * that a JUnit rule starts for each test. Before every test the database is emptied and reloaded
 * with the TestDb tenders. Each test then adds users and their criteria through raw SQL. One test
 * runs Main end to end and reads the mails it sent, while the others call the DAOs directly to
 * check which users are due under their notification frequency and which tenders match a criteria
 * object.
 */
package cz.velterix.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;

import cz.velterix.TestDb;
import cz.velterix.notification.dao.HibernateTenderDao;
import cz.velterix.notification.dao.HibernateUserDao;
import cz.velterix.notification.domain.CpvSection;
import cz.velterix.notification.domain.Criteria;
import cz.velterix.notification.domain.Region;
import cz.velterix.notification.domain.Tender;
import cz.velterix.notification.domain.User;

import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** Due users get their matching active tenders by mail (GreenMail on 127.0.0.1:25). */
public class NotificationTest {

	/**
	 * Listens on the standard SMTP port 25 on the loopback interface. On many systems, binding a
	 * port below 1024 needs elevated rights.
	 */
	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(new ServerSetup(25, "127.0.0.1", "smtp"));

	@Before
	public void tendersAndUsers() throws Exception {
		// clean runs first, because tenders inserts fixed ids that would collide with rows left
		// over from an earlier test.
		TestDb.clean();
		TestDb.tenders();
	}

	/**
	 * criteria is spliced in as SQL text for the five remaining criteria columns, in this order:
	 * keywords, value_from, value_to, contr_auth_id_no, freq_notif. The criteria row takes the
	 * user's id, and the user row points to it. lastNotification is also SQL text, so either NULL
	 * or a now() expression works.
	 */
	private static void user(int id, String type, String email, String lastNotification, String criteria) throws Exception {
		TestDb.execute("INSERT INTO criteria (id, keywords, value_from, value_to, contr_auth_id_no, freq_notif) VALUES (" + id + ", " + criteria + ")",
				"INSERT INTO users (id, user_type, email, password, last_notification, criteria_id) VALUES (" + id + ", '" + type + "', '"
						+ email + "', 'x', " + lastNotification + ", " + id + ")");
	}

	@Test
	public void dueUsersGetOneMailWithTheirMatchingTenders() throws Exception {
		// User 1 is daily and has never been notified, so it is due. Section 1 and region 1 narrow
		// its tenders to 1 and 4, and tender 4 is not active, which leaves only tender 1.
		user(1, "P", "jana@example.cz", "NULL", "NULL, NULL, NULL, NULL, 'denně'");
		TestDb.execute("INSERT INTO criteria_cpv_section VALUES (1, 1)", "INSERT INTO criteria_region VALUES (1, 1)");
		// Weekly and last notified 8 days ago, so due. The keyword and the range of 1 to 5 million
		// leave only tender 2, at 3.2 million.
		user(2, "F", "firma@example.cz", "now() - interval '8 days'", "'softwaru', 1000000, 5000000, NULL, 'týdně'");
		// Due, but no authority has this identification number, so no tender matches and no mail
		// goes out.
		user(3, "P", "nikdo@example.cz", "NULL", "NULL, NULL, NULL, '99999999', 'denně'");
		// Monthly and last notified only 10 days ago, so not due.
		user(4, "P", "pozdeji@example.cz", "now() - interval '10 days'", "NULL, NULL, NULL, NULL, 'měsíčně'");

		Main.main(new String[0]);

		MimeMessage[] mails = greenMail.getReceivedMessages();
		// Two mails, one for user 1 and one for user 2: user 3 matched nothing and user 4 was not
		// due.
		assertEquals(2, mails.length);
		String jana = (String) greenMail.getReceivedMessagesForDomain("jana@example.cz")[0].getContent();
		// The ampersand and angle brackets in tender 1's name and description arrive escaped, and
		// the name is linked to the tender's market URL.
		assertTrue(jana, jana.contains("<a href=\"https://www.centrumvz.cz/verejne-zakazky/detail-102\">Výstavba silnic &amp; chodníků</a>"));
		assertTrue(jana.contains("Silnice &lt;II/490&gt;"));
		assertFalse(jana.contains("Úklid"));
		assertTrue(mails[0].getContentType().startsWith("text/html"));
		// User 2's mail holds only the software tender, not tender 1.
		String firma = (String) greenMail.getReceivedMessagesForDomain("firma@example.cz")[0].getContent();
		assertTrue(firma.contains("Vývoj softwaru"));
		assertFalse(firma.contains("silnic"));

		// User 3 was due, so its timestamp is set even though it received no mail.
		assertNotNull(new HibernateUserDao().findById(3L).getLastNotification());
		Date notYetDue = new HibernateUserDao().findById(4L).getLastNotification();
		// 9 days back lies between the stored 10 days and now, so any update to user 4 makes this
		// fail.
		assertTrue(notYetDue.before(new Date(System.currentTimeMillis() - 9L * 24 * 3600 * 1000)));
	}

	@Test
	public void findForNotificationHonoursEachFrequency() throws Exception {
		// Daily users: 2 days ago is due, 1 hour ago is not. Weekly: 8 days is due, 3 days is not.
		// Monthly: 32 days is due, 10 days is not. A NULL timestamp is due. Users 1, 3, 5 and 7
		// are expected.
		user(1, "P", "a@example.cz", "now() - interval '2 days'", "NULL, NULL, NULL, NULL, 'denně'");
		user(2, "P", "b@example.cz", "now() - interval '1 hour'", "NULL, NULL, NULL, NULL, 'denně'");
		user(3, "P", "c@example.cz", "now() - interval '8 days'", "NULL, NULL, NULL, NULL, 'týdně'");
		user(4, "P", "d@example.cz", "now() - interval '3 days'", "NULL, NULL, NULL, NULL, 'týdně'");
		user(5, "F", "e@example.cz", "now() - interval '32 days'", "NULL, NULL, NULL, NULL, 'měsíčně'");
		user(6, "F", "f@example.cz", "now() - interval '10 days'", "NULL, NULL, NULL, NULL, 'měsíčně'");
		user(7, "F", "g@example.cz", "NULL", "NULL, NULL, NULL, NULL, 'měsíčně'");
		// Results are compared as a sorted set of emails, so neither their order nor any
		// duplicates affect the assertion.
		Set<String> due = new TreeSet<String>();
		for (User u : new HibernateUserDao().findForNotification(new Date())) {
			due.add(u.getEmail());
		}
		assertEquals(new TreeSet<String>(java.util.Arrays.asList("a@example.cz", "c@example.cz", "e@example.cz", "g@example.cz")), due);
	}

	/**
	 * Collects the matching tender ids into a sorted set, so assertions compare contents whatever
	 * order the query returns.
	 */
	private static Set<Long> matching(Criteria criteria) {
		Set<Long> ids = new TreeSet<Long>();
		for (Tender t : new HibernateTenderDao().findByCriteria(criteria)) {
			ids.add(t.getId());
		}
		return ids;
	}

	private static Set<Long> ids(long... ids) {
		Set<Long> set = new TreeSet<Long>();
		for (long id : ids) {
			set.add(id);
		}
		return set;
	}

	@Test
	public void findByCriteriaKeepsActiveTendersAndNarrowsBySectionsRegionsAndKeywords() {
		// An empty Criteria filters only by activity, so tender 4, the only inactive tender, drops
		// out.
		assertEquals(ids(1, 2, 3), matching(new Criteria()));
		Criteria sections = new Criteria();
		// Sections are given by number on unsaved objects with no ids. Sections 45 and 90 match
		// tenders 1, 3 and 4, and tender 4 is excluded again.
		for (String number : new String[] {"45000000-7", "90000000-7"}) {
			CpvSection section = new CpvSection();
			section.setNumber(number);
			sections.getCpvSections().add(section);
		}
		assertEquals(ids(1, 3), matching(sections));
		Criteria region = new Criteria();
		Region southMoravia = new Region();
		// The region is matched by name. Only authority 2 lies in the second region, so the result
		// is tender 2.
		southMoravia.setName("Jihomoravský kraj");
		region.getRegions().add(southMoravia);
		assertEquals(ids(2), matching(region));
		Criteria keywords = new Criteria();
		// Space-separated words where each tender contains just one of them. silnic hits tender 1
		// and agenda hits tender 2's description. Tender 4's name also contains silnic, but the
		// tender is inactive.
		keywords.setKeywords("silnic agenda");
		assertEquals(ids(1, 2), matching(keywords));
	}

	@Test
	public void findByCriteriaNarrowsByValueRangeAndAuthority() {
		Criteria range = new Criteria();
		// From 3 to 20 million: 18.5 and 3.2 million pass, and 2.4 million does not.
		range.setValueFrom(3000000f);
		range.setValueTo(20000000f);
		assertEquals(ids(1, 2), matching(range));
		range.setValueTo(null);
		// Lower bound only: of 18.5, 3.2 and 2.4 million, only 18.5 million reaches 10 million.
		range.setValueFrom(10000000f);
		assertEquals(ids(1), matching(range));
		range.setValueFrom(null);
		// Upper bound only: 2.4 million passes, and 3.2 million is over the 3 million limit.
		range.setValueTo(3000000f);
		assertEquals(ids(3), matching(range));
		Criteria authority = new Criteria();
		authority.setContrAuthIdNo("00216224");
		assertEquals(ids(2), matching(authority));
		authority.setContrAuthIdNo(null);
		// With the number cleared, the authority is matched by name, which gives the first
		// authority's two active tenders.
		authority.setContrAuthName("Statutární město Zlín");
		assertEquals(ids(1, 3), matching(authority));
	}

	@Test
	public void findByTenderFindsAStoredTenderWhoseOptionalFieldsAreEmpty() {
		// The test data sets no market or market id on tender 1, so this lookup must cope with
		// those fields being empty.
		Tender stored = new HibernateTenderDao().findById(1);
		assertEquals(stored.getId(), new HibernateTenderDao().findByTender(stored).getId());
	}
}
