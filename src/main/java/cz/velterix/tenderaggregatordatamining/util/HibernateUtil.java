package cz.velterix.tenderaggregatordatamining.util;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Jediná SessionFactory datamining části, sestavená z hibernate.cfg.xml při prvním použití.
 */
public class HibernateUtil {

	private static SessionFactory sessionFactory;

	/**
	 * Synchronized so that concurrent first calls build only one factory. If building throws, the
	 * field stays null and the next call tries again.
	 */
	public static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			sessionFactory = new Configuration().configure().buildSessionFactory();
		}
		return sessionFactory;
	}
}
