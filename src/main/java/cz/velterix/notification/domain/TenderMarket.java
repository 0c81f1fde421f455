/*
 * Holds a tender market as an id, a name and a URL. The URL is a plain String and is neither
 * parsed nor validated.
 */
package cz.velterix.notification.domain;

import java.io.Serializable;

/**
 * Tendrové tržiště, ze kterého zakázky pocházejí.
 */
public class TenderMarket implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private String url;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
