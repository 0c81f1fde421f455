/*
 * Holds a street with its name and its town. Because the town is created per instance, two new
 * streets never share one Town, or that town's Region.
 */
package cz.velterix.notification.domain;

import java.io.Serializable;

/**
 * Ulice v obci; obec začíná jako prázdný objekt.
 */
public class Street implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private Town town = new Town();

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

	public Town getTown() {
		return town;
	}

	public void setTown(Town town) {
		this.town = town;
	}
}
