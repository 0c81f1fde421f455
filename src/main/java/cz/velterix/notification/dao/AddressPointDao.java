/*
 * Finds a stored address point by exact match on both latitude and longitude, returning the first
 * match or null when nothing matches.
 */
package cz.velterix.notification.dao;

import cz.velterix.notification.domain.AddressPoint;

import org.hibernate.criterion.Restrictions;

public class AddressPointDao extends HibernateGenericDao<AddressPoint, Long> {

	public AddressPoint findByGpsCoordinates(Float latitude, Float longitude) {
		return first(Restrictions.and(Restrictions.eq("latitude", latitude), Restrictions.eq("longitude", longitude)));
	}
}
