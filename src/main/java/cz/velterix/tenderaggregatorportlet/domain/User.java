/*
 * Maps the users table, one row per registered account, under a generated Long key. Single-table
 * inheritance keeps every subclass in this one table, told apart by the user_type column: a plain
 * User row carries U, and the test data inserts P and F rows. Each user holds an email, a
 * password, the time of the last notification, an address point and a search criteria record. The
 * address point and criteria are loaded eagerly and follow the user through every persistence
 * operation by cascading.
 */
package cz.velterix.tenderaggregatorportlet.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Registrovaný uživatel; fyzické osoby (P) a firmy (F) sdílejí jednu tabulku.
 */
@Entity
@Table(name = "users")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "user_type")
@DiscriminatorValue("U")
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "email")
    private String email;

    @Column(name = "password")
    private String password;

    /**
     * TIMESTAMP keeps the time of day as well as the date. The test data leaves this NULL for
     * users who have never been notified.
     */
    @Column(name = "last_notification")
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastNotification;

    /**
     * Many users may point at one address point row, yet cascade ALL still applies each save,
     * merge and remove of a user to that shared row.
     */
    @ManyToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    @JoinColumn(name = "address_point_id")
    private AddressPoint addressPoint;

    /**
     * One-to-one through criteria_id, so each user owns its own criteria row, and that row is
     * saved and removed together with the user.
     */
    @OneToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    @JoinColumn(name = "criteria_id")
    private Criteria criteria;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Date getLastNotification() {
        return lastNotification;
    }

    public void setLastNotification(Date lastNotification) {
        this.lastNotification = lastNotification;
    }

    public AddressPoint getAddressPoint() {
        return addressPoint;
    }

    public void setAddressPoint(AddressPoint addressPoint) {
        this.addressPoint = addressPoint;
    }

    public Criteria getCriteria() {
        return criteria;
    }

    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }
}
