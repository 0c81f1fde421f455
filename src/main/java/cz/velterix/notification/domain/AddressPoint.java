/*
 * Holds one address: land registry and house numbers, a free-text form, latitude and longitude as
 * Float values beside a JTS Point, and links to street, town, region and country. Because the
 * links are pre-built, every getter on a new instance returns a non-null object until a setter
 * stores null.
 */
package cz.velterix.notification.domain;

import com.vividsolutions.jts.geom.Point;
import java.io.Serializable;

/**
 * Adresní bod s GPS polohou; ulice, obec, kraj a stát začínají jako prázdné objekty.
 */
public class AddressPoint implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String landRegistryNumber;
	private String houseNumber;
	private String addressByText;
	/**
	 * Latitude and longitude are the values AddressPointDao compares for exact equality. They are
	 * stored apart from gps, and no setter here updates one from the other.
	 */
	private Float latitude;
	private Float longitude;
	private Point gps;
	/**
	 * A new Street carries its own new Town, which carries its own new Region. So street.town and
	 * the town field below start as two distinct objects, and so do their regions and the region
	 * field.
	 */
	private Street street = new Street();
	private Town town = new Town();
	private Region region = new Region();
	private Country country = new Country();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLandRegistryNumber() {
		return landRegistryNumber;
	}

	public void setLandRegistryNumber(String landRegistryNumber) {
		this.landRegistryNumber = landRegistryNumber;
	}

	public String getHouseNumber() {
		return houseNumber;
	}

	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}

	public String getAddressByText() {
		return addressByText;
	}

	public void setAddressByText(String addressByText) {
		this.addressByText = addressByText;
	}

	public Float getLatitude() {
		return latitude;
	}

	public void setLatitude(Float latitude) {
		this.latitude = latitude;
	}

	public Float getLongitude() {
		return longitude;
	}

	public void setLongitude(Float longitude) {
		this.longitude = longitude;
	}

	public Point getGps() {
		return gps;
	}

	public void setGps(Point gps) {
		this.gps = gps;
	}

	public Street getStreet() {
		return street;
	}

	public void setStreet(Street street) {
		this.street = street;
	}

	public Town getTown() {
		return town;
	}

	public void setTown(Town town) {
		this.town = town;
	}

	public Region getRegion() {
		return region;
	}

	public void setRegion(Region region) {
		this.region = region;
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}
}
