package cz.velterix.notification.dao;

import cz.velterix.notification.domain.PrivatePerson;

import org.hibernate.criterion.Restrictions;

/**
 * Both email and password must match exactly; with several matches only the first row returned
 * comes back, otherwise null.
 */
public class HibernatePrivatePersonDao extends HibernateGenericDao<PrivatePerson, Long> implements PrivatePersonDao {

	@Override
	public PrivatePerson findByEmailAndPassword(String email, String password) {
		return first(Restrictions.and(Restrictions.eq("email", email), Restrictions.eq("password", password)));
	}
}
