/*
 * JPA entity for one set of notification filters. It holds chosen CPV sections and regions through
 * two join tables, a keyword string, a value range, contrAuthIdNo and contrAuthName, and a
 * frequency. Both collections load eagerly with the entity. Neither collection cascades, so the
 * referenced sections and regions must already exist.
 */
package cz.velterix.tenderaggregatorportlet.domain;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * Kritéria notifikací uživatele; freqNotif je "denně", "týdně" nebo "měsíčně".
 */
@Entity
@Table(name = "criteria")
public class Criteria implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Each selected section is one row in criteria_cpv_section keyed by criteria_id and
     * cpv_section_id. Because this is a Set, the same section instance is held only once.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "criteria_cpv_section", joinColumns =
    @JoinColumn(name = "criteria_id"), inverseJoinColumns =
    @JoinColumn(name = "cpv_section_id"))
    private Set<CpvSection> cpvSections;

    /**
     * Follows the same pattern through criteria_region, and stays null until set because no empty
     * Set is created here.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "criteria_region", joinColumns =
    @JoinColumn(name = "criteria_id"), inverseJoinColumns =
    @JoinColumn(name = "region_id"))
    private Set<Region> regions;

    /**
     * Stored as one free-text column; nothing here splits it into separate words.
     */
    @Column(name = "keywords")
    private String keywords;

    /**
     * The lower bound is a nullable Float, and nothing here ensures that valueFrom does not exceed
     * valueTo.
     */
    @Column(name = "value_from")
    private Float valueFrom;

    @Column(name = "value_to")
    private Float valueTo;

    /**
     * Stored as text next to contrAuthName; the two are independent columns, and neither is
     * checked against any LegalEntity.
     */
    @Column(name = "contr_auth_id_no")
    private String contrAuthIdNo;

    @Column(name = "contr_auth_name")
    private String contrAuthName;

    /**
     * A plain String, so values other than the three listed are stored unchanged.
     */
    @Column(name = "freq_notif")
    private String freqNotif;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Set<CpvSection> getCpvSections() {
        return cpvSections;
    }

    public void setCpvSections(Set<CpvSection> cpvSections) {
        this.cpvSections = cpvSections;
    }

    public Set<Region> getRegions() {
        return regions;
    }

    public void setRegions(Set<Region> regions) {
        this.regions = regions;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public Float getValueFrom() {
        return valueFrom;
    }

    public void setValueFrom(Float valueFrom) {
        this.valueFrom = valueFrom;
    }

    public Float getValueTo() {
        return valueTo;
    }

    public void setValueTo(Float valueTo) {
        this.valueTo = valueTo;
    }

    public String getContrAuthIdNo() {
        return contrAuthIdNo;
    }

    public void setContrAuthIdNo(String contrAuthIdNo) {
        this.contrAuthIdNo = contrAuthIdNo;
    }

    public String getContrAuthName() {
        return contrAuthName;
    }

    public void setContrAuthName(String contrAuthName) {
        this.contrAuthName = contrAuthName;
    }

    public String getFreqNotif() {
        return freqNotif;
    }

    public void setFreqNotif(String freqNotif) {
        this.freqNotif = freqNotif;
    }
}
