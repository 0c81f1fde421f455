/*
 * Holds a legal entity: name, identification number, VAT and phone numbers, a free-text address,
 * and links to its legal form and address point. LegalEntityDao finds it by exact identification
 * number.
 */
package cz.velterix.notification.domain;

import com.vividsolutions.jts.geom.Point;
import java.io.Serializable;

/**
 * Právní subjekt (zadavatel); právní forma a adresa začínají jako prázdné objekty.
 */
public class LegalEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private String identificationNumber;
	private String vatNumber;
	private String phoneNumber;
	/**
	 * This text address is separate from the address point's own addressByText; setting one leaves
	 * the other unchanged.
	 */
	private String addressByText;
	/**
	 * The two pre-built links pull in more objects, because a new AddressPoint builds its own
	 * street, town, region and country. One new LegalEntity therefore starts with a whole tree of
	 * blank objects, none shared.
	 */
	private LegalForm legalForm = new LegalForm();
	private AddressPoint addressPoint = new AddressPoint();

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

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getAddressByText() {
		return addressByText;
	}

	public void setAddressByText(String addressByText) {
		this.addressByText = addressByText;
	}

	public LegalForm getLegalForm() {
		return legalForm;
	}

	public void setLegalForm(LegalForm legalForm) {
		this.legalForm = legalForm;
	}

	public AddressPoint getAddressPoint() {
		return addressPoint;
	}

	public void setAddressPoint(AddressPoint addressPoint) {
		this.addressPoint = addressPoint;
	}
}
