/*
 * Looks up a Town by example through TownDao and returns the stored match, or else the given
 * object unsaved. Null input gives null.
 */
package cz.velterix.tenderaggregatordatamining.services;

import cz.velterix.tenderaggregatordatamining.dao.TownDao;
import cz.velterix.tenderaggregatordatamining.domain.Town;

/**
 * Sluzba pokryvajici metody nad tabulkou Town
 */
public class TownServiceImpl {
	
	public Town findOrCreate(Town town) {
		if(town==null)
			return null;
		Town fTown=null;
		Town focTown=null;
		
		fTown = new TownDao().findByExample(town);
		focTown = fTown!=null?fTown:town;
		return focTown;
	}



}
