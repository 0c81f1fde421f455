/*
 * JPA entity that maps one row of the "tender" table to a procurement tender record. Four
 * many-to-one links (market, contracting authority, place of performance, state) and a set of CPV
 * categories are all loaded eagerly with the tender. Those categories come through the
 * tender_cpv_category join table. The getters and setters only read and write fields, without
 * copying. toString walks the linked objects and builds a multi-line report with Czech labels.
 * Three fields are marked transient, so they are kept only in memory and appear in that report but
 * are never stored.
 */
package cz.velterix.tenderaggregatorportlet.domain;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Persisted through the annotations on the fields, so the persistence provider reads and writes
 * the fields directly rather than going through the getters and setters.
 */
@Entity
@Table(name = "tender")
public class Tender implements Serializable{
	/**
	 * Fixed serial version, so serialized instances stay readable as long as this value is
	 * unchanged. If it changes, deserializing older streams fails with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1214343619408357792L;
	/**
	 * The database assigns the key on insert because of the IDENTITY strategy. On a freshly
	 * constructed tender the id stays null until the entity is persisted.
	 */
	@Id
    @Column(name = "id")
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    private Long id;
    /**
     * Starts as an empty TenderMarket instead of null. toString calls tenderMarket.getName()
     * without a null check, so this field must not be set to null before the report is built.
     */
    @ManyToOne (fetch= FetchType.EAGER)
    @JoinColumn(name = "tender_market_id")
    private TenderMarket tenderMarket = new TenderMarket();
    /**
     * Starts as an empty LegalEntity. Unlike the market and the state, toString checks this field
     * for null and prints empty strings for the authority's details when it is missing.
     */
    @ManyToOne (fetch= FetchType.EAGER)
    @JoinColumn(name = "legal_entity_id")
    private LegalEntity contractingAuthority = new LegalEntity();
    /**
     * The join column has no "_id" suffix, unlike the other foreign keys here. Any schema or query
     * change must use this exact column name.
     */
    @ManyToOne (fetch= FetchType.EAGER)
    @JoinColumn(name = "place_of_performance")
    private AddressPoint placeOfPerformance = new AddressPoint();
    @Column(name = "name")
    private String name;
    /**
     * Starts as an empty State. toString dereferences it through state.getState() with no null
     * check, so it must stay non-null whenever the report is built.
     */
    @ManyToOne (fetch= FetchType.EAGER)
    @JoinColumn(name = "state_id")
    private State state = new State();
    /**
     * Address and identifier of the tender on its source market, stored as plain strings with no
     * format check.
     */
    @Column(name = "url_on_tender_market")
    private String urlOnTenderMarket;
    @Column(name = "id_on_tender_market")
    private String idOnTenderMarket;
    /**
     * Only the day, month and year of this date appear in toString. Any time part is stored but
     * not shown in the report.
     */
    @Column(name = "start_date")
    private Date startDate;
    @Column(name = "deadline")
    private Date deadline;
    @Column(name = "description")
    private String description;
    /**
     * The transient fields here are not mapped to columns. Their values are lost when the tender
     * is loaded again from the database, so they print as "null" unless they were set on this
     * instance.
     */
    @Transient
    private String typeOfPerformance;
    @Transient
    private Boolean frameworkAgreement;
    @Transient
    private String procurementResult;
    /**
     * Stored as a Float with the currency in a separate column. toString prints the two together
     * on one line, joined by a space.
     */
    @Column(name = "estimated_value")
    private Float estimatedValue;
    @Column(name = "currency")
    private String currency;
    @Column(name = "requirement_for_qualification_suppliers")
    private String requirementForQualificationSuppliers;
    @Column(name = "basic_qualification_requirements")
    private String basicQualificationRequirements;
    @Column(name = "professional_qualification_requirements")
    private String professionalQualificationRequirements;
    @Column(name = "basic_criterion_for_offer_classification")
    private String basicCriterionForOfferClassification;
    @Column(name = "variants_of_offer_accepted")
    private Boolean variantsOfOfferAccepted;
    @Column(name = "using_auction")
    private Boolean usingAuction;
    @Column(name = "language_of_offer")
    private String languageOfOffer;
    @Column(name = "encrypt_offer")
    private Boolean encryptOffer;
    @Column(name = "product_sheet_as_part_of_the_offer")
    private Boolean productSheetAsPartOfTheOffer;
    @Column(name = "tour_of_the_place_of_performance")
    private Boolean tourOfThePlaceOfPerformance;
    @Column(name = "date_and_time_of_opening_offers")
    private Date dateAndTimeOfOpeningOffers;
    @Column(name = "public_opening_offers")
    private Boolean publicOpeningOffers;
    @Column(name = "requirement_to_submit_samples")
    private Boolean requirementToSubmitSamples;
    /**
     * Links tenders to CPV categories through the tender_cpv_category join table, using tender_id
     * and cpv_category_id. Eager fetching means the categories are loaded together with the
     * tender.
     */
    @OneToMany (fetch= FetchType.EAGER)
    @JoinTable(name="tender_cpv_category",
        joinColumns={@JoinColumn(name="tender_id", referencedColumnName="id")},
        inverseJoinColumns={@JoinColumn(name="cpv_category_id", referencedColumnName="id")})
    private Set<CpvCategory> cpvCategories = new HashSet<CpvCategory>();
    /**
     * Neither timestamp is filled in here, so the caller must set created and updated before
     * saving. Otherwise they stay null.
     */
    @Column(name = "created")
    private Date created;
    @Column(name = "updated")
    private Date updated;
	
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
		return tenderMarket;
	}
	/**
	 * @param tenderMarket the tenderMarket to set
	 */
	public void setTenderMarket(TenderMarket tenderMarket) {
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
	public Date getStartDate() {
		return startDate;
	}
	
	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	/**
	 * @return the deadline
	 */
	public Date getDeadline() {
		return deadline;
	}
	/**
	 * @param deadline the deadline to set
	 */
	public void setDeadline(Date deadline) {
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
	public Date getDateAndTimeOfOpeningOffers() {
		return dateAndTimeOfOpeningOffers;
	}
	/**
	 * @param dateAndTimeOfOpeningOffers the dateAndTimeOfOpeningOffers to set
	 */
	public void setDateAndTimeOfOpeningOffers(Date dateAndTimeOfOpeningOffers) {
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
		// Returns the live set held by the entity, so adding to or removing from it changes this
		// tender's categories directly.
		return cpvCategories;
	}
	
	/**
	 * @param cpvCategories the cpvCategories to set
	 */
	public void setCpvCategories(Set<CpvCategory> cpvCategories) {
		// Replaces the whole set with the caller's instance. A null set is tolerated by toString,
		// which then lists no categories.
		this.cpvCategories = cpvCategories;
	}
	/**
	 * @return the created
	 */
	public Date getCreated() {
		return created;
	}
	
	/**
	 * @param created the created to set
	 */
	public void setCreated(Date created) {
		this.created = created;
	}
	
	/**
	 * @return the updated
	 */
	public Date getUpdated() {
		return updated;
	}
	
	/**
	 * @param updated the updated to set
	 */
	public void setUpdated(Date updated) {
		this.updated = updated;
	}
	
	
	/**
	 * @return the idOnTenderMarket
	 */
	public String getIdOnTenderMarket() {
		return idOnTenderMarket;
	}
	/**
	 * @param idOntenderMarket the idOnTenderMarket to set
	 */
	public void setIdOnTenderMarket(String idOntenderMarket) {
		// Stores the parameter as given, with no trimming or validation.
		this.idOnTenderMarket = idOntenderMarket;
	}
	@Override
    public String toString(){
      // Each formatted date starts as null. When the source date is null, the report therefore
      // shows the text "null" for that line instead of an empty value.
      String formatedStartDate = null;
      String formatedDeadline = null;
      String formatedDateAndTimeOfOpeningOffers = null;
      String formatedCreated = null;
      String formatedUpdated = null;
     
        
      if(startDate != null) {
      // A new SimpleDateFormat is built on every call. That class is not thread-safe, so creating
      // a fresh one avoids sharing a formatter between threads. The start date is printed as
      // two-digit day, two-digit month and four-digit year, separated by dots.
      DateFormat formatStartDate = new SimpleDateFormat("dd.MM.yyyy");
      // getTime() passes the milliseconds to DateFormat.format, which accepts a Number and formats
      // the same instant as the Date itself would.
      formatedStartDate = formatStartDate.format(startDate.getTime());
      }
      if(deadline != null) {
      // Deadlines include the time of day in 24-hour form down to seconds, while the start date
      // shows the day only.
      DateFormat formatDeadline = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
      formatedDeadline = formatDeadline.format(deadline.getTime());
      }
      
      if(dateAndTimeOfOpeningOffers != null) {
      // The offer-opening time is shown to the minute, with no seconds, unlike the deadline and
      // the record timestamps.
      DateFormat formatDateAndTimeOfOpeningOffers = new SimpleDateFormat("dd.MM.yyyy HH:mm");
      formatedDateAndTimeOfOpeningOffers = formatDateAndTimeOfOpeningOffers.format(dateAndTimeOfOpeningOffers.getTime());
      }
      
      if(created != null) {
      // Creation and update timestamps use the same pattern as the deadline, down to seconds.
      DateFormat formatCreated = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
      formatedCreated = formatCreated.format(created.getTime());
      }
      
      if(updated != null) {
      DateFormat formatUpdated = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
      formatedUpdated = formatUpdated.format(updated.getTime());
      }

      // Every contracting-authority value is guarded by the same null check and falls back to an
      // empty string. Only the authority itself is checked, though. When it is present, its legal
      // form, address point, street, town, region and country must all be non-null for these lines
      // to run.
      String contractingAuthorityName = getContractingAuthority() != null ? getContractingAuthority().getName() : "";
      String contractingAuthorityIdNo = getContractingAuthority() != null ? getContractingAuthority().getIdentificationNumber(): "";
      String contractingAuthorityVat = getContractingAuthority() != null ? getContractingAuthority().getVatNumber() : "";
      String contractingAuthorityLegalForm = getContractingAuthority() != null ? getContractingAuthority().getLegalForm().getLegalForm() : "";
      String contractingAuthorityStreet = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getStreet().getName() : "";
      String contractingAuthorityLandRegistryNumber = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getLandRegistryNumber() : "";
      String contractingAuthorityHouseNumber = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getHouseNumber() : "";
      String contractingAuthorityTown = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getTown().getName() : "";
      String contractingAuthorityQuarter = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getTown().getQuarter() : "";
      String contractingAuthorityPostaCode = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getTown().getPostalCode() : "";
      String contractingAuthorityRegion = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getRegion().getName(): "";
      String contractingAuthorityCountryLongName = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getCountry().getLongName() : "";
      String contractingAuthorityCountryShortName = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getCountry().getShortName() : "";
      // The coordinates fall back to null rather than an empty string. Without an authority, the
      // latitude and longitude lines print "null" while the text fields print nothing.
      Float contractingAuthorityLatitude = getContractingAuthority() != null ? getContractingAuthority().getAddressPoint().getLatitude() : null;
      Float contractingAuthorityLongitude = null;
      // Gives the same result as the conditional expression used for the latitude, written as an
      // if block.
      if(getContractingAuthority() != null){
        contractingAuthorityLongitude = getContractingAuthority().getAddressPoint().getLongitude();
      }
      
      // Starts empty, so a null or empty category set produces nothing after the "CPV kategorie:"
      // label.
      String cpvCategoriesToString = "";
      if(cpvCategories != null){
        // Each category's own toString is appended followed by a newline. The field is initialised
        // as a HashSet, so the order of categories in the report can differ between runs.
        for (CpvCategory cpvCategory : cpvCategories) {
          cpvCategoriesToString += cpvCategory.toString() + "\n";
        }
      }

      // Builds one labelled line per value, and every line ends with a newline except where the
      // category block closes the report. Any null field or transient value is printed as "null"
      // by string concatenation. The authority's name appears twice, under two different labels.
      // The estimated value and currency share a line: an estimatedValue of 1500000 with currency
      // "EUR" prints as "1500000.0 EUR", and a null value with a null currency prints as "null
      // null".
      String stringFormat  = "Název trhiště: " + tenderMarket.getName() + "\n"
          + "URL zakázky na trhišti: " + getUrlOnTenderMarket() + "\n"
          + "ID zakázky na trhišti: " + getIdOnTenderMarket() + "\n"  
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
          + "Zadavatel - kraj: " +   contractingAuthorityRegion + "\n"
          + "Zadavatel - stát: " + contractingAuthorityCountryLongName + "\n" 
          + "Zadavatel - stát - zkratka: " + contractingAuthorityCountryShortName + "\n"
          + "Zadavatel - latitude: " + contractingAuthorityLatitude + "\n"         
          + "Zadavatel - longitude: " + contractingAuthorityLongitude + "\n"
          + "Rámcová smlouva: " + frameworkAgreement + "\n"
          + "Výsledkem zadávacího řízení bude: " + procurementResult + "\n"
          + "Předpokládaná hodnota: " + estimatedValue + " " + currency + "\n"
          + "Požadavek na kvalifikaci dodavatelů: " + requirementForQualificationSuppliers + "\n"
          + "Základní kvalifikační předpoklady: " + basicQualificationRequirements +"\n"    
          + "Profesní kvalifikační předpoklady: " + professionalQualificationRequirements +"\n"
          + "Základní kritérium pro hodnocení nabídek: " + basicCriterionForOfferClassification +"\n"
          + "Jsou přijímány varianty nabídky: " + variantsOfOfferAccepted +"\n"
          + "Použít aukci: " + usingAuction +"\n"
          + "Jazyk, ve kterém bude nabídka podána: " + languageOfOffer +"\n"
          + "Povinnost šifrovat nabídku: " + encryptOffer +"\n"
          + "Součást nabídky bude tvořit produktový list dodavatele: " + productSheetAsPartOfTheOffer +"\n"
          + "Bude se konat prohlídka místa plnění: " + tourOfThePlaceOfPerformance +"\n"
          + "Datum a čas konání otevírání nabídek: " + formatedDateAndTimeOfOpeningOffers +"\n"
          + "Bude otevírání nabídek veřejné: " + publicOpeningOffers +"\n"
          + "Bude požadováno předložení vzorků: " + requirementToSubmitSamples +"\n"
          + "Datum vytvoření záznamu se zakázkou v databázi: " + formatedCreated + "\n"
          + "Datum úpravy záznamu se zakázkou v databázi: " + formatedUpdated + "\n"
          + "CPV kategorie: " + "\n" + cpvCategoriesToString;
          // Returns the finished report. All earlier steps only read fields, so calling toString
          // never changes the tender.
          return stringFormat;
      }
}
