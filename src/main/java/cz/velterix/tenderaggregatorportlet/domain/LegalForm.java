/*
 * JPA entity for legal_form pairing a numeric code with its text name; LegalEntity refers to it
 * without cascading.
 */
package cz.velterix.tenderaggregatorportlet.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Právní forma podle číselníku právních forem.
 */
@Entity
@Table(name = "legal_form")
public class LegalForm implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Identity-generated Long that stays null until the entity is saved.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * A boxed Integer, so the column may stay null when only the text name is known.
     */
    @Column(name = "legal_form_code")
    private Integer legalFormCode;

    @Column(name = "legal_form")
    private String legalForm;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLegalFormCode() {
        return legalFormCode;
    }

    public void setLegalFormCode(Integer legalFormCode) {
        this.legalFormCode = legalFormCode;
    }

    public String getLegalForm() {
        return legalForm;
    }

    public void setLegalForm(String legalForm) {
        this.legalForm = legalForm;
    }
}
