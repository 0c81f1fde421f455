/*
 * Finds a Street by example and, when none matches, saves it and reads it back.
 */
package cz.velterix.tenderaggregatordatamining.services;

import cz.velterix.tenderaggregatordatamining.dao.StreetDao;
import cz.velterix.tenderaggregatordatamining.domain.Street;

/**
 * Sluzba pokryvajici metody nad tabulkou Street
 * napr. ulozeni dat
 */
public class StreetServiceImpl {
	
	public Street findOrCreate(Street street) {
		if(street==null)
			return null;
		Street fStreet=null;
		Street focStreet=null;
		
		fStreet = new StreetDao().findByExample(street);
		
		// Unlike the sibling lookup services, this one persists the street, so the returned value
		// is the re-read row.
		if(fStreet==null){
			new StreetDao().saveOrUpdate(street);
			fStreet = new StreetDao().findByExample(street);
		}
		
		focStreet = fStreet;
		return focStreet;
	}



}
