/*
 * Looks up a Country by example through CountryDao and returns the stored match, or else the given
 * object unsaved. Null input gives null.
 */
package cz.velterix.tenderaggregatordatamining.services;

import cz.velterix.tenderaggregatordatamining.dao.CountryDao;
import cz.velterix.tenderaggregatordatamining.domain.Country;

/**
 * Sluzba pokryvajici metody nad tabulkou Country
 */
public class CountryServiceImpl {
	
	public Country findOrCreate(Country country) {
		if(country==null)
			return null;
		Country fCountry=null;
		Country focCountry=null;
		
		fCountry = new CountryDao().findByExample(country);
		focCountry = fCountry!=null?fCountry:country;
		return focCountry;
	}



}
