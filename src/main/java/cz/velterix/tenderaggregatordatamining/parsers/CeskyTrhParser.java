/*
 * Scrapes public tenders from the gemin.cz listing with Jsoup and turns each tender's detail pages
 * into Tender objects, which are then saved through the tender service and the Hibernate DAO.
 * parse() walks the numbered listing pages and collects detail URLs into the shared
 * tenderUrlsForParsing list. It stops once it reaches the row whose id equals the oldest active
 * stored tender, then visits the collected URLs in reverse order. parseTenderUrl() opens a tender
 * page, follows its specification link and maps labelled cells onto Tender fields, calling
 * parseContractingAuthority() for the authority's own page. A connection failure is printed and
 * turns into an early return, a skipped page, an empty list or null, never a thrown exception.
 */
package cz.velterix.tenderaggregatordatamining.parsers;

import cz.velterix.tenderaggregatordatamining.dao.HibernateTenderDao;
import cz.velterix.tenderaggregatordatamining.domain.CpvCategory;
import cz.velterix.tenderaggregatordatamining.domain.LegalEntity;
import cz.velterix.tenderaggregatordatamining.domain.Tender;
import cz.velterix.tenderaggregatordatamining.services.TenderService;
import cz.velterix.tenderaggregatordatamining.services.TenderServiceImpl;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CeskyTrhParser extends DefaultParser implements TenderParserIntf{

    /**
     * First page of the tender listing; parse() adds "?page=N" to this base for every page after
     * the first.
     */
    private static final String TENDER_MARKET_GEMIN_URL = "https://www.gemin.cz/verejne-zakazky";
	
    /**
     * A non-static inner class, so each instance belongs to an enclosing CeskyTrhParser; it only
     * pairs a detail URL with the tender's id on the market.
     */
    class TenderMessenger{
        private String url;
        private String idOnTenderMarket;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIdOnTenderMarket() {
            return idOnTenderMarket;
        }

        public void setIdOnTenderMarket(String idOnTenderMarket) {
            this.idOnTenderMarket = idOnTenderMarket;
        }
        
    }	
	
	/**
	 * Filled by parse() in listing order and read back in reverse. It is never cleared, so a
	 * second parse() call on the same instance starts with the URLs the first one collected.
	 */
	private List<String> tenderUrlsForParsing = new ArrayList<String>();

	/**
	 * Procházím stránky se zakázkami, dokud nenarazím na nejstarší aktivní zakázku z db, 
	 * uložím si jejich urlčka a potom je od nejstarší navštívím a parsuju je. 
	 */
	 @Override
	 public void parse() {
		 // If the first listing page cannot be loaded, parse() returns before touching the
		 // database or the URL list.
		 Document doc = null;
	        try {
	            doc = Jsoup.connect(TENDER_MARKET_GEMIN_URL).timeout(30000).get();
	        } catch (IOException e) {
	            System.out.println("Připojení k " + TENDER_MARKET_GEMIN_URL + " se nezdařilo.");
	            e.printStackTrace();
	            return;
	        }
	        // The page count is the text of the first element titled "Poslední stránka"; the
	        // listing must contain it, because get(0) throws on an empty selection and
	        // Integer.valueOf throws on non-numeric text.
	        int lastPage = Integer.valueOf(doc.select("[title=Poslední stránka]").get(0).text());
	        
		TenderService tenderService = new TenderServiceImpl();

		//najít nejstarší záznam v db 
		Tender lastTenderForParsing = tenderService.findOldestActiveTender("Gemin");
		
	    // Stays null when no active tender is stored, and then no row id can match, so every page
	    // up to lastPage is collected.
	    String idOnTenderMarket = null;

	    if(lastTenderForParsing != null)
	        idOnTenderMarket = lastTenderForParsing.getIdOnTenderMarket();
	    
	    // Set by the inner row loop; it is checked at the top of the next page iteration, because
	    // the inner break only leaves the row loop.
	    Boolean finishParsing = false;

	    
	    for(int i = 1; i <= lastPage; i++){
	    	
	        if(finishParsing){
	        	break;
	        }
	    	
            // Page 1 uses the bare URL, later pages the query form, e.g. i = 3 gives
            // ".../verejne-zakazky?page=3".
            String parsedPage = (i > 1) ? (TENDER_MARKET_GEMIN_URL + "?page=").concat(String.valueOf(i)) :  TENDER_MARKET_GEMIN_URL;
	        
            Document pageWithTendersUrl = null;
            try {
                pageWithTendersUrl = Jsoup.connect(parsedPage).timeout(30000).get();
            } catch (IOException e) {
                System.out.println("Připojení k " + parsedPage + " se nezdařilo.");
                e.printStackTrace();
                // A page that fails to load is skipped and the walk goes on with the next page
                // number, so its tenders are missing from this run.
                continue;
            }
            // [class=...] compares the whole class attribute, so only rows whose class is exactly
            // "o btm" or "e btm" are taken.
            Elements elements = pageWithTendersUrl.select("[class=o btm], [class=e btm]");

            for(Element el : elements){
                String tenderUrl = el.select("td > a").attr("href");
                // The first cell's text is the market's id for the row, the same value
                // parseTenderUrl later stores from "Systémové číslo:", which is what makes the
                // comparison below possible.
                String tenderId = el.child(0).text();
                System.out.println("Ukládám: "+ tenderUrl);
                // The URL is stored before the id check, so the matching row (the oldest active
                // tender) is collected too and gets parsed again with fresh data.
                tenderUrlsForParsing.add(tenderUrl);
                if(tenderId.equals(idOnTenderMarket)){
                    finishParsing = true;
                    break;
                }
            }
	    	
	    }

	    System.out.println("Počet adres zakázek k parsování "+tenderUrlsForParsing.size());
	    
	    // Walking backwards visits the rows in the opposite order to collection, so the matched
	    // stored tender, collected last, is parsed first.
	    for(int i = tenderUrlsForParsing.size() - 1; i >= 0; i--){
	    	System.out.println("Načítám "+i+". "+tenderUrlsForParsing.get(i));
	    	
	    	Tender tender = parseTenderUrl(tenderUrlsForParsing.get(i));

	    	// A null tender means a page failed to load or had no specification link, and nothing
	    	// is saved for that URL.
	    	if(tender!=null){
		    	// findOrCreate is given the freshly parsed tender, and whatever it returns is what
		    	// saveOrUpdate persists.
		    	Tender savedTender = new TenderServiceImpl().findOrCreate(tender);
		    	System.out.println("TENDER: "+ savedTender.toString());
		    	new HibernateTenderDao().saveOrUpdate(savedTender);
	    	}
	    }
	 }
	 
	 /**
	  * Collects the detail links of a single listing page without touching tenderUrlsForParsing
	  * and without any stop condition; a connection failure returns the empty list.
	  */
	 public List<String> parsePage(String parsedPage){
        Document doc = null;
	 	List<String> tenderURLs = new ArrayList<String>();
        try {
            doc = Jsoup.connect(parsedPage).timeout(30000).get();
        } catch (IOException e) {
            System.out.println("Připojení k " + parsedPage + " se nezdařilo.");
            e.printStackTrace();
            return tenderURLs;
        }
        
        // Picks the links directly inside cells of the two alternating row classes, matching the
        // rows parse() reads.
        Elements elements = doc.select("[class=o btm] > td > a, [class=e btm] > td > a");
        
        for( Element el : elements ){
            String tenderUrl = el.attr("href");
            System.out.println("Ukládám: "+tenderUrl);
            tenderURLs.add(tenderUrl);
        }

        	return tenderURLs;
	    }
	 
    /**
     * Builds a Tender from two requests: the detail page at tenderUrl and the specification page
     * it links to. It returns null if either request fails or no specification link exists.
     */
    public Tender parseTenderUrl(String tenderUrl){
        Document doc = null;

        Tender tender = new Tender();
        // Market name and URL are set before any request, so a returned tender always carries
        // them; "Gemin" is also the name parse() uses to look up the oldest active tender.
        tender.getTenderMarket().setName("Gemin");
        tender.getTenderMarket().setUrl("gemin.cz");
        tender.setUrlOnTenderMarket(tenderUrl);

        try {
            doc = Jsoup.connect(tenderUrl).timeout(30000).get();
        } catch (IOException e) {
            System.out.println("Připojení k " + tenderUrl + " se nezdařilo.");
            e.printStackTrace();
            return null;
        }
        if(doc != null){
            // Jsoup's text() on an empty selection gives an empty string, so a page without a
            // .state element stores "" as the state.
            String state = doc.select(".state").text().trim();
            tender.getState().setState(state);

            // Jsoup's attr() on a selection without a match returns an empty string, so the
            // "Specifikace VZ" link is preferred and the market-survey link is the fallback.
            String tenderSpecificationUrl = (!doc.select("[title=Specifikace VZ]")
                    .attr("href").equals("")) ?
                    doc.select("[title=Specifikace VZ]").attr("href") :
                    doc.select("[title=Specifikace průzkumu trhu]").attr("href");
            if(tenderSpecificationUrl.equals("")){
                return null;
            }
            
            try {
                // doc is reused: from here on it holds the specification page, not the tender
                // detail page.
                doc = Jsoup.connect(tenderSpecificationUrl).timeout(30000).get();
            } catch (IOException e) {
                System.out.println("Připojení k " + tenderUrl + " se nezdařilo.");
                e.printStackTrace();
                return null;
            }

            if(doc != null){

                // The page must contain an .area_cnt element with at least one h2 inside it, or
                // get(0) throws.
                Element rootContentElement = doc.select(".area_cnt").get(0);

                String name = null;
                name = rootContentElement.select("h2").get(0).text();
                tender.setName(name);

                // Each th, h4 or div.lab is treated as a label and its first sibling element as
                // the value. Labels not listed in the switch are ignored. Most cases call get(0)
                // on the siblings and throw if a label has none; only the two qualification cases
                // check the size first.
                for(Element el : rootContentElement.select("th, h4, div.lab")){
                    final String textElementu = el.text();
                    switch(textElementu){

                        case "Základní kvalifikační předpoklady":
                            String basicQualificationRequirements = null;    
                            Elements siblingElementsBQR = el.siblingElements();
                            // A value is only read when the first sibling is a td; the text of its
                            // links is joined, and otherwise the field is set to null.
                            if(siblingElementsBQR.size() > 0 && siblingElementsBQR.get(0).tagName().equals("td")){
                                basicQualificationRequirements = siblingElementsBQR.get(0).select("a").text();
                            }
                            tender.setBasicQualificationRequirements(basicQualificationRequirements);
                            break;

                        case "Zadavatel:":
                        	// The authority's URL is the first link inside a td sibling. If
                        	// parseContractingAuthority fails to connect, the tender gets a null
                        	// authority.
                        	String contractingAuthorityURL = el.siblingElements().select("td > a").get(0).attr("href");
                        	LegalEntity contractingAuthority = parseContractingAuthority(contractingAuthorityURL);
                        	tender.setContractingAuthority(contractingAuthority);
                            break;
                        	
                        case "Datum a čas konání otevírání nabídek":
                        	Calendar dateAndTimeOfOpeningOffers = null;
                        	// An empty cell, or text that does not match "dd.MM.yyyy HH:mm", leaves
                        	// the opening time null.
                        	if(!el.siblingElements().get(0).text().isEmpty()){
                            dateAndTimeOfOpeningOffers = Calendar.getInstance();
	                            try {
	                            	dateAndTimeOfOpeningOffers.setTime(new SimpleDateFormat("dd.MM.yyyy HH:mm").parse(el.siblingElements().get(0).text()));
	                            } catch (ParseException e) {
	                                e.printStackTrace();
	                                dateAndTimeOfOpeningOffers = null;
	                            }
                        	}
                        	tender.setDateAndTimeOfOpeningOffers(dateAndTimeOfOpeningOffers);
                            break;

                        case "Základní kritérium pro hodnocení nabídek":
                        	String basicCriterionForOfferClassification = el.siblingElements().get(0).text();
                        	tender.setBasicCriterionForOfferClassification(basicCriterionForOfferClassification); 
                            break;

                        case "Termín pro nabídky":
                            Calendar deadline = null;
                            // The instance from getInstance() is overwritten by the parsed date,
                            // so the current time never ends up in the tender.
                            deadline = Calendar.getInstance();
                            try {
                                // This format needs seconds, e.g. "15.03.2016 10:00:00". On a
                                // parse failure the deadline is null.
                                deadline.setTime(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(el.siblingElements().get(0).text()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                deadline = null;
                            }
                            tender.setDeadline(deadline);
                            break;
                            
                        case "Typ smlouvy s\u00a0odkazem na § a určení zákona, podle kterého se bude právní vztah řídit":
                            String contractType = el.siblingElements().get(0).text();
                            break;

                        case "Předpokládaná hodnota":{
                            // hodnota se bere jen z buňky tabulky
                            if(!el.nodeName().equalsIgnoreCase("th")){
                                break;
                            }
                            String predpokladanaHodnota = el.siblingElements().get(0).text();
                            tender.setEstimatedValue(parseFloat(predpokladanaHodnota));
                            break;
                        }

                        case "Měna": 
                        	String currency = el.siblingElements().get(0).text();
                        	tender.setCurrency(currency);
                        	break;
                        	
                        case "Jsou přijímány varianty nabídky":
                        	// Only "ano" in any letter case gives true; an empty cell or any other
                        	// text gives false, and the same rule holds for the other yes/no
                        	// labels below.
                        	Boolean variantsOfOfferAccepted = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                            tender.setVariantsOfOfferAccepted(variantsOfOfferAccepted);
                            break;

                        case "Jazyk, ve kterém bude nabídka podána":
                            String languageOfOffer = el.siblingElements().get(0).text();
                            tender.setLanguageOfOffer(languageOfOffer);
                            break;

                        case "Bude požadováno předložení vzorků":{
                        	Boolean requirementToSubmitSamples = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        	tender.setRequirementToSubmitSamples(requirementToSubmitSamples);
                            break;
                        }
                            
                        case "Profesní kvalifikační předpoklady":
                            String professionalQualificationRequirements = null;
                            Elements siblingElementsPQR = el.siblingElements();
                            // Same rule as for the basic qualification requirements: only a td
                            // sibling's link text is taken, otherwise null.
                            if(siblingElementsPQR.size() > 0 && siblingElementsPQR.get(0).tagName().equals("td")){
                                professionalQualificationRequirements = siblingElementsPQR.get(0).select("a").text();
                            }
                            tender.setProfessionalQualificationRequirements(professionalQualificationRequirements);
                            break;

                        case "Kód z hlavního slovníku číselníku CPV:":{
                            String CpvCategoryNumberAndName = el.siblingElements().get(0).text();

                            String CpvCategoryNumber = null;
                            String CpvCategoryName = null;
                            CpvCategory cpvCategory = new CpvCategory();
                            // The cell is expected as "number - name". For "45000000-7 - Stavební
                            // práce" the first part, trimmed, gives the number "45000000-7" and
                            // the second gives "Stavební práce"; text without " - " has no second
                            // part, and the index [1] throws.
                            if(!CpvCategoryNumberAndName.equals(null) && !CpvCategoryNumberAndName.equals("")){
                                CpvCategoryNumber = CpvCategoryNumberAndName.split(" - ")[0].trim();
                                CpvCategoryName = CpvCategoryNumberAndName.split(" - ")[1].trim();
                                cpvCategory.setNumber(CpvCategoryNumber);
                                cpvCategory.setName(CpvCategoryName);
                            }
                            // The category is added even when the cell is empty, so it can leave a
                            // CpvCategory with no number or name in the list.
                            tender.getCpvCategories().add(cpvCategory);
                            break;
                        }

                        case "Bude otevírání nabídek veřejné":
                            Boolean publicOpeningOffers = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                            tender.setPublicOpeningOffers(publicOpeningOffers);
                            break;

                        case "Bude se konat prohlídka místa plnění":{
                        	Boolean tourOfThePlaceOfPerformance = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        	tender.setTourOfThePlaceOfPerformance(tourOfThePlaceOfPerformance);
                            break;
                        }
                            
                        case "Požadovat předložené dokumenty v\u00a0originále či úředně ověřené kopii":
                            String possiblyUncertifiedDocuments = el.siblingElements().get(0).text();
                            break;    
                            
                        case "Povinnost šifrovat nabídku":
                        	Boolean encryptOffer = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        	tender.setEncryptOffer(encryptOffer);
                            break;    
                            
                        case "Požadavek na kvalifikaci dodavatelů":
                        	String requirementForQualificationSuppliers = el.siblingElements().get(0).text();
                        	tender.setRequirementForQualificationSuppliers(requirementForQualificationSuppliers);
                            break;  

                        // This label and the one without a colon both write the description; if a
                        // page has both, the one later in document order wins.
                        case "Stručný popis:":
                            String descriptionOld = null;
                        	descriptionOld = el.siblingElements().get(0).text();
                            tender.setDescription(descriptionOld);
                            break;
                            
                        case "Stručný popis":
                            String descriptionNew = null;
                            descriptionNew = el.siblingElements().get(0).text();
                            tender.setDescription(descriptionNew);
                            break;	

                        case "Součást nabídky bude tvořit produktový list dodavatele":
                            Boolean productSheetAsPartOfTheOffer = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                            tender.setProductSheetAsPartOfTheOffer(productSheetAsPartOfTheOffer);
                            break;
                            
                        case "Stanovení, bude-li předložení některých dokladů vyžadováno před uzavřením smlouvy":
                            Boolean wayOfDelivery = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                            break;
                            
                        case "Pravost dokladů":
                            String authenticityDocuments = el.siblingElements().get(0).text();
                            break;
                            
                        case "Použít aukci": 
                            Boolean usingAuction = null;
                            usingAuction = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                            tender.setUsingAuction(usingAuction);
                            break;
                            
                        case "Smluvní podmínky":	
                            String modelContractDocument = el.siblingElements().get(0).text();
                            break;

                        case "Systémové číslo:":
                        	// This value is the id that parse() compares with the first cell of
                        	// listing rows when looking for where to stop.
                        	String systemNumber = el.siblingElements().get(0).text();
                        	tender.setIdOnTenderMarket(systemNumber);
                            break; 
                            
                        case "Zadávací lhůta":
                            Calendar startDate = null;
                            startDate = Calendar.getInstance();
                            try {
                                // Only a date is parsed here, e.g. "31.12.2016". On failure the
                                // start date is null.
                                startDate.setTime(new SimpleDateFormat("dd.MM.yyyy").parse(el.siblingElements().get(0).text()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                startDate = null;
                            }
                            tender.setStartDate(startDate);
                            break;
                            
                        case "Obec:":
                            String zipCode = null;
                            String town = null;
                        	String townAndZipCode = el.siblingElements().get(0).text();
                            // Removes everything from the first non-digit run that reaches the
                            // end, then all whitespace. For "110 00 Praha 1", " Praha 1" is
                            // removed and "110 00" becomes the postal code "11000".
                            zipCode = townAndZipCode.replaceAll("\\D+\\d*$", "")
                                    .replaceAll("\\s", "");
                            tender.getPlaceOfPerformance().getTown().setPostalCode(zipCode);
                            // Strips the leading digits of the postal code. "110 00 Praha 1"
                            // becomes the town "Praha 1".
                            town = townAndZipCode.replaceAll("^\\d+\\s*\\d*\\s*", "").trim();
                            tender.getPlaceOfPerformance().getTown().setName(town);
                            break;

                        case "Ulice:":
                            String placeOfPerformanceStreetAndNumber = null;
                            String street = null;
                            String landRegistryNumber = null;
                            String houseNumber = null;

                            // Anything from the first "(" on is cut off. "Vodičkova 681/18 (budova
                            // A)" becomes "Vodičkova 681/18".
                            placeOfPerformanceStreetAndNumber = el.siblingElements().get(0).text().replaceAll("\\(.*", "").trim();
                            // The trailing run of digits and slashes after whitespace is removed,
                            // so "Vodičkova 681/18" gives the street "Vodičkova".
                            street = placeOfPerformanceStreetAndNumber.replaceAll("\\(.*", "").
                                    replaceAll("\\s+[0-9/]+$", "");
                            tender.getPlaceOfPerformance().getStreet().setName(street);

                            // The greedy match removes everything up to the last whitespace, which
                            // gives "681/18" for the example. Text with no whitespace stays whole.
                            landRegistryNumber = placeOfPerformanceStreetAndNumber.replaceAll("^.*\\s+", "");

                            tender.getPlaceOfPerformance().setLandRegistryNumber(landRegistryNumber);

                            // Only a value containing a slash yields a house number, taken from
                            // after the last slash: "18" in the example.
                            if(placeOfPerformanceStreetAndNumber.matches("^.+/.+")){
                                houseNumber = placeOfPerformanceStreetAndNumber.replaceAll("^.*/+", "").trim();
                                tender.getPlaceOfPerformance().setHouseNumber(houseNumber);
                            }
                            break;
                            
                        case "Výsledkem zadávacího řízení bude":
                            String procurementResult = null;
                            procurementResult = el.siblingElements().get(0).text();
                            tender.setProcurementResult(procurementResult);
                            break;

                        case "Kód z\u00a0číselníku NIPEZ:":
                            String kodNIPEZ = null;
                            kodNIPEZ = el.siblingElements().get(0).text();
                            break;

                        case "VZ zadávaná na základě rámcové smlouvy":
                            Boolean frameworkAgreement = null;
                            frameworkAgreement = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                            tender.setFrameworkAgreement(frameworkAgreement);
                            break;

                        case "Druh plnění":{
                            String druhPlneni = null;
                            druhPlneni = el.siblingElements().get(0).text();
                            tender.setTypeOfPerformance(druhPlneni);
                            break;
                        }
                        
                }
            }
                
            
        }
    }
        return tender;
    }
    
    /**
     * Reads one authority page and fills a LegalEntity from th labels and their first sibling
     * cells. It returns null only when the page cannot be loaded; a page without the labels still
     * gives an entity with those fields unset.
     */
    public LegalEntity parseContractingAuthority(String ContractingAuthorityURL){
        Document doc = null;	
        String name = null;
        String legalForm = null;
        String identificationNumber = null;
        String vatNumber = null;
        String phoneNumber = null;
        LegalEntity legalEntity = new LegalEntity();
        
        try {
            doc = Jsoup.connect(ContractingAuthorityURL).timeout(30000).get();
        } catch (IOException e) {
            System.out.println("Připojení k " + ContractingAuthorityURL + " se nezdařilo.");
            e.printStackTrace();
            return null;
        }
        
        // Only th elements are read here, unlike the tender page, which also reads h4 and div.lab
        // labels.
        Elements elements = doc.select("th");
        for(Element el: elements){
            String textOfElement = el.text();
            switch(textOfElement){
                case "Název:":
                    name = el.siblingElements().get(0).text();
                    legalEntity.setName(name);
                    break;
                    
                case "Právní forma:":
                    legalForm = el.siblingElements().get(0).text();
                    legalEntity.getLegalForm().setLegalForm(legalForm);
                    break;
                    
                case "IČO:":
                    identificationNumber = el.siblingElements().get(0).text();
                    legalEntity.setIdentificationNumber(identificationNumber);
                    break;
                    
                case "DIČ:":
                    vatNumber = el.siblingElements().get(0).text();
                    legalEntity.setVatNumber(vatNumber);
                    break;
                    
                case "Obec:":{ //address of the contracting authority
                	String townAndZipCode = el.siblingElements().get(0).text();
                    String zipCode = null;
                    String town = null;
                    // Same postal code and town split as the tender's "Obec:" label, e.g. "110 00
                    // Praha 1" gives "11000" and "Praha 1".
                    zipCode = townAndZipCode.replaceAll("\\D+\\d*$", "")
                            .replaceAll("\\s", "");
                    legalEntity.getAddressPoint().getTown().setPostalCode(zipCode);
                    town = townAndZipCode.replaceAll("^\\d+\\s*\\d*\\s*", "").trim();
                    legalEntity.getAddressPoint().getTown().setName(town);
                    break;
                    }

                case "Ulice:":{ //address of the contracting authority
	                    String streetAndNumber = null;
	                    String street = null;
	                    String landRegistryNumber = null;
	                    String houseNumber = null;

		                // Same street, land registry number and house number split as the tender's
		                // "Ulice:" label, here written to the authority's address point.
		                streetAndNumber = el.siblingElements().get(0).text().replaceAll("\\(.*", "").trim();
		                street = streetAndNumber.replaceAll("\\(.*", "").
		                        replaceAll("\\s+[0-9/]+$", "");
		                legalEntity.getAddressPoint().getStreet().setName(street);
		
		                landRegistryNumber = streetAndNumber.replaceAll("^.*\\s+", "");
		                legalEntity.getAddressPoint().setLandRegistryNumber(landRegistryNumber);
		
		                if(streetAndNumber.matches("^.+/.+")){
		                    houseNumber = streetAndNumber.replaceAll("^.*/+", "").trim();
		                    legalEntity.getAddressPoint().setHouseNumber(houseNumber);
	                    }
		                break;
                }
                    
                case "Tel (ústředna):":
                    // The phone number is only kept in the local variable here and is applied
                    // after the loop, so it stays null if the label is missing.
                    phoneNumber = el.siblingElements().get(0).text();
                    break;
            }
        }
        if(legalEntity != null){
            legalEntity.setPhoneNumber(phoneNumber);
            legalEntity.setVatNumber(vatNumber);
        }
        
        return legalEntity;
    }

    public List<String> getTenderUrlsForParsing() {
        return tenderUrlsForParsing;
    }

    /**
     * Replaces the list that parse() adds to and reads from; the given list object itself is used,
     * so later parse() calls add to it.
     */
    public void setTenderUrlsForParsing(List<String> tenderUrlsForParsing) {
        this.tenderUrlsForParsing = tenderUrlsForParsing;
    }
        
}
