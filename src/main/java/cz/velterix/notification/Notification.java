/*
 * Sends tender notification e-mails. It loads the users due for notification as of now, then for
 * each user saves a new last-notification time and builds an HTML body from the tenders that match
 * that user's criteria. The mail goes out through an SMTP session on the loopback host, and only
 * when at least one tender added content to the body. A single MimeMessage is created up front,
 * and its sender, recipient, subject and content are set again for each user. All tender text
 * passes through escapeHtml before it is placed in the markup.
 */
package cz.velterix.notification;

import cz.velterix.notification.domain.Tender;
import cz.velterix.notification.domain.User;
import cz.velterix.notification.service.TenderService;
import cz.velterix.notification.service.TenderServiceImpl;
import cz.velterix.notification.service.UserService;
import cz.velterix.notification.service.UserServiceImpl;
import cz.velterix.notification.util.SmtpUtil;

import java.util.Calendar;
import java.util.List;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class Notification {

    public static void sendNotifications() {
	Session session = SmtpUtil.getSession("127.0.0.1", "25", null);
	try {
	    MimeMessage msg = new MimeMessage(session);

	    Calendar calendar = Calendar.getInstance();

	    // find notifiable users 
	    UserService userService = new UserServiceImpl();
	    List<User> users = userService.findForNotification(calendar.getTime());

	    if (users != null) {
		for (User user : users) {
		    // mark the user as notified now
		    Calendar cal = Calendar.getInstance();
		    // The timestamp is saved before any tenders are searched or any mail is sent, so a
		    // user is marked as notified even when no tender matches or sending fails.
		    user.setLastNotification(cal.getTime());
		    userService.saveOrUpdate(user);

		    // generate notification HTML content
		    String text = "<p  align=\"justify\">Dobrý den,<BR>"
			    + "zasíláme vám notifikaci o aktivních veřejných zakázkách podle Vámi zadaných kriterií. Obsahuje pouze nové aktivní zakázky, které nebyly uvedeny v předchozích notifikacích. Kliknutím na odkaz s názvem zakázky se otevře její html stránka.</p>";
		    TenderService tenderService = new TenderServiceImpl();
		    List<Tender> tenders = tenderService.findByCriteria(user.getCriteria());
		    // A null tender list is treated like an empty one and leaves the body as the bare
		    // greeting.
		    if (tenders != null) {
			for (Tender t : tenders) {
			    // A tender without a name gets no heading. A null URL becomes the literal text
			    // "null" through String.valueOf in escapeHtml.
			    text += (t.getName() != null) ? "<h4><a href=\"" + escapeHtml(t.getUrlOnTenderMarket()) + "\">" + escapeHtml(t.getName()) + "</a></h4>" : "";
			    text += (t.getDescription() != null) ? "<p  align=\"justify\">" + escapeHtml(t.getDescription()) + "</p>" : "";
			}
		    }

		    // compose the message only when some tenders were added
		    if (!text.equals("<p  align=\"justify\">Dobrý den,<BR>"
			    + "zasíláme vám notifikaci o aktivních veřejných zakázkách podle Vámi zadaných kriterií. Obsahuje pouze nové aktivní zakázky, které nebyly uvedeny v předchozích notifikacích. Kliknutím na odkaz s názvem zakázky se otevře její html stránka.</p>")) {
			// This is reached only when the body differs from the bare greeting, that is, when at
			// least one tender had a name or a description.
			msg.setFrom(new InternetAddress("sender@notify.example"));
			msg.setRecipient(Message.RecipientType.TO, new InternetAddress(user.getEmail()));
			msg.setSubject("Notifikace o nových zakázkách", "utf-8");

			// Declaring UTF-8 here keeps the Czech characters of the greeting intact in the HTML
			// body.
			msg.setContent(text, "text/html; charset=utf-8");

			// send the message
			Transport.send(msg);
		    }
		}
	    }
	} catch (MessagingException mex) {
	    // The catch wraps the whole user loop, so a MessagingException for one user stops
	    // processing for all remaining users, and their timestamps stay unchanged.
	    System.out.println("send failed, exception: " + mex);
	}
    }

    /**
     * Replaces the five HTML-special characters with entities so that tender data cannot break the
     * markup or the href attribute. For example, a'b & <c> becomes a&#39;b &amp; &lt;c&gt;. Any
     * object is accepted through String.valueOf, so null becomes "null".
     */
    private static String escapeHtml(Object value) {
	String s = String.valueOf(value);
	StringBuilder sb = new StringBuilder(s.length());
	for (char c : s.toCharArray()) {
	    switch (c) {
	    case '&': sb.append("&amp;"); break;
	    case '<': sb.append("&lt;"); break;
	    case '>': sb.append("&gt;"); break;
	    case '"': sb.append("&quot;"); break;
	    case '\'': sb.append("&#39;"); break;
	    default: sb.append(c);
	    }
	}
	return sb.toString();
    }
}
