/*
 * Returns the stored town matching the example, or else the given town itself; nothing is saved,
 * and null gives null.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.dao.TownDao;
import cz.velterix.notification.domain.Town;

public class TownService
{
	public Town findOrCreate(Town town)
	{
		if(town == null)
			return null;

		Town fTown = null;
		Town focTown = null;

		fTown = new TownDao().findByExample(town);

		focTown = fTown != null ? fTown : town;

		return focTown;
	}
}
