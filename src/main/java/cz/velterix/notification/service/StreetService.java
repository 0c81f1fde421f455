/*
 * Unlike the other lookups, a street with no stored match is saved and then read back by example,
 * so the result is the stored instance; null returns null.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.dao.StreetDao;
import cz.velterix.notification.domain.Street;

public class StreetService
{
	public Street findOrCreate(Street street)
	{
		if(street == null)
			return null;

		Street fStreet = null;
		Street focStreet = null;

		fStreet = new StreetDao().findByExample(street);

		if(fStreet == null)
		{
			new StreetDao().saveOrUpdate(street);
			fStreet = new StreetDao().findByExample(street);
		}

		focStreet = fStreet;

		return focStreet;
	}

}
