/*
 * JPA subclass of User, marked by discriminator value P, that adds first name and surname columns.
 */
package cz.velterix.tenderaggregatorportlet.domain;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Registrovaný uživatel – fyzická osoba.
 */
@Entity
@DiscriminatorValue("P")
public class PrivatePerson extends User {

    private static final long serialVersionUID = 1L;

    /**
     * Both names are nullable strings, and no check here requires either to be set.
     */
    @Column(name = "first_name")
    private String firstName;

    @Column(name = "surname")
    private String surname;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }
}
