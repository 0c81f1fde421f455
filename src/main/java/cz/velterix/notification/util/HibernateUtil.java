package cz.velterix.notification.util;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Jediná SessionFactory notifikační části, sestavená z notification.cfg.xml při prvním použití.
 */
public class HibernateUtil {

	private static SessionFactory sessionFactory;

	/**
	 * synchronized so concurrent first calls build only one factory. If the build throws, the
	 * field stays null and the next call retries.
	 */
	public static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			sessionFactory = new Configuration().configure("notification.cfg.xml").buildSessionFactory();
		}
		return sessionFactory;
	}
}
