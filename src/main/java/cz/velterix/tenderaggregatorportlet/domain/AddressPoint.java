/*
 * JPA entity mapped to address_point. It holds text and numeric parts of an address, latitude and
 * longitude, and four many-to-one links resolved through foreign-key columns. All four links load
 * eagerly, so reading one address point also reads its street, town, region and country.
 */
package cz.velterix.tenderaggregatorportlet.domain;

import java.io.Serializable;

import javax.persistence.CascadeType;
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
 * Adresní bod; ulici a obec uloží spolu s ním, kraj a stát se jen odkazují.
 */
@Entity
@Table(name = "address_point")
public class AddressPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database through an identity column, so it stays null on a new object until
     * the object is saved.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "land_registry_number")
    private String landRegistryNumber;

    @Column(name = "house_number")
    private String houseNumber;

    @Column(name = "address_by_text")
    private String addressByText;

    /**
     * Latitude and longitude are separate nullable Float columns, and nothing here checks their
     * ranges.
     */
    @Column(name = "latitude")
    private Float latitude;

    @Column(name = "longitude")
    private Float longitude;

    /**
     * CascadeType.ALL includes remove and merge, so deleting this address point also deletes the
     * street it refers to.
     */
    @ManyToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    @JoinColumn(name = "street_id")
    private Street street;

    /**
     * Uses the same cascade as street, so the town row follows this entity's save, merge and
     * delete.
     */
    @ManyToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    @JoinColumn(name = "town_id")
    private Town town;

    /**
     * Not cascaded, so a region given here must already be persistent, or Hibernate fails on flush
     * with a transient-object error.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "region_id")
    private Region region;

    /**
     * The same rule as for region applies to country.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "country_id")
    private Country country;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLandRegistryNumber() {
        return landRegistryNumber;
    }

    public void setLandRegistryNumber(String landRegistryNumber) {
        this.landRegistryNumber = landRegistryNumber;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getAddressByText() {
        return addressByText;
    }

    public void setAddressByText(String addressByText) {
        this.addressByText = addressByText;
    }

    public Float getLatitude() {
        return latitude;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

    public Street getStreet() {
        return street;
    }

    public void setStreet(Street street) {
        this.street = street;
    }

    public Town getTown() {
        return town;
    }

    public void setTown(Town town) {
        this.town = town;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }
}
