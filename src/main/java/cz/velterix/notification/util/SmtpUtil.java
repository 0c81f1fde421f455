package cz.velterix.notification.util;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Session;

/**
 * Poštovní session pro SMTP server.
 */
public class SmtpUtil {

	/**
	 * Session pro server host:port; s authenticatorem se server přihlašuje, s null bez přihlášení.
	 */
	public static Session getSession(String host, String port, Authenticator authenticator) {
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port);
		// Login is attempted exactly when an authenticator is given; passing null sends mail
		// without authentication.
		props.put("mail.smtp.auth", String.valueOf(authenticator != null));
		return Session.getInstance(props, authenticator);
	}
}
