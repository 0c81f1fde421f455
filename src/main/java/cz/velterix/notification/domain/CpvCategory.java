/*
 * Holds a CPV category: an id, a number string, a name and references to the section, group and
 * class above it. Values are set and read as given; nothing keeps the three references consistent
 * with each other.
 */
package cz.velterix.notification.domain;

import java.io.Serializable;

/**
 * Kategorie CPV pod třídou.
 */
public class CpvCategory implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String number;
	private String name;
	/**
	 * The section and group are stored directly, so a category reaches them without going through
	 * cpvClass. Any of the three may stay null, since none is initialised.
	 */
	private CpvSection cpvSection;
	private CpvGroup cpvGroup;
	private CpvClass cpvClass;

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

	public CpvGroup getCpvGroup() {
		return cpvGroup;
	}

	public void setCpvGroup(CpvGroup cpvGroup) {
		this.cpvGroup = cpvGroup;
	}

	public CpvClass getCpvClass() {
		return cpvClass;
	}

	public void setCpvClass(CpvClass cpvClass) {
		this.cpvClass = cpvClass;
	}
}
