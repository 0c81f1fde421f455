/*
 * Holds a CPV group as an id, a number string, a name and a link to its section. All values pass
 * through unchanged.
 */
package cz.velterix.notification.domain;

import java.io.Serializable;

/**
 * Skupina CPV pod oddílem.
 */
public class CpvGroup implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String number;
	private String name;
	/**
	 * The section link is not initialised, so getCpvSection returns null until set.
	 */
	private CpvSection cpvSection;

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

	public CpvSection getCpvSection() {
		return cpvSection;
	}

	public void setCpvSection(CpvSection cpvSection) {
		this.cpvSection = cpvSection;
	}
}
