/*
 * A serializable mutable bean that holds one procurement tender, which is a public contract
 * offered on a tender market. The record covers the market, the contracting authority, the place
 * of performance, dates, offer conditions, flags and CPV classification. Collaborator objects
 * start as empty instances rather than null, and toString relies on that when it reads them.
 * Getters and setters pass references straight through with no checks or copies. toString is the
 * only method with logic. It formats the date fields, pulls the authority's nested name and
 * address details, and lists the CPV categories into one multi-line text with Czech labels.
 */
package cz.velterix.notification.domain;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class Tender implements Serializable {
	
	/**
	 * Fixed stream version for Java serialization; changing it makes previously serialized Tender
	 * instances unreadable by this class.
	 */
	private static final long serialVersionUID = 1214343619408357792L;
	private Long id;
	/**
	 * Starts as an empty instance, not null, because toString calls tenderMarket.getName() without
	 * a null check.
	 */
	private TenderMarket tenderMarket = new TenderMarket();
	/**
	 * Starts as an empty instance; toString tests this reference for null but then walks its
	 * nested legal form and address objects without further checks.
	 */
	private LegalEntity contractingAuthority = new LegalEntity();
	/**
	 * Starts as an empty instance so a new Tender always has a place-of-performance object to fill
	 * in.
	 */
	private AddressPoint placeOfPerformance = new AddressPoint();
	private String name;
	/**
	 * Starts as an empty instance because toString calls state.getState() directly.
	 */
	private State state = new State();
	private String urlOnTenderMarket;
	private String idOnTenderMarket;
	/**
	 * Rendered by toString as date only (day.month.four-digit year), with no time part, unlike the
	 * other Calendar fields.
	 */
	private Calendar startDate;
	/**
	 * Rendered by toString with hours, minutes and seconds in 24-hour form after the date.
	 */
	private Calendar deadline;
	private String description;
	private String typeOfPerformance;
	/**
	 * A boxed Boolean, so it has three states: true, false, or null for unknown; toString prints
	 * null as the text "null". The other Boolean fields behave the same way.
	 */
	private Boolean frameworkAgreement;
	private String procurementResult;
	/**
	 * A boxed Float, so an unknown value stays null; toString joins it with currency, so a missing
	 * pair prints as "null null".
	 */
	private Float estimatedValue;
	private String currency;
	private String requirementForQualificationSuppliers;
	private String basicQualificationRequirements;
	private String professionalQualificationRequirements;
	private String basicCriterionForOfferClassification;	
	private Boolean variantsOfOfferAccepted;
	private Boolean usingAuction;
	private String languageOfOffer;
	private Boolean encryptOffer;
	private Boolean productSheetAsPartOfTheOffer;
	private Boolean tourOfThePlaceOfPerformance;
	/**
	 * Rendered by toString down to minutes only, with no seconds.
	 */
	private Calendar dateAndTimeOfOpeningOffers;
	private Boolean publicOpeningOffers;
	private Boolean requirementToSubmitSamples;
	/**
	 * Starts as an empty HashSet, so a new Tender has no categories; toString still guards against
	 * null because setCpvCategories can replace it with null.
	 */
	private Set<CpvCategory> cpvCategories = new HashSet<CpvCategory>();
	/**
	 * Unlike cpvCategories, this set starts as null and stays null until setCpvSections is called;
	 * toString does not print it.
	 */
	private Set<CpvSection> cpvSections;
	/**
	 * Together with updated, rendered by toString with seconds precision; this class never fills
	 * either field itself.
	 */
	private Calendar created;
	private Calendar updated;
	
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * @return the tenderMarket
	 */
	public TenderMarket getTenderMarket() {
		// Returns the stored reference itself, so changes made to the returned object show up in
		// this Tender.
		return tenderMarket;
	}
	/**
	 * @param tenderMarket the tenderMarket to set
	 */
	public void setTenderMarket(TenderMarket tenderMarket) {
		// A null here makes a later toString call fail, because toString dereferences tenderMarket
		// unguarded.
		this.tenderMarket = tenderMarket;
	}
	/**
	 * @return the contractingAuthority
	 */
	public LegalEntity getContractingAuthority() {
		return contractingAuthority;
	}
	/**
	 * @param contractingAuthority the contractingAuthority to set
	 */
	public void setContractingAuthority(LegalEntity contractingAuthority) {
		// Passing null is tolerated by toString, which then prints empty authority text fields and
		// null coordinates.
		this.contractingAuthority = contractingAuthority;
	}
	/**
	 * @return the placeOfPerformance
	 */
	public AddressPoint getPlaceOfPerformance() {
		return placeOfPerformance;
	}
	/**
	 * @param placeOfPerformance the placeOfPerformance to set
	 */
	public void setPlaceOfPerformance(AddressPoint placeOfPerformance) {
		this.placeOfPerformance = placeOfPerformance;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the state
	 */
	public State getState() {
		return state;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(State state) {
		// As with tenderMarket, a null state makes toString throw when it reads the state text.
		this.state = state;
	}
	/**
	 * @return the urlOnTenderMarket
	 */
	public String getUrlOnTenderMarket() {
		return urlOnTenderMarket;
	}
	/**
	 * @param urlOnTenderMarket the urlOnTenderMarket to set
	 */
	public void setUrlOnTenderMarket(String urlOnTenderMarket) {
		this.urlOnTenderMarket = urlOnTenderMarket;
	}
	/**
	 * @return the startDate
	 */
	public Calendar getStartDate() {
		return startDate;
	}
	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}
	/**
	 * @return the deadline
	 */
	public Calendar getDeadline() {
		return deadline;
	}
	/**
	 * @param deadline the deadline to set
	 */
	public void setDeadline(Calendar deadline) {
		this.deadline = deadline;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * @return the typeOfPerformance
	 */
	public String getTypeOfPerformance() {
		return typeOfPerformance;
	}
	/**
	 * @param typeOfPerformance the typeOfPerformance to set
	 */
	public void setTypeOfPerformance(String typeOfPerformance) {
		this.typeOfPerformance = typeOfPerformance;
	}
	/**
	 * @return the frameworkAgreement
	 */
	public Boolean getFrameworkAgreement() {
		return frameworkAgreement;
	}
	/**
	 * @param frameworkAgreement the frameworkAgreement to set
	 */
	public void setFrameworkAgreement(Boolean frameworkAgreement) {
		this.frameworkAgreement = frameworkAgreement;
	}
	/**
	 * @return the procurementResult
	 */
	public String getProcurementResult() {
		return procurementResult;
	}
	/**
	 * @param procurementResult the procurementResult to set
	 */
	public void setProcurementResult(String procurementResult) {
		this.procurementResult = procurementResult;
	}
	/**
	 * @return the estimatedValue
	 */
	public Float getEstimatedValue() {
		return estimatedValue;
	}
	/**
	 * @param estimatedValue the estimatedValue to set
	 */
	public void setEstimatedValue(Float estimatedValue) {
		this.estimatedValue = estimatedValue;
	}
	/**
	 * @return the currency
	 */
	public String getCurrency() {
		return currency;
	}
	/**
	 * @param currency the currency to set
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	/**
	 * @return the requirementForQualificationSuppliers
	 */
	public String getRequirementForQualificationSuppliers() {
		return requirementForQualificationSuppliers;
	}
	/**
	 * @param requirementForQualificationSuppliers the requirementForQualificationSuppliers to set
	 */
	public void setRequirementForQualificationSuppliers(
			String requirementForQualificationSuppliers) {
		this.requirementForQualificationSuppliers = requirementForQualificationSuppliers;
	}
	/**
	 * @return the basicQualificationRequirements
	 */
	public String getBasicQualificationRequirements() {
		return basicQualificationRequirements;
	}
	/**
	 * @param basicQualificationRequirements the basicQualificationRequirements to set
	 */
	public void setBasicQualificationRequirements(
			String basicQualificationRequirements) {
		this.basicQualificationRequirements = basicQualificationRequirements;
	}
	/**
	 * @return the professionalQualificationRequirements
	 */
	public String getProfessionalQualificationRequirements() {
		return professionalQualificationRequirements;
	}
	/**
	 * @param professionalQualificationRequirements the professionalQualificationRequirements to set
	 */
	public void setProfessionalQualificationRequirements(
			String professionalQualificationRequirements) {
		this.professionalQualificationRequirements = professionalQualificationRequirements;
	}
	/**
	 * @return the basicCriterionForOfferClassification
	 */
	public String getBasicCriterionForOfferClassification() {
		return basicCriterionForOfferClassification;
	}
	/**
	 * @param basicCriterionForOfferClassification the basicCriterionForOfferClassification to set
	 */
	public void setBasicCriterionForOfferClassification(
			String basicCriterionForOfferClassification) {
		this.basicCriterionForOfferClassification = basicCriterionForOfferClassification;
	}
	/**
	 * @return the variantsOfOfferAccepted
	 */
	public Boolean getVariantsOfOfferAccepted() {
		return variantsOfOfferAccepted;
	}
	/**
	 * @param variantsOfOfferAccepted the variantsOfOfferAccepted to set
	 */
	public void setVariantsOfOfferAccepted(Boolean variantsOfOfferAccepted) {
		this.variantsOfOfferAccepted = variantsOfOfferAccepted;
	}
	/**
	 * @return the usingAuction
	 */
	public Boolean getUsingAuction() {
		return usingAuction;
	}
	/**
	 * @param usingAuction the usingAuction to set
	 */
	public void setUsingAuction(Boolean usingAuction) {
		this.usingAuction = usingAuction;
	}
	/**
	 * @return the languageOfOffer
	 */
	public String getLanguageOfOffer() {
		return languageOfOffer;
	}
	/**
	 * @param languageOfOffer the languageOfOffer to set
	 */
	public void setLanguageOfOffer(String languageOfOffer) {
		this.languageOfOffer = languageOfOffer;
	}
	/**
	 * @return the encryptOffer
	 */
	public Boolean getEncryptOffer() {
		return encryptOffer;
	}
	/**
	 * @param encryptOffer the encryptOffer to set
	 */
	public void setEncryptOffer(Boolean encryptOffer) {
		this.encryptOffer = encryptOffer;
	}
	/**
	 * @return the productSheetAsPartOfTheOffer
	 */
	public Boolean getProductSheetAsPartOfTheOffer() {
		return productSheetAsPartOfTheOffer;
	}
	/**
	 * @param productSheetAsPartOfTheOffer the productSheetAsPartOfTheOffer to set
	 */
	public void setProductSheetAsPartOfTheOffer(Boolean productSheetAsPartOfTheOffer) {
		this.productSheetAsPartOfTheOffer = productSheetAsPartOfTheOffer;
	}
	/**
	 * @return the tourOfThePlaceOfPerformance
	 */
	public Boolean getTourOfThePlaceOfPerformance() {
		return tourOfThePlaceOfPerformance;
	}
	/**
	 * @param tourOfThePlaceOfPerformance the tourOfThePlaceOfPerformance to set
	 */
	public void setTourOfThePlaceOfPerformance(Boolean tourOfThePlaceOfPerformance) {
		this.tourOfThePlaceOfPerformance = tourOfThePlaceOfPerformance;
	}
	/**
	 * @return the dateAndTimeOfOpeningOffers
	 */
	public Calendar getDateAndTimeOfOpeningOffers() {
		return dateAndTimeOfOpeningOffers;
	}
	/**
	 * @param dateAndTimeOfOpeningOffers the dateAndTimeOfOpeningOffers to set
	 */
	public void setDateAndTimeOfOpeningOffers(Calendar dateAndTimeOfOpeningOffers) {
		this.dateAndTimeOfOpeningOffers = dateAndTimeOfOpeningOffers;
	}
	/**
	 * @return the publicOpeningOffers
	 */
	public Boolean getPublicOpeningOffers() {
		return publicOpeningOffers;
	}
	/**
	 * @param publicOpeningOffers the publicOpeningOffers to set
	 */
	public void setPublicOpeningOffers(Boolean publicOpeningOffers) {
		this.publicOpeningOffers = publicOpeningOffers;
	}
	/**
	 * @return the requirementToSubmitSamples
	 */
	public Boolean getRequirementToSubmitSamples() {
		return requirementToSubmitSamples;
	}
	/**
	 * @param requirementToSubmitSamples the requirementToSubmitSamples to set
	 */
	public void setRequirementToSubmitSamples(Boolean requirementToSubmitSamples) {
		this.requirementToSubmitSamples = requirementToSubmitSamples;
	}
	
	/**
	 * @return the cpvCategories
	 */
	public Set<CpvCategory> getCpvCategories() {
		// Returns the live set, not a copy, so callers can add categories directly through it.
		return cpvCategories;
	}
	/**
	 * @param cpvCategories the cpvCategories to set
	 */
	public void setCpvCategories(Set<CpvCategory> cpvCategories) {
		// Accepts null; toString then prints an empty category list.
		this.cpvCategories = cpvCategories;
	}
	/**
	 * @return the created
	 */
	public Calendar getCreated() {
		return created;
	}
	/**
	 * @param created the created to set
	 */
	public void setCreated(Calendar created) {
		this.created = created;
	}
	/**
	 * @return the updated
	 */
	public Calendar getUpdated() {
		return updated;
	}
	/**
	 * @param updated the updated to set
	 */
	public void setUpdated(Calendar updated) {
		this.updated = updated;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Each formatted string stays null when its Calendar is unset, and string concatenation in
		// the return prints such a value as "null".
		String formatedStartDate = null;
		String formatedDeadline = null;		
		String formatedDateAndTimeOfOpeningOffers = null;
		String formatedCreated = null;
		String formatedUpdated = null;
		
		if(startDate != null) {
		    // A new SimpleDateFormat is built on each call because that class is not thread-safe.
		    // It uses the JVM default time zone, so getTime() converts the Calendar to an instant
		    // and its own time zone setting is lost.
		    DateFormat formatStartDate = new SimpleDateFormat("dd.MM.yyyy");
		    formatedStartDate = formatStartDate.format(startDate.getTime());
		}
		
		if(deadline != null) {
		    // Pattern includes HH:mm:ss in 24-hour form, so a deadline at 2:05:09 PM prints the
		    // time as 14:05:09 after the date.
		    DateFormat formatDeadline = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		    formatedDeadline = formatDeadline.format(deadline.getTime());
		}

		if(dateAndTimeOfOpeningOffers != null) {
		    // Pattern stops at minutes, so a value at 9:30:45 prints as 09:30 with the seconds
		    // dropped.
		    DateFormat formatDateAndTimeOfOpeningOffers = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		    formatedDateAndTimeOfOpeningOffers = formatDateAndTimeOfOpeningOffers.format(dateAndTimeOfOpeningOffers.getTime());
		}

		if(created != null) {
		    // Same seconds-precision pattern as deadline and updated; each block builds its own
		    // formatter.
		    DateFormat formatCreated = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		    formatedCreated = formatCreated.format(created.getTime());
		}
		
		if(updated != null) {
		    DateFormat formatUpdated = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		    formatedUpdated = formatUpdated.format(updated.getTime());
		}
		
		// Each authority field checks only that the authority object exists and then calls getters
		// along its chain. For a missing authority, the String fields become "" and the two
		// coordinates become null.
		String contractingAuthorityName = (getContractingAuthority() != null) ? getContractingAuthority().getName() : "";
		String contractingAuthorityIdNo = (getContractingAuthority() != null) ? getContractingAuthority().getIdentificationNumber() : "";
		String contractingAuthorityVat = (getContractingAuthority() != null) ? getContractingAuthority().getVatNumber() : "";
		// Reads through the legal-form object to its text value, so the authority must hold a
		// non-null legal form when it is present.
		String contractingAuthorityLegalForm = (getContractingAuthority() != null) ? getContractingAuthority().getLegalForm().getLegalForm() : "";
		// Street, town, region and country are nested objects under the authority's address point,
		// and each is dereferenced in turn.
		String contractingAuthorityStreet = (getContractingAuthority() != null) ? getContractingAuthority().getAddressPoint().getStreet().getName() : "";
		String contractingAuthorityLandRegistryNumber = (getContractingAuthority() != null) ? getContractingAuthority().getAddressPoint().getLandRegistryNumber() : "";
		String contractingAuthorityHouseNumber = (getContractingAuthority() != null) ? getContractingAuthority().getAddressPoint().getHouseNumber() : "";
		String contractingAuthorityTown = (getContractingAuthority() != null) ? getContractingAuthority().getAddressPoint().getTown().getName() : "";
		String contractingAuthorityQuarter = (getContractingAuthority() != null) ? getContractingAuthority().getAddressPoint().getTown().getQuarter() : "";
		String contractingAuthorityPostaCode = (getContractingAuthority() != null) ? getContractingAuthority().getAddressPoint().getTown().getPostalCode() : "";
		String contractingAuthorityRegion = (getContractingAuthority() != null) ? getContractingAuthority().getAddressPoint().getRegion().getName() : "";
		String contractingAuthorityCountryLongName = (getContractingAuthority() != null) ? getContractingAuthority().getAddressPoint().getCountry().getLongName() : "";
		String contractingAuthorityCountryShortName = (getContractingAuthority() != null) ? getContractingAuthority().getAddressPoint().getCountry().getShortName() : "";
		// Float rather than float, so a missing authority yields null and prints as "null" instead
		// of 0.0.
		Float contractingAuthorityLatitude = (getContractingAuthority() != null) ? getContractingAuthority().getAddressPoint().getLatitude() : null;
		Float contractingAuthorityLongitude = (getContractingAuthority() != null) ? getContractingAuthority().getAddressPoint().getLongitude() : null;
		
		// Built by repeated concatenation, with each category's own toString followed by a
		// newline. With two categories the result is two lines, each ending in a line break.
		String cpvCategoriesToString = "";
		if(cpvCategories != null) {
			// Iteration order follows the HashSet, so the printed order of categories is not fixed
			// and depends on the elements' hash codes.
			for(CpvCategory cpvCategory : cpvCategories) {
				cpvCategoriesToString += cpvCategory.toString()+"\n";
			}
		}

		
		//TODO udelat lepe a i s nazvy datovych poli
		return 
				"Název tržiště: " + tenderMarket.getName() + "\n" +
	            "URL zakázky na tržišti: " + getUrlOnTenderMarket() + "\n" +
	            "ID zakázky na tržišti: " + getIdOnTenderMarket() + "\n" +
	            "Název zadavatele: " + contractingAuthorityName +"\n" +
	            "Název zakázky: " + name + "\n" +
	            "Popis zakázky: " + description +"\n" +
	            "Stav zakázky: " + state.getState() + "\n" + 
	            "Typ plnění: "+typeOfPerformance+"\n" + 
	            "Zadávací lhůta: "+formatedStartDate+"\n" +
	            "Termín pro nabídky: "+formatedDeadline+"\n" +
			"Zadavatel - název: "+contractingAuthorityName+"\n" +
			"Zadavatel - IČO: "+contractingAuthorityIdNo+"\n" +
			"Zadavatel - DIČ: "+contractingAuthorityVat+"\n" +
			"Zadavatel - právní forma: "+contractingAuthorityLegalForm+"\n" +
			"Zadavatel - ulice: "+contractingAuthorityStreet+"\n" +
			"Zadavatel - číslo popisné: "+contractingAuthorityLandRegistryNumber+"\n" +
			"Zadavatel - číslo orientační: "+contractingAuthorityHouseNumber+"\n" +
			"Zadavatel - město: "+contractingAuthorityTown+"\n" +
			"Zadavatel - čtvrť: "+contractingAuthorityQuarter+"\n" +
			"Zadavatel - PSČ: "+contractingAuthorityPostaCode+"\n" +
			"Zadavatel - kraj: "+contractingAuthorityRegion+"\n" +
			"Zadavatel - stát: "+contractingAuthorityCountryLongName+"\n" +
			"Zadavatel - stát - zkratka: "+contractingAuthorityCountryShortName+"\n" +
			"Zadavatel - latitude: "+contractingAuthorityLatitude+"\n" +
			"Zadavatel - longitude: "+contractingAuthorityLongitude+"\n" +
	            "Rámcová smlouva: "+frameworkAgreement+"\n" +
	            "Výsledkem zadávacího řízení bude: "+procurementResult+"\n" +
            "Předpokládaná hodnota: "+estimatedValue+" "+currency+"\n" +
        "Požadavek na kvalifikaci dodavatelů: "+requirementForQualificationSuppliers+"\n" +
        "Základní kvalifikační předpoklady: "+basicQualificationRequirements+"\n" +
        "Profesní kvalifikační předpoklady: "+professionalQualificationRequirements+"\n" +
        "Základní kritérium pro hodnocení nabídek: "+basicCriterionForOfferClassification+"\n" +
        "Jsou přijímány varianty nabídky: "+variantsOfOfferAccepted+"\n" +
        "Použít aukci: "+usingAuction+"\n" +
        "Jazyk, ve kterém bude nabídka podána: "+languageOfOffer+"\n" +
        "Povinnost šifrovat nabídku: "+encryptOffer+"\n" +
        "Součást nabídky bude tvořit produktový list dodavatele: "+productSheetAsPartOfTheOffer+"\n" +
        "Bude se konat prohlídka místa plnění: "+tourOfThePlaceOfPerformance+"\n" +
        "Datum a čas konání otevírání nabídek: "+formatedDateAndTimeOfOpeningOffers+"\n" +
        "Bude otevírání nabídek veřejné: "+publicOpeningOffers+"\n" +
        "Bude požadováno předložení vzorků: "+requirementToSubmitSamples+"\n" +
        "Datum vytvoření záznamu se zakázkou v databázi: "+formatedCreated+"\n" +
        "Datum úpravy záznamu se zakázkou v databázi: "+formatedUpdated+"\n" +
             "CPV kategorie: \n"+cpvCategoriesToString;
	}
	
	/**
	 * @return the idOnTenderMarket
	 */
	public String getIdOnTenderMarket() {
		// Holds the tender's own identifier on the external market, which is separate from the
		// database id above.
		return idOnTenderMarket;
	}
	/**
	 * @param idOntenderMarket the idOnTenderMarket to set
	 */
	public void setIdOnTenderMarket(String idOntenderMarket) {
		// The parameter name's lowercase "t" differs from the field name, so the explicit this.
		// prefix is what selects the field.
		this.idOnTenderMarket = idOntenderMarket;
	}
	/**
	 * @return the cpvSections
	 */
	public Set<CpvSection> getCpvSections() {
		// Returns null unless setCpvSections has been called, because the field has no initial
		// set.
		return cpvSections;
	}
	/**
	 * @param cpvSections the cpvSections to set
	 */
	public void setCpvSections(Set<CpvSection> cpvSections) {
		// Stores the given reference as is, including null; nothing here links these sections to
		// cpvCategories.
		this.cpvSections = cpvSections;
	}
}
