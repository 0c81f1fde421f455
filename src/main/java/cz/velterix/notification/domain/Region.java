/*
 * Holds a region with an Integer id and a name; the Integer id matches the key type that
 * HibernateRegionDao declares.
 */
package cz.velterix.notification.domain;

import java.io.Serializable;

/**
 * Kraj.
 */
public class Region implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer id;
	private String name;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
