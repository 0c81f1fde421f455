/*
 * Serializable data holder for one tender. It holds the market, contracting authority, place of
 * performance, state, identifiers on the market, dates, text requirements, yes/no offer
 * conditions, estimated value with currency, CPV categories, and record creation and update times.
 * The associated objects start as fresh empty instances, so a new Tender can be filled through its
 * getters without setting them first. Apart from plain accessors, the only logic is toString. It
 * formats the dates, pulls in the contracting authority's details and address, and lists the
 * categories as a multi-line report with Czech labels.
 */
package cz.velterix.tenderaggregatordatamining.domain;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Tender implements Serializable {
	
	/**
	 * Fixed version id, so serialized tenders stay readable as long as this value is left
	 * unchanged.
	 */
	private static final long serialVersionUID = 1214343619408357792L;
	/**
	 * Boxed so it can be null; toString does not print it.
	 */
	private Long id;
	/**
	 * Starts as an empty instance because toString calls tenderMarket.getName() without a null
	 * check, so the setter must not be given null if the tender will be printed.
	 */
	private TenderMarket tenderMarket = new TenderMarket();
	/**
	 * Unlike the market and state, a null authority is tolerated by toString, which then prints
	 * empty strings.
	 */
	private LegalEntity contractingAuthority = new LegalEntity();
	private AddressPoint placeOfPerformance = new AddressPoint();
	private String name;
	/**
	 * Also read without a null check in toString, through state.getState().
	 */
	private State state = new State();
	private String urlOnTenderMarket;
	private String idOnTenderMarket;
	/**
	 * Printed as a date only, while deadline, created and updated also carry the time to the
	 * second.
	 */
	private Calendar startDate;
	private Calendar deadline;
	private String description;
	private String typeOfPerformance;
	/**
	 * This and the other Boolean fields are boxed, so they may be null, and toString then prints
	 * the word null for them.
	 */
	private Boolean frameworkAgreement;
	private String procurementResult;
	/**
	 * Printed together with currency, separated by a space, using Float's own text form.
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
	private Calendar dateAndTimeOfOpeningOffers;
	private Boolean publicOpeningOffers;
	private Boolean requirementToSubmitSamples;
	/**
	 * A HashSet, so duplicates are judged by CpvCategory's equals and hashCode, and iteration
	 * order is not defined.
	 */
	private Set<CpvCategory> cpvCategories = new HashSet<CpvCategory>();
	private Calendar created;
	private Calendar updated;
	
	/**
	 * Leaves every field at its declared start value: empty associated objects and set, and null
	 * everywhere else.
	 */
	public Tender(){
		
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	public TenderMarket getTenderMarket() {
		return tenderMarket;
	}

	public void setTenderMarket(TenderMarket tenderMarket) {
		this.tenderMarket = tenderMarket;
	}
	
	public LegalEntity getContractingAuthority() {
		return contractingAuthority;
	}

	public void setContractingAuthority(LegalEntity contractingAuthority) {
		this.contractingAuthority = contractingAuthority;
	}

	public AddressPoint getPlaceOfPerformance() {
		return placeOfPerformance;
	}

	public void setPlaceOfPerformance(AddressPoint placeOfPerformance) {
		this.placeOfPerformance = placeOfPerformance;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public String getUrlOnTenderMarket() {
		return urlOnTenderMarket;
	}

	public void setUrlOnTenderMarket(String urlOnTenderMarket) {
		this.urlOnTenderMarket = urlOnTenderMarket;
	}

	public Calendar getStartDate() {
		return startDate;
	}

	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}

	public Calendar getDeadline() {
		return deadline;
	}

	public void setDeadline(Calendar deadline) {
		this.deadline = deadline;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTypeOfPerformance() {
		return typeOfPerformance;
	}

	public void setTypeOfPerformance(String typeOfPerformance) {
		this.typeOfPerformance = typeOfPerformance;
	}

	public Boolean getFrameworkAgreement() {
		return frameworkAgreement;
	}

	public void setFrameworkAgreement(Boolean frameworkAgreement) {
		this.frameworkAgreement = frameworkAgreement;
	}

	public String getProcurementResult() {
		return procurementResult;
	}

	public void setProcurementResult(String procurementResult) {
		this.procurementResult = procurementResult;
	}

	public Float getEstimatedValue() {
		return estimatedValue;
	}

	public void setEstimatedValue(Float estimatedValue) {
		this.estimatedValue = estimatedValue;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getRequirementForQualificationSuppliers() {
		return requirementForQualificationSuppliers;
	}

	public void setRequirementForQualificationSuppliers(String requirementForQualificationSuppliers) {
		this.requirementForQualificationSuppliers = requirementForQualificationSuppliers;
	}

	public String getBasicQualificationRequirements() {
		return basicQualificationRequirements;
	}

	public void setBasicQualificationRequirements(String basicQualificationRequirements) {
		this.basicQualificationRequirements = basicQualificationRequirements;
	}

	public String getProfessionalQualificationRequirements() {
		return professionalQualificationRequirements;
	}

	public void setProfessionalQualificationRequirements(String professionalQualificationRequirements) {
		this.professionalQualificationRequirements = professionalQualificationRequirements;
	}

	public String getBasicCriterionForOfferClassification() {
		return basicCriterionForOfferClassification;
	}

	public void setBasicCriterionForOfferClassification(String basicCriterionForOfferClassification) {
		this.basicCriterionForOfferClassification = basicCriterionForOfferClassification;
	}

	public Boolean getVariantsOfOfferAccepted() {
		return variantsOfOfferAccepted;
	}

	public void setVariantsOfOfferAccepted(Boolean variantsOfOfferAccepted) {
		this.variantsOfOfferAccepted = variantsOfOfferAccepted;
	}

	public Boolean getUsingAuction() {
		return usingAuction;
	}

	public void setUsingAuction(Boolean usingAuction) {
		this.usingAuction = usingAuction;
	}

	public String getLanguageOfOffer() {
		return languageOfOffer;
	}

	public void setLanguageOfOffer(String languageOfOffer) {
		this.languageOfOffer = languageOfOffer;
	}

	public Boolean getEncryptOffer() {
		return encryptOffer;
	}

	public void setEncryptOffer(Boolean encryptOffer) {
		this.encryptOffer = encryptOffer;
	}

	public Boolean getProductSheetAsPartOfTheOffer() {
		return productSheetAsPartOfTheOffer;
	}

	public void setProductSheetAsPartOfTheOffer(Boolean productSheetAsPartOfTheOffer) {
		this.productSheetAsPartOfTheOffer = productSheetAsPartOfTheOffer;
	}

	public Boolean getTourOfThePlaceOfPerformance() {
		return tourOfThePlaceOfPerformance;
	}

	public void setTourOfThePlaceOfPerformance(Boolean tourOfThePlaceOfPerformance) {
		this.tourOfThePlaceOfPerformance = tourOfThePlaceOfPerformance;
	}

	public Calendar getDateAndTimeOfOpeningOffers() {
		return dateAndTimeOfOpeningOffers;
	}

	public void setDateAndTimeOfOpeningOffers(Calendar dateAndTimeOfOpeningOffers) {
		this.dateAndTimeOfOpeningOffers = dateAndTimeOfOpeningOffers;
	}

	public Boolean getPublicOpeningOffers() {
		return publicOpeningOffers;
	}

	public void setPublicOpeningOffers(Boolean publicOpeningOffers) {
		this.publicOpeningOffers = publicOpeningOffers;
	}

	public Boolean getRequirementToSubmitSamples() {
		return requirementToSubmitSamples;
	}

	public void setRequirementToSubmitSamples(Boolean requirementToSubmitSamples) {
		this.requirementToSubmitSamples = requirementToSubmitSamples;
	}
	
	/**
	 * Returns the live set, so adding to or removing from it changes this tender directly.
	 */
	public Set<CpvCategory> getCpvCategories() {
		return cpvCategories;
	}

	/**
	 * Stores the given reference as is; null is accepted, and toString then lists no categories.
	 */
	public void setCpvCategories(Set<CpvCategory> cpvCategories) {
		this.cpvCategories = cpvCategories;
	}

	public Calendar getCreated() {
		return created;
	}

	public void setCreated(Calendar created) {
		this.created = created;
	}

	public Calendar getUpdated() {
		return updated;
	}

	public void setUpdated(Calendar updated) {
		this.updated = updated;
	}

	public String getIdOnTenderMarket() {
		return idOnTenderMarket;
	}

	public void setIdOnTenderMarket(String idOntenderMarket) {
		this.idOnTenderMarket = idOntenderMarket;
	}
		
	/**
	 * Builds one line per attribute, each ending in a newline, with the CPV categories appended
	 * last. A null value in any field is printed as the word null, because string concatenation
	 * converts it that way.
	 */
	@Override
	public String toString(){
		// These stay null when the source Calendar is null, and are then printed as null.
		String formatedStartDate = null;
		String formatedDeadline = null;
		String formatedDateAndTimeOfOpeningOffers = null;
		String formatedCreated = null;
		String formatedUpdated = null;
		
		if(startDate != null){
			// A new formatter is built on each call because SimpleDateFormat is not thread-safe
			// and so is not shared. Formatting goes through getTime(), so the output follows the
			// JVM's default time zone, not the Calendar's own zone.
			DateFormat formatStartDate = new SimpleDateFormat("dd.MM.yyyy");
			formatedStartDate = formatStartDate.format(startDate.getTime());
		}		
		if(deadline != null){
			// HH is the 24-hour clock, so a deadline at 2 pm on the hour prints its time as
			// 14:00:00.
			DateFormat formatDeadline = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");		
			formatedDeadline = formatDeadline.format(deadline.getTime());
		}	
		if(dateAndTimeOfOpeningOffers != null){
			// Minutes only, with no seconds: a time of 9:05 prints as 09:05.
			DateFormat formatDateAndTimeOfOpeningOffers = new SimpleDateFormat("dd.MM.yyyy HH:mm");
			formatedDateAndTimeOfOpeningOffers = formatDateAndTimeOfOpeningOffers.format(dateAndTimeOfOpeningOffers.getTime());
		}	
		if(created != null){
			DateFormat formatCreated = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
			formatedCreated = formatCreated.format(created.getTime());
		}		
		if(updated != null){
			DateFormat formatUpdated = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
			formatedUpdated = formatUpdated.format(updated.getTime());
		}
		
		// Only the authority itself is null-checked. Its legal form, address point, street, town,
		// region and country are read directly, so they must be present when the authority is set.
		String contractingAuthorityName = getContractingAuthority() != null ? getContractingAuthority().getName() : "";
		String contractingAuthorityIdNo = getContractingAuthority() != null ? getContractingAuthority().getIdentificationNumber() : "";
		String contractingAuthorityVat = getContractingAuthority() != null ? getContractingAuthority().getVatNumber() : "";
		String contractingAuthorityLegalForm = getContractingAuthority() != null ? getContractingAuthority().getLegalForm().getLegalForm() : "";
		String contractingAuthorityStreet = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getStreet().getName() : "";
		String contractingAuthorityLandRegistryNumber = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getLandRegistryNumber() : "";
		String contractingAuthorityHouseNumber = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getHouseNumber() : "";
		String contractingAuthorityTown = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getTown().getName() : "";
		String contractingAuthorityQuarter = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getTown().getQuarter() : "";
		String contractingAuthorityPostaCode = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getTown().getPostalCode() : "";
		String contractingAuthorityRegion = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getRegion().getName() : "";
		String contractingAuthorityCountryLongName = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getCountry().getLongName() : "";
		String contractingAuthorityCountryShortName = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getCountry().getShortName() : "";
		// Falls back to null rather than an empty string, since the coordinates are Float and not
		// String.
		Float contractingAuthorityLatitude = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getLatitude() : null;
		Float contractingAuthorityLongitude = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getLongitude() : null;
		
		// Stays empty when the set is null or empty, so the report then ends right after the
		// category heading line.
		String cpvCategoriesToString = "";
		if(cpvCategories != null){
			Iterator iterator = cpvCategories.iterator();
			while (iterator.hasNext()) {
				CpvCategory cpvCategory = (CpvCategory) iterator.next();
				// Each category's own toString is added, followed by a newline, in the set's
				// iteration order.
				cpvCategoriesToString += cpvCategory.toString() + "\n";
			}
		}
		
		// The authority's name appears twice, under two labels. The estimated value follows
		// Float.toString, so 15000000 prints as 1.5E7 before the currency.
		return "Název tržiště: " + tenderMarket.getName() + "\n" 
				+ "URL zakázky na tržišti: " + getUrlOnTenderMarket() + "\n" 
				+ "ID zakázky na tržišti: " + getIdOnTenderMarket() + "\n" 
				+ "Název zadavatele: " + contractingAuthorityName + "\n" 
				+ "Název zakázky: " + name + "\n"
				+ "Popis zakázky: " + description + "\n"
				+ "Stav zakázky: " + state.getState() + "\n"
				+ "Typ plnění: " + typeOfPerformance + "\n"
				+ "Zadávací lhůta: " + formatedStartDate + "\n"
				+ "Termín pro nabídky: " + formatedDeadline + "\n"
				+ "Zadavatel - název: " + contractingAuthorityName + "\n"
				+ "Zadavatel - IČO: " + contractingAuthorityIdNo + "\n"
				+ "Zadavatel - DIČ: " + contractingAuthorityVat + "\n"
				+ "Zadavatel - právní forma: " + contractingAuthorityLegalForm + "\n"
				+ "Zadavatel - ulice: " + contractingAuthorityStreet + "\n"
				+ "Zadavatel - číslo popisné: " + contractingAuthorityLandRegistryNumber + "\n"
				+ "Zadavatel - číslo orientační: " + contractingAuthorityHouseNumber + "\n"
				+ "Zadavatel - město: " + contractingAuthorityTown + "\n" 
				+ "Zadavatel - čtvrť: " + contractingAuthorityQuarter + "\n"
				+ "Zadavatel - PSČ: " + contractingAuthorityPostaCode + "\n"
				+ "Zadavatel - kraj: " + contractingAuthorityRegion + "\n" 
				+ "Zadavatel - stát: " + contractingAuthorityCountryLongName + "\n"
				+ "Zadavatel - stát - zkratka: " + contractingAuthorityCountryShortName + "\n"
				+ "Zadavatel - latitude: " + contractingAuthorityLatitude + "\n"
				+ "Zadavatel - longitude: " + contractingAuthorityLongitude + "\n"
				+ "Rámcová smlouva: " + frameworkAgreement + "\n"
				+ "Výsledkem zadávacího řízení bude: " + procurementResult + "\n"
				+ "Předpokládaná hodnota: " + estimatedValue + " " + currency + "\n"
				+ "Požadavek na kvalifikaci dodavatelů: " + requirementForQualificationSuppliers + "\n"
				+ "Základní kvalifikační předpoklady: " + basicQualificationRequirements + "\n"
				+ "Profesní kvalifikační předpoklady: " + professionalQualificationRequirements + "\n"
				+ "Základní kritérium pro hodnocení nabídek: " + basicCriterionForOfferClassification + "\n"
				+ "Jsou přijímány varianty nabídky: " + variantsOfOfferAccepted + "\n"
				+ "Použít aukci: " + usingAuction + "\n"
				+ "Jazyk, ve kterém bude nabídka podána: " + languageOfOffer + "\n"
				+ "Povinnost šifrovat nabídku: " + encryptOffer + "\n"
				+ "Součást nabídky bude tvořit produktový list dodavatele: " + productSheetAsPartOfTheOffer + "\n"
				+ "Bude se konat prohlídka místa plnění: " + tourOfThePlaceOfPerformance + "\n"
				+ "Datum a čas konání otevírání nabídek: " + formatedDateAndTimeOfOpeningOffers + "\n"
				+ "Bude otevírání nabídek veřejné: " + publicOpeningOffers + "\n"
				+ "Bude požadováno předložení vzorků: " + requirementToSubmitSamples + "\n"
				+ "Datum vytvoření záznamu se zakázkou v databázi: " + formatedCreated + "\n"
				+ "Datum úpravy záznamu se zakázkou v databázi: " + formatedUpdated + "\n"
				+ "CPV kategorie: " + "\n"
				+ cpvCategoriesToString;
	}
	
}
