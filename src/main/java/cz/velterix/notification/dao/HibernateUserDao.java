package cz.velterix.notification.dao;

import cz.velterix.notification.domain.User;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HibernateUserDao extends HibernateGenericDao<User, Long> implements UserDao {

	/**
	 * Uživatelé s kritérii, kterým k danému datu uplynula od poslední notifikace perioda jejich
	 * kritérií: "týdně" týden, "měsíčně" měsíc, jinak (výchozí "denně") den. Dosud neobeslaný
	 * uživatel je na řadě vždy.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<User> findForNotification(Date date) {
		// The inner join drops users without criteria, even when they have never been notified. A
		// null freqNotif falls into the daily branch, and every boundary comparison is inclusive.
		String hql = "select u from User u join u.criteria criteria where u.lastNotification is null"
				+ " or (criteria.freqNotif = 'týdně' and u.lastNotification <= :weekAgo)"
				+ " or (criteria.freqNotif = 'měsíčně' and u.lastNotification <= :monthAgo)"
				+ " or ((criteria.freqNotif is null or criteria.freqNotif not in ('týdně', 'měsíčně'))"
				+ " and u.lastNotification <= :dayAgo)";
		return inTransaction(sess -> sess.createQuery(hql)
				.setParameter("dayAgo", before(date, Calendar.DAY_OF_MONTH, 1))
				.setParameter("weekAgo", before(date, Calendar.DAY_OF_MONTH, 7))
				.setParameter("monthAgo", before(date, Calendar.MONTH, 1)).list());
	}

	/**
	 * The date moves back in the default time zone. MONTH clamps the day, e.g. day 31 minus one
	 * month into a 30-day month gives day 30.
	 */
	private static Date before(Date date, int field, int amount) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(field, -amount);
		return calendar.getTime();
	}
}
