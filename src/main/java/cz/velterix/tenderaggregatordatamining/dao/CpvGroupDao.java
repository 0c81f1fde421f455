/*
 * Registers CpvGroup with the generic data-mining DAO through its constructor argument; it adds no
 * queries of its own.
 */
package cz.velterix.tenderaggregatordatamining.dao;

import cz.velterix.tenderaggregatordatamining.domain.CpvGroup;

public class CpvGroupDao extends HibernateGenericDao<CpvGroup> {

	public CpvGroupDao() {
		super(CpvGroup.class);
	}
}
