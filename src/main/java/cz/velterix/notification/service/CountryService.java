/*
 * Returns the stored country matching the given example, or the argument itself when none matches;
 * null gives null and nothing is saved here.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.dao.CountryDao;
import cz.velterix.notification.domain.Country;

public class CountryService
{
	public Country findOrCreate(Country country)
	{	
		if(country == null)
			return null;

		Country fCountry = null;
		Country focCountry = null;

		fCountry = new CountryDao().findByExample(country);

		focCountry = fCountry != null ? fCountry : country;

		return focCountry;
	}
}
