/*
 * Resolves an AddressPoint to a stored row in up to three steps, each of which can return early.
 * First it looks for an exact match by example. Then it builds a text address from the point's
 * fields, geocodes it through GoogleGeocoding and reuses any stored point with the same latitude
 * and longitude. Otherwise it resolves the geocoded region, town, street and country through their
 * services, saves the point and returns the re-read row. It returns null for null input or when
 * geocoding yields nothing.
 */
package cz.velterix.tenderaggregatordatamining.services;

import cz.velterix.tenderaggregatordatamining.api.GoogleGeocoding;
import cz.velterix.tenderaggregatordatamining.dao.AddressPointDao;
import cz.velterix.tenderaggregatordatamining.domain.AddressPoint;
import cz.velterix.tenderaggregatordatamining.domain.Country;
import cz.velterix.tenderaggregatordatamining.domain.Region;
import cz.velterix.tenderaggregatordatamining.domain.Street;
import cz.velterix.tenderaggregatordatamining.domain.Town;

public class AddressPointServiceImpl {

	public AddressPoint findOrCreate(AddressPoint addressPoint) {
		if(addressPoint==null)
			return null;
		AddressPoint fAddressPoint=null;
		AddressPoint focAddressPoint=null;
		//1. Je AddressPoint v DB ?
		//Pokud ano vrat ho. Pokud ne pokracuj:
		fAddressPoint = new AddressPointDao().findByExample(addressPoint);
		if(fAddressPoint!=null){
			focAddressPoint = fAddressPoint;
			return focAddressPoint;
		}
		//2. Zjisti adresu na GoogleMaps
		//Pokud se to nepodari vrat NULL
		//Pokud se to povede, pokracuj:
		
		// VYTVOR ADRESU K DOHLEDANI LATITUDE AND LONGITUDE ZADANE OBJEKTU ADRESA
		String address = "";
		// The input's street and town are dereferenced without a null check, so callers must
		// supply both. Example: text "", land registry number "12", street "Main", town "Brno",
		// postal code "60200" gives "12+Main,+Brno,+60200".
		address = addressPoint.getAddressByText()==null?"":addressPoint.getAddressByText();
		address = address + (addressPoint.getLandRegistryNumber()!=null?addressPoint.getLandRegistryNumber():"");
		address = address + (addressPoint.getStreet().getName()!=null?"+"+addressPoint.getStreet().getName():"");
		address = address + (addressPoint.getTown().getName()!=null?",+"+addressPoint.getTown().getName():"");
		address = address + (addressPoint.getTown().getPostalCode()!=null?",+"+addressPoint.getTown().getPostalCode():"");
		// An empty address skips geocoding, so fAddressPoint stays null and the method returns
		// null below.
		if(!address.isEmpty()){
			fAddressPoint = GoogleGeocoding.getAddressPointByAddress(address);
		}

		// From here on fAddressPoint is the geocoded point, not a database row, and its
		// coordinates are matched exactly.
		if(fAddressPoint!=null){
		//3. Je DB nejaka adresa s danym latitude a longitude?
		//Pokud ano vrat ji. Pokud ne pokracuj:
			AddressPoint fAddressPointInDB = new AddressPointDao().findByGpsCoordinates(fAddressPoint.getLatitude(), fAddressPoint.getLongitude());
			if(fAddressPointInDB!=null){
				focAddressPoint = fAddressPointInDB;
				return focAddressPoint;
			}
		} else return null;

		focAddressPoint = fAddressPoint;
		// The region is resolved first so the town carries the resolved region. The town is
		// resolved before the street so the street links to it, and only StreetServiceImpl saves
		// when nothing matches.
		Region fRegion = new RegionServiceImpl().findOrCreate(fAddressPoint.getRegion());
		Town town = fAddressPoint.getTown();
		town.setRegion(fRegion);
		Town fTown = new TownServiceImpl().findOrCreate(town);
		Street street = fAddressPoint.getStreet();
		street.setTown(fTown);
		Street fStreet = new StreetServiceImpl().findOrCreate(street);
		Country fCountry = new CountryServiceImpl().findOrCreate(fAddressPoint.getCountry());
		// Region and town are read back from the resolved street, so the point agrees with what
		// the street is linked to.
		focAddressPoint.setRegion(fStreet.getTown().getRegion());
		focAddressPoint.setTown(fStreet.getTown());
		focAddressPoint.setCountry(fCountry);
		focAddressPoint.setStreet(fStreet);
		
		
		// The point is re-read by example after saving so the caller gets the row as the DAO finds
		// it.
		new AddressPointDao().saveOrUpdate(focAddressPoint);
		focAddressPoint = new AddressPointDao().findByExample(focAddressPoint);
		return focAddressPoint;
	}



}
