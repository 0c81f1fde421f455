/*
 * Looks up a CpvClass by example through CpvClassDao and returns the stored match, or else the
 * given object unsaved. Null input gives null.
 */
package cz.velterix.tenderaggregatordatamining.services;

import cz.velterix.tenderaggregatordatamining.dao.CpvClassDao;
import cz.velterix.tenderaggregatordatamining.domain.CpvClass;

public class CpvClassService {

	public CpvClass findOrCreate(CpvClass cpvClass) {
		if(cpvClass==null)
			return null;
		CpvClass fCpvClass=null;
		CpvClass focCpvClass=null;
		
		fCpvClass = new CpvClassDao().findByExample(cpvClass);
		focCpvClass = fCpvClass!=null?fCpvClass:cpvClass;
		return focCpvClass;
	}


}
