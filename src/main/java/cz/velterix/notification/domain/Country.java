/*
 * Holds a country as an id plus a long and a short name. Every accessor stores or returns the
 * value as given, with no checks and no link to other entities.
 */
package cz.velterix.notification.domain;

import java.io.Serializable;

/**
 * Stát adresního bodu.
 */
public class Country implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String longName;
	private String shortName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLongName() {
		return longName;
	}

	public void setLongName(String longName) {
		this.longName = longName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
}
