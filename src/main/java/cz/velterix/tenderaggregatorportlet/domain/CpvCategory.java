/*
 * JPA entity for cpv_category with a number, a name and one link to its section; toString joins
 * the number and the name.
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
 * Kategorie CPV s jejím oddílem.
 */
@Entity
@Table(name = "cpv_category")
public class CpvCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Identity-generated Long, unlike the Integer id of CpvSection.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "number")
    private String number;

    @Column(name = "name")
    private String name;

    /**
     * Loaded eagerly through cpv_section_id and not cascaded, so the section must already be
     * persistent when a category is saved.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "cpv_section_id")
    private CpvSection cpvSection;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CpvSection getCpvSection() {
        return cpvSection;
    }

    public void setCpvSection(CpvSection cpvSection) {
        this.cpvSection = cpvSection;
    }

    @Override
    public String toString() {
        // The parts are separated by one space, and a null part prints as null; for example,
        // number "A" with name null gives "A null".
        return number + " " + name;
    }
}
