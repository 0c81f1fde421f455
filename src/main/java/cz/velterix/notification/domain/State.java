/*
 * Holds a tender's state as an id and one free-text value, which is stored and returned exactly as
 * given.
 */
package cz.velterix.notification.domain;

import java.io.Serializable;

/**
 * Stav zakázky, např. "ZŘ - Příjem nabídek".
 */
public class State implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String state;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
