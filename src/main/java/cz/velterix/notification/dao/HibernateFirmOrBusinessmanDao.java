/*
 * Finds a firm or businessman whose email and password both equal the given strings exactly,
 * joined by AND. The result is the first row returned, or null when neither field combination
 * matches.
 */
package cz.velterix.notification.dao;

import cz.velterix.notification.domain.FirmOrBusinessman;

import org.hibernate.criterion.Restrictions;

public class HibernateFirmOrBusinessmanDao extends HibernateGenericDao<FirmOrBusinessman, Long> implements FirmOrBusinessmanDao {

	@Override
	public FirmOrBusinessman findByEmailAndPassword(String email, String password) {
		return first(Restrictions.and(Restrictions.eq("email", email), Restrictions.eq("password", password)));
	}
}
