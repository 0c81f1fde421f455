/*
 * Looks up a Region by example through RegionDao and returns the stored match, or else the given
 * object unsaved. Null input gives null.
 */
package cz.velterix.tenderaggregatordatamining.services;

import cz.velterix.tenderaggregatordatamining.dao.RegionDao;
import cz.velterix.tenderaggregatordatamining.domain.Region;

/**
 * Sluzba pokryvajici metody nad tabulkou Region
 */
public class RegionServiceImpl {
	
	public Region findOrCreate(Region region) {
		if(region==null)
			return null;
		Region fRegion=null;
		Region focRegion=null;
		
		fRegion = new RegionDao().findByExample(region);
		focRegion = fRegion!=null?fRegion:region;
		return focRegion;
	}



}
