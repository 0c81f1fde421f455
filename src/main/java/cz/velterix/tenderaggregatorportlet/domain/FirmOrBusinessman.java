/*
 * JPA subclass of User, marked by discriminator value F, that adds a name, an identification
 * number and a VAT number.
 */
package cz.velterix.tenderaggregatorportlet.domain;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Registrovaný uživatel – firma nebo podnikatel.
 */
@Entity
@DiscriminatorValue("F")
public class FirmOrBusinessman extends User {

    private static final long serialVersionUID = 1L;

    /**
     * The User queries in HibernateUserDao return rows marked F as FirmOrBusinessman, with this
     * column and the identification and VAT columns filled.
     */
    @Column(name = "name")
    private String name;

    @Column(name = "identification_number")
    private String identificationNumber;

    @Column(name = "vat_number")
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
