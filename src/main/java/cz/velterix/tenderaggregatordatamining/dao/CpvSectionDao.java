/*
 * Registers CpvSection with the generic data-mining DAO through its constructor argument; it adds
 * no queries of its own.
 */
package cz.velterix.tenderaggregatordatamining.dao;

import cz.velterix.tenderaggregatordatamining.domain.CpvSection;

public class CpvSectionDao extends HibernateGenericDao<CpvSection> {

	public CpvSectionDao() {
		super(CpvSection.class);
	}
}
