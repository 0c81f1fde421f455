/*
 * Holds a town with its name, quarter, postal code and region. The postal code is a String, so its
 * digits and spacing are kept exactly as given.
 */
package cz.velterix.notification.domain;

import java.io.Serializable;

/**
 * Obec; kraj začíná jako prázdný objekt, aby jej geokódování mohlo rovnou vyplnit.
 */
public class Town implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private String quarter;
	private String postalCode;
	/**
	 * getRegion returns this pre-built object until setRegion replaces it, possibly with null;
	 * towns built this way never share a Region.
	 */
	private Region region = new Region();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQuarter() {
		return quarter;
	}

	public void setQuarter(String quarter) {
		this.quarter = quarter;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public Region getRegion() {
		return region;
	}

	public void setRegion(Region region) {
		this.region = region;
	}
}
