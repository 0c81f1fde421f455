/*
 * Adds a name, identification number and VAT number to the inherited User data for a registered
 * firm or businessman. All three are plain strings, stored and returned as given with no format
 * checks.
 */
package cz.velterix.notification.domain;

/**
 * Registrovaný uživatel – firma nebo podnikatel.
 */
public class FirmOrBusinessman extends User {

	private static final long serialVersionUID = 1L;
	private String name;
	private String identificationNumber;
	private String vatNumber;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentificationNumber() {
		return identificationNumber;
	}

	public void setIdentificationNumber(String identificationNumber) {
		this.identificationNumber = identificationNumber;
	}

	public String getVatNumber() {
		return vatNumber;
	}

	public void setVatNumber(String vatNumber) {
		this.vatNumber = vatNumber;
	}
}
