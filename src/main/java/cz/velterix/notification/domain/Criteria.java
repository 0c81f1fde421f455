/*
 * Holds one set of notification criteria: CPV sections and regions, keywords, a value range, the
 * contracting authority's identification number and name, and the notification frequency.
 * Accessors store and return values without checks.
 */
package cz.velterix.notification.domain;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Kritéria, podle kterých uživatel dostává notifikace; freqNotif je "denně", "týdně" nebo "měsíčně".
 */
public class Criteria implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	/**
	 * Both sets start as empty HashSets, so getters return non-null collections until a setter
	 * replaces them. Neither element class overrides equals, so adding the same object twice keeps
	 * it once, while two equal-looking instances stay as two.
	 */
	private Set<CpvSection> cpvSections = new HashSet<CpvSection>();
	private Set<Region> regions = new HashSet<Region>();
	private String keywords;
	/**
	 * valueFrom and valueTo are independent nullable Float bounds; a null one is simply unset.
	 */
	private Float valueFrom;
	private Float valueTo;
	private String contrAuthIdNo;
	private String contrAuthName;
	/**
	 * HibernateUserDao compares this text exactly with 'týdně' and 'měsíčně' for the weekly and
	 * monthly periods. Any other text, or null, falls to the one-day period.
	 */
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
