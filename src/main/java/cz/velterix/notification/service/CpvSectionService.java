/*
 * Finds a stored CpvSection that matches the argument by example and returns it, or else returns
 * the argument itself; null is returned for null, and no record is created.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.dao.CpvSectionDao;
import cz.velterix.notification.domain.CpvSection;

public class CpvSectionService
{
	public CpvSection findOrCreate(CpvSection cpvSection)
	{
		if(cpvSection == null)
			return null;

		CpvSection fCpvSection = null;
		CpvSection focCpvSection = null;

		fCpvSection = new CpvSectionDao().findByExample(cpvSection);

		focCpvSection = fCpvSection != null ? fCpvSection : cpvSection;

		return focCpvSection;
	}
}
