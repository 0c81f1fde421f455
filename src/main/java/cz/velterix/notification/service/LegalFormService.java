/*
 * Matches a legal form against storage by its code or its name and returns the stored one, or the
 * argument itself if neither matches; null returns null.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.dao.LegalFormDao;
import cz.velterix.notification.domain.LegalForm;

public class LegalFormService
{
	public LegalForm findOrCreate(LegalForm legalForm)
	{
		if(legalForm == null)
			return null;

		LegalForm fLegalForm = null;
		LegalForm focLegalForm = null;
		
		fLegalForm = new LegalFormDao().findByCodeOrLegalFormName(legalForm.getLegalFormCode(), legalForm.getLegalForm());

		focLegalForm = fLegalForm != null ? fLegalForm : legalForm;

		return focLegalForm;
	}
}
