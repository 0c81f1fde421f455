/*
 * Hibernate DAO bound to Street that adds nothing beyond the generic base.
 */
package cz.velterix.tenderaggregatordatamining.dao;

import cz.velterix.tenderaggregatordatamining.domain.Street;

public class StreetDao extends HibernateGenericDao<Street> {

	public StreetDao() {
		super(Street.class);
	}
}
