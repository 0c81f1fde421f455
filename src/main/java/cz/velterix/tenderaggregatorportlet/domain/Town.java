/*
 * Maps a town row: name, quarter, postal code and the region the town belongs to, under a
 * database-generated Long key. The region is fetched eagerly with the town. Street cascades to
 * Town, but this reference has no cascade, so a Region must already be persisted before a town
 * that points to it is saved.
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
 * Obec.
 */
@Entity
@Table(name = "town")
public class Town implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "name")
    private String name;

    @Column(name = "quarter")
    private String quarter;

    /**
     * Stored as a String, so leading zeros and any spacing in the code are kept as written.
     */
    @Column(name = "postal_code")
    private String postalCode;

    /**
     * No cascade here, so saving or removing a town never writes the region row.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "region_id")
    private Region region;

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

    public String getQuarter() {
        return quarter;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }
}
