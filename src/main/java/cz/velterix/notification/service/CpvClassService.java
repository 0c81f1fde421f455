/*
 * Resolves a CpvClass by example lookup, returning the stored match if one exists and otherwise
 * the same object passed in; null yields null, and nothing is persisted.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.dao.CpvClassDao;
import cz.velterix.notification.domain.CpvClass;

public class CpvClassService
{
	public CpvClass findOrCreate(CpvClass cpvClass)
	{
		if(cpvClass == null)
			return null;

		CpvClass fCpvClass = null;
		CpvClass focCpvClass = null;

		fCpvClass = new CpvClassDao().findByExample(cpvClass);

		focCpvClass = fCpvClass != null ? fCpvClass : cpvClass;

		return focCpvClass;
	}
}
