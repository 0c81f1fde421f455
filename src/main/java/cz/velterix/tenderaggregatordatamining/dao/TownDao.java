/*
 * Hibernate DAO bound to Town that adds nothing beyond the generic base.
 */
package cz.velterix.tenderaggregatordatamining.dao;

import cz.velterix.tenderaggregatordatamining.domain.Town;

public class TownDao extends HibernateGenericDao<Town> {

	public TownDao() {
		super(Town.class);
	}
}
