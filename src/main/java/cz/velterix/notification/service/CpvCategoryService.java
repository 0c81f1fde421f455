/*
 * Looks up a stored CPV category by example and returns it, falling back to the passed object
 * unchanged when no match exists; null input returns null and nothing is written.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.dao.CpvCategoryDao;
import cz.velterix.notification.domain.CpvCategory;

public class CpvCategoryService
{
	public CpvCategory findOrCreate(CpvCategory cpvCategory)
	{
		if(cpvCategory == null)
			return null;

		CpvCategory fCpvCategory = null;
		CpvCategory focCpvCategory = null;

		fCpvCategory = new CpvCategoryDao().findByExample(cpvCategory);

		focCpvCategory = fCpvCategory != null ? fCpvCategory : cpvCategory;

		return focCpvCategory;
	}
}
