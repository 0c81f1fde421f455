/*
 * Resolves an address point to a stored one, first by matching the given object in the database,
 * then by geocoding its text through GoogleGeocoding and matching the resulting coordinates. A
 * newly geocoded point has its region, town, street and country resolved through their services,
 * and is then saved and read back so the caller gets the stored instance. Null input, or a
 * geocoding miss, returns null.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.api.GoogleGeocoding;
import cz.velterix.notification.dao.AddressPointDao;
import cz.velterix.notification.domain.AddressPoint;
import cz.velterix.notification.domain.Country;
import cz.velterix.notification.domain.Region;
import cz.velterix.notification.domain.Street;
import cz.velterix.notification.domain.Town;

public class AddressPointService
{
	public AddressPoint findOrCreate(AddressPoint addressPoint)
	{	
		AddressPoint fAddressPoint = null;
		AddressPoint focAddressPoint = null;

		if(addressPoint == null)
			return null;

		fAddressPoint = new AddressPointDao().findByExample(addressPoint);

		if(fAddressPoint != null)
		{
			focAddressPoint = fAddressPoint;
			return focAddressPoint;
		}

		// Builds the geocoding query from the text, land registry number, street, town and postal
		// code: with no text, number "12", street "Main", town "Brno" and code "60200", it gives
		// "12+Main,+Brno,+60200". The street and town objects must be non-null because they are
		// dereferenced without checks.
		String address = addressPoint.getAddressByText() == null ? "" : addressPoint.getAddressByText();		
		address += addressPoint.getLandRegistryNumber() != null ? addressPoint.getLandRegistryNumber() : "";
		address += addressPoint.getStreet().getName() != null ? "+"+addressPoint.getStreet().getName() : "";
		address += addressPoint.getTown().getName() != null ? ",+"+addressPoint.getTown().getName() : "";
		address += addressPoint.getTown().getPostalCode() != null ? ",+"+addressPoint.getTown().getPostalCode() : "";

		if(!address.isEmpty())
			fAddressPoint = GoogleGeocoding.getAddressPointByAddress(address);
		
		if(fAddressPoint != null)
		{
			AddressPoint fAddressPointInDB = new AddressPointDao().findByGpsCoordinates(fAddressPoint.getLatitude(), fAddressPoint.getLongitude());
			
			if(fAddressPointInDB != null)
			{
				focAddressPoint = fAddressPointInDB;
				return focAddressPoint;
			}

			focAddressPoint = fAddressPoint;
			// The region is resolved before the town that links to it, and the town before the
			// street that links to the town.
			Region fRegion = new RegionServiceImpl().findOrCreate(fAddressPoint.getRegion());
			Town town = fAddressPoint.getTown();
			town.setRegion(fRegion);
			Town fTown = new TownService().findOrCreate(town);
			Street street = fAddressPoint.getStreet();
			street.setTown(fTown);
			Street fStreet = new StreetService().findOrCreate(street);
			Country fCountry = new CountryService().findOrCreate(fAddressPoint.getCountry());

			focAddressPoint.setRegion(fStreet.getTown().getRegion());
			focAddressPoint.setTown(fStreet.getTown());
			focAddressPoint.setCountry(fCountry);
			focAddressPoint.setStreet(fStreet);

			new AddressPointDao().saveOrUpdate(focAddressPoint);

			focAddressPoint = new AddressPointDao().findByExample(focAddressPoint);

			return focAddressPoint;
		}

		return null;
	}

}
