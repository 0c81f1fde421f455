/*
 * Holds a CPV section as an id, a number string and a name. It is the top level: it has no parent
 * link, while CpvGroup, CpvClass and CpvCategory point to it.
 */
package cz.velterix.notification.domain;

import java.io.Serializable;

/**
 * Oddíl CPV, např. 45000000-7.
 */
public class CpvSection implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String number;
	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
