/*
 * Holds a legal form as a numeric code and a name. LegalFormDao matches on either one, so a record
 * can be found by the code alone or by the name alone.
 */
package cz.velterix.notification.domain;

import java.io.Serializable;

/**
 * Právní forma podle číselníku právních forem.
 */
public class LegalForm implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private Integer legalFormCode;
	private String legalForm;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getLegalFormCode() {
		return legalFormCode;
	}

	public void setLegalFormCode(Integer legalFormCode) {
		this.legalFormCode = legalFormCode;
	}

	public String getLegalForm() {
		return legalForm;
	}

	public void setLegalForm(String legalForm) {
		this.legalForm = legalForm;
	}
}
