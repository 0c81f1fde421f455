/*
 * Registers CpvClass with the generic data-mining DAO through its constructor argument; it adds no
 * queries of its own.
 */
package cz.velterix.tenderaggregatordatamining.dao;

import cz.velterix.tenderaggregatordatamining.domain.CpvClass;

public class CpvClassDao extends HibernateGenericDao<CpvClass> {

	public CpvClassDao() {
		super(CpvClass.class);
	}
}
