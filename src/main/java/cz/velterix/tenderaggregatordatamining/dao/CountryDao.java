/*
 * Registers Country with the generic data-mining DAO by passing its class to the parent
 * constructor.
 */
package cz.velterix.tenderaggregatordatamining.dao;

import cz.velterix.tenderaggregatordatamining.domain.Country;

public class CountryDao extends HibernateGenericDao<Country> {

	public CountryDao() {
		super(Country.class);
	}
}
