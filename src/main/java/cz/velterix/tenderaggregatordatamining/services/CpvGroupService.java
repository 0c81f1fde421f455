/*
 * Looks up a CpvGroup by example through CpvGroupDao and returns the stored match, or else the
 * given object unsaved. Null input gives null.
 */
package cz.velterix.tenderaggregatordatamining.services;

import cz.velterix.tenderaggregatordatamining.dao.CpvGroupDao;
import cz.velterix.tenderaggregatordatamining.domain.CpvGroup;

public class CpvGroupService {
	public CpvGroup findOrCreate(CpvGroup cpvGroup) {
		if(cpvGroup==null)
			return null;
		CpvGroup fCpvGroup=null;
		CpvGroup focCpvGroup=null;
		
		fCpvGroup = new CpvGroupDao().findByExample(cpvGroup);
		focCpvGroup = fCpvGroup!=null?fCpvGroup:cpvGroup;
		return focCpvGroup;
	}



}
