/*
 * Hibernate DAO bound to Region that adds nothing beyond the generic base.
 */
package cz.velterix.tenderaggregatordatamining.dao;

import cz.velterix.tenderaggregatordatamining.domain.Region;

public class RegionDao extends HibernateGenericDao<Region> {

	public RegionDao() {
		super(Region.class);
	}
}
