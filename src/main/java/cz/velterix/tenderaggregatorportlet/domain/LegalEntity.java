/*
 * JPA entity for legal_entity with name, identification and VAT numbers, and eager many-to-one
 * links to its legal form and its address point.
 */
package cz.velterix.tenderaggregatorportlet.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Právní subjekt (zadavatel zakázky).
 */
@Entity
@Table(name = "legal_entity")
public class LegalEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Identity-generated, so it is null on a new object until the object is saved.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "name")
    private String name;

    /**
     * Stored as text, so leading zeros in the number are kept.
     */
    @Column(name = "identification_number")
    private String identificationNumber;

    @Column(name = "vat_number")
    private String vatNumber;

    /**
     * Not cascaded, so the legal form must already be persistent when this entity is saved, or
     * Hibernate fails on flush.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "legal_form_id")
    private LegalForm legalForm;

    /**
     * Also not cascaded, unlike the links of AddressPoint to street and town, so the address point
     * has to be saved first. Loading an entity eagerly pulls the address and, through it, the
     * street, town, region and country.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "address_point_id")
    private AddressPoint addressPoint;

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
