/*
 * Hibernate DAO bound to TenderMarket that adds no queries of its own beyond the generic base.
 */
package cz.velterix.tenderaggregatordatamining.dao;

import cz.velterix.tenderaggregatordatamining.domain.TenderMarket;

public class TenderMarketDao extends HibernateGenericDao<TenderMarket> {

	public TenderMarketDao() {
		super(TenderMarket.class);
	}
}
