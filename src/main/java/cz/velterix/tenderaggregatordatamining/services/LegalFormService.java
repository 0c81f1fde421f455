/*
 * Looks up a LegalForm by its code or its name through LegalFormDao and returns the stored match,
 * or else the given object unsaved. Null input gives null.
 */
package cz.velterix.tenderaggregatordatamining.services;

import cz.velterix.tenderaggregatordatamining.dao.LegalFormDao;
import cz.velterix.tenderaggregatordatamining.domain.LegalForm;

public class LegalFormService {

	public LegalForm findOrCreate(LegalForm legalForm) {
		if(legalForm==null)
			return null;
		LegalForm fLegalForm=null;
		LegalForm focLegalForm=null;
		
		fLegalForm = new LegalFormDao().findByCodeOrLegalFormName(legalForm.getLegalFormCode(), legalForm.getLegalForm());
		focLegalForm = fLegalForm!=null?fLegalForm:legalForm;
		return focLegalForm;
	}

}
