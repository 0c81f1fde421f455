/*
 * Finds a data-mining address point by exact latitude and longitude. The two restrictions are
 * added separately, which joins them by AND, and the criteria is built inside the session that
 * first() opens.
 */
package cz.velterix.tenderaggregatordatamining.dao;

import cz.velterix.tenderaggregatordatamining.domain.AddressPoint;

import org.hibernate.criterion.Restrictions;

public class AddressPointDao extends HibernateGenericDao<AddressPoint> {

	public AddressPointDao() {
		super(AddressPoint.class);
	}

	public AddressPoint findByGpsCoordinates(Float latitude, Float longitude) {
		return first(sess -> sess.createCriteria(AddressPoint.class)
				.add(Restrictions.eq("latitude", latitude))
				.add(Restrictions.eq("longitude", longitude)));
	}
}
