/*
 * Swaps a CpvGroup for its stored match found by example, or hands back the argument when there is
 * none; a null argument returns null without a query.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.dao.CpvGroupDao;
import cz.velterix.notification.domain.CpvGroup;

public class CpvGroupService
{
	public CpvGroup findOrCreate(CpvGroup cpvGroup)
	{
		if(cpvGroup == null)
			return null;

		CpvGroup fCpvGroup = null;
		CpvGroup focCpvGroup = null;

		fCpvGroup = new CpvGroupDao().findByExample(cpvGroup);

		focCpvGroup = fCpvGroup != null ? fCpvGroup : cpvGroup;

		return focCpvGroup;
	}
}
