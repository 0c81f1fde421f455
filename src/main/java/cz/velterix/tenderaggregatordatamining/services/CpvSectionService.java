/*
 * Looks up a CpvSection by example through CpvSectionDao and returns the stored match, or else the
 * given object unsaved. Null input gives null.
 */
package cz.velterix.tenderaggregatordatamining.services;

import cz.velterix.tenderaggregatordatamining.dao.CpvSectionDao;
import cz.velterix.tenderaggregatordatamining.domain.CpvSection;

public class CpvSectionService {
	public CpvSection findOrCreate(CpvSection cpvSection) {
		if(cpvSection==null)
			return null;
		CpvSection fCpvSection=null;
		CpvSection focCpvSection=null;
		
		fCpvSection = new CpvSectionDao().findByExample(cpvSection);
		focCpvSection = fCpvSection!=null?fCpvSection:cpvSection;
		return focCpvSection;
	}


}
