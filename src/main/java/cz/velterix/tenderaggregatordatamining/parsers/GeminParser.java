/*
 * Scrapes a public tender listing with Jsoup and turns each listed tender into a saved Tender
 * entity. parse() walks the listing pages, collecting detail-page URLs into the instance list
 * tenderUrlsForParsing. It stops after the last page or at the id of the oldest active tender
 * already stored for this market. It then processes those URLs in reverse order: each goes through
 * parseTenderUrl, which fetches the detail page and then its specification page, and
 * parseContractingAuthority, which fetches the authority page. Each resulting tender passes
 * through TenderServiceImpl.findOrCreate and HibernateTenderDao.saveOrUpdate. Network failures are
 * printed and either skip a page or make the result null.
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

/**
 * parseFloat, used for the estimated value, is not declared here and so is inherited from a
 * supertype.
 */
public class GeminParser extends DefaultParser implements TenderParserIntf {
	
	/**
	 * Page 1 of the listing is this URL as is, and later pages append "?page=N".
	 */
	private static final String TENDER_MARKET_GEMIN_URL = "https://www.gemin.cz/verejne-zakazky";
	
	public GeminParser(){
		
	}
	
	/**
	 * Non-static inner class pairing a detail URL with the tender's id on the market, so each
	 * instance belongs to an enclosing GeminParser.
	 */
	class TenderMessenger {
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
	 * Shared between the collecting and processing phases of parse(). parse() never clears it, so
	 * a second call on the same instance also reprocesses URLs from earlier calls or from
	 * setTenderUrlsForParsing.
	 */
	private List<String> tenderUrlsForParsing = new ArrayList<String>();
	
	@Override
	public void parse() {
		
		Document doc = null;
		
		try {
			// Each fetch uses a 30000 ms Jsoup timeout. If this first listing page fails, nothing
			// is collected or saved.
			doc = Jsoup.connect(TENDER_MARKET_GEMIN_URL).timeout(30000).get();
		} catch (IOException e) {
			System.out.println("Připojení k " + TENDER_MARKET_GEMIN_URL + " se nezdařilo.");
			e.printStackTrace();
			return;
		}
		
		// The page count is the text of the element titled "Poslední stránka", so text "12" means
		// pages 1 to 12. get(0) throws when the element is absent, and valueOf throws when its
		// text is not a number.
		int lastPage = Integer.valueOf(doc.select("[title=Poslední stránka]").get(0).text());
		
		TenderService tenderService = new TenderServiceImpl();
        // The stored tender's id serves as the stop marker. When it is null, because no active
        // tender is stored, every listing page is read.
        Tender lastTenderForParsing = tenderService.findOldestActiveTender("Gemin");
		String idOnTenderMarket = lastTenderForParsing != null ? lastTenderForParsing.getIdOnTenderMarket() : null;
		Boolean finishParsing = false;
		
		for (int i = 1; i <= lastPage && !finishParsing; i++) {
			// For example, i = 1 gives the base URL and i = 3 gives the base URL plus "?page=3".
			String parsedPage = i > 1 ? TENDER_MARKET_GEMIN_URL + "?page=" + String.valueOf(i) : TENDER_MARKET_GEMIN_URL;
			Document pageWithTendersUrl = null;
			try {
				pageWithTendersUrl = Jsoup.connect(parsedPage).timeout(30000).get();
			} catch (IOException e) {
				System.out.println("Připojení k " + parsedPage + " se nezdařilo.");
				e.printStackTrace();
				// A page that fails to load is skipped, and the loop moves on to the next page
				// number.
				continue;
			}

			// Matches rows whose class attribute equals "o btm" or "e btm" exactly, as whole
			// strings rather than as class tokens.
			Elements elements = pageWithTendersUrl.select("[class=o btm], [class=e btm]");
			
			for (Element el : elements) {
				// attr on Elements yields the href of the first matching link, or "" when the row
				// has none, and "" is then collected like any other value.
				String tenderUrl =  el.select("td > a").attr("href");
				// The row's first cell holds the id compared against the stop marker.
				String tenderId =  el.child(0).text();
				
				System.out.println("Ukládám: " + tenderUrl);
				// The URL is added before the id check, so the matching known tender is itself
				// collected and parsed again.
				tenderUrlsForParsing.add(tenderUrl);
				
				// stop once the oldest still active tender already known is reached
				if (tenderId.equals(idOnTenderMarket)) {
					finishParsing = true;
					// break leaves only the row loop, and finishParsing then ends the page loop.
					break;
				}
			}
		}

		System.out.println("Počet adres zakázek k parsování " + tenderUrlsForParsing.size());
		
		// Runs from the last collected URL back to the first. Collected [A, B, C] is processed as
		// C, B, A, so the stop-marker tender comes first.
		for (int i = tenderUrlsForParsing.size() - 1; i >= 0; i--) {
			System.out.println("Načítám " + i + ". " + tenderUrlsForParsing.get(i));
			Tender tender = parseTenderUrl(tenderUrlsForParsing.get(i));
			if (tender != null){

				// The object returned by findOrCreate, not the freshly parsed tender, is what gets
				// printed and saved.
				Tender savedTender = new TenderServiceImpl().findOrCreate(tender);
		        System.out.println("TENDER: " + savedTender.toString());
				
				new HibernateTenderDao().saveOrUpdate(savedTender);			
			}
		}
	}
	
	/**
	 * Returns the detail links of one listing page without touching tenderUrlsForParsing. On a
	 * connection failure it returns an empty list. parse() does not call it.
	 */
	public List<String> parsePage(String parsedPage) {
		Document doc = null;
		List<String> tenderURLs = new ArrayList<String>();
		try {
			doc = Jsoup.connect(parsedPage).timeout(30000).get();
		} catch (IOException e) {
			System.out.println("Připojení k " + parsedPage + " se nezdařilo.");
			e.printStackTrace();
			return tenderURLs;
		}
		
		// Selects only anchors that are direct children of cells in rows of the two listing
		// classes.
		Elements elements = doc.select("[class=o btm] > td > a, [class=e btm] > td > a");
		
		for (Element el : elements) {
			String tenderUrl =  el.attr("href");
			System.out.println("Ukládám: " + tenderUrl);
			tenderURLs.add(tenderUrl);
		}
		
		return tenderURLs;
		
	}
	
	/**
	 * Returns null when either fetch fails or no specification link exists. Otherwise it returns
	 * the tender filled from whichever labels were found. It sets values on objects returned by
	 * the new Tender's getters, so those getters must return non-null objects.
	 */
	public Tender parseTenderUrl(String tenderUrl){
		Document doc = null;
		Tender tender = new Tender();
		tender.getTenderMarket().setName("Gemin");
		tender.getTenderMarket().setUrl("https://www.gemin.cz");
		tender.setUrlOnTenderMarket(tenderUrl);
		
		try {
			doc = Jsoup.connect(tenderUrl).timeout(30000).get();
		} catch (IOException e) {
			System.out.println("Připojení k " + tenderUrl + " se nezdařilo.");
			e.printStackTrace();
			return null;
		}
		
		if (doc != null){
			String state = doc.select(".state").text().trim();
			tender.getState().setState(state);
			
			// Prefers the "Specifikace VZ" link and falls back to "Specifikace průzkumu trhu".
			// attr returns "" when the link is missing.
			String tenderSpecificationUrl = 
				   !doc.select("[title=Specifikace VZ]").attr("href").equals("") ? doc.select("[title=Specifikace VZ]").attr("href") :
				   doc.select("[title=Specifikace průzkumu trhu]").attr("href");
	
			if (tenderSpecificationUrl.equals("")) return null;
			
			try {
				doc = Jsoup.connect(tenderSpecificationUrl).timeout(30000).get();
			} catch (IOException e) {
				System.out.println("Připojení k " + tenderUrl + " se nezdařilo.");
				e.printStackTrace();
				return null;
			}			
			
			if (doc != null){
				// get(0) throws when the specification page has no .area_cnt element or no h2
				// inside it.
				Element rootContentElement = doc.select(".area_cnt").get(0);
				String name = null;
				name = rootContentElement.select("h2").get(0).text();
				tender.setName(name);

				// Each label's value is read from its first sibling element. In most cases get(0)
				// throws when the label has no sibling.
				for (Element el : rootContentElement.select("th, h4, div.lab")) {
					String textElementu = el.text();
					switch (textElementu) {
					case "Zadavací lhůta":
						// If parsing fails, the start date is null.
						Calendar startDateFormated = null;
						startDateFormated =  Calendar.getInstance();
						try {
							// Expects text like "05.03.2020". DateFormat.parse reads from the
							// start and ignores trailing text, so "05.03.2020 10:00" also parses.
							startDateFormated.setTime(new SimpleDateFormat("dd.MM.yyyy").parse(el.siblingElements().get(0).text()));
						} catch (ParseException e) {
							e.printStackTrace();
							startDateFormated = null;
						}
						tender.setStartDate(startDateFormated);
					    break;
					case "Datum a čas konání otevírání nabídek":
						Calendar dateAndTimeOfOpeningOffers = null;
						// An empty value, or a value that fails to parse, leaves the opening date null.
						if (!el.siblingElements().get(0).text().isEmpty()){
							dateAndTimeOfOpeningOffers = Calendar.getInstance();
							try {
								// Expects text like "05.03.2020 10:00".
								dateAndTimeOfOpeningOffers.setTime(new SimpleDateFormat("dd.MM.yyyy HH:mm").parse(el.siblingElements().get(0).text()));
							} catch (ParseException e) {
								e.printStackTrace();
								dateAndTimeOfOpeningOffers = null;
							}
						}
						tender.setDateAndTimeOfOpeningOffers(dateAndTimeOfOpeningOffers);
					    break;
					case "Termín pro nabídky":
						Calendar deadline = null;
						deadline =  Calendar.getInstance();
						try {
							// The deadline format includes seconds, unlike the opening date format
							// above. It is null on a parse error.
							deadline.setTime(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(el.siblingElements().get(0).text()));
						} catch (ParseException e) {
							e.printStackTrace();
							deadline = null;
						}
						tender.setDeadline(deadline);
					    break;				
					case "Bude otevírání nabídek veřejné":
						// Only "ano", in any letter case, gives true; any other text, including
						// empty, gives false. The other yes/no labels below follow the same rule.
						Boolean publicOpeningOffers = el.siblingElements().get(0).text().equalsIgnoreCase("ano") ? true : false;
						tender.setPublicOpeningOffers(publicOpeningOffers);
					    break;				
					case "Bude požadováno předložení vzorků":
						Boolean requirementToSubmitSamples = el.siblingElements().get(0).text().equalsIgnoreCase("ano") ? true : false;
						tender.setRequirementToSubmitSamples(requirementToSubmitSamples);
					    break;	
					case "Povinnost šifrovat nabídku":
						Boolean encryptOffer = el.siblingElements().get(0).text().equalsIgnoreCase("ano") ? true : false;
						tender.setEncryptOffer(encryptOffer);
					    break;		
					case "Bude se konat prohlídka místa plnění":
						Boolean tourOfThePlaceOfPerformance = el.siblingElements().get(0).text().equalsIgnoreCase("ano") ? true : false;
						tender.setTourOfThePlaceOfPerformance(tourOfThePlaceOfPerformance);
					    break;	
					case "Jazyk, ve kterém bude nabídka podána":
						String languageOfOffer = el.siblingElements().get(0).text();
						tender.setLanguageOfOffer(languageOfOffer);
					    break;	
					case "Jsou přijímány varianty nabídky":
						Boolean variantsOfOfferAccepted = el.siblingElements().get(0).text().equalsIgnoreCase("ano") ? true : false;
						tender.setVariantsOfOfferAccepted(variantsOfOfferAccepted);
					    break;	
					case "Požadovat předložené dokumenty v\u00a0originále či úředně ověřené kopii":
						String requiresSubmittedDocumentsInOriginal = el.siblingElements().get(0).text();
					    break;			
					case "Pravost dokladů":
						String authenticityOfDocuments = el.siblingElements().get(0).text();
					    break;			
					case "Stanovení, bude-li předložení některých dokladů vyžadováno před uzavřením smlouvy":
						Boolean determineIfSubmisionOfSomeDocumentsRequiredBeforeClossingOfContract = el.siblingElements().get(0).text().equalsIgnoreCase("ano") ? true : false;
					    break;	
					case "Požadavek na kvalifikaci dodavatelů":
						String requirementForQualificationSuppliers = el.siblingElements().get(0).text();
						tender.setRequirementForQualificationSuppliers(requirementForQualificationSuppliers);
					    break;	
					case "Základní kritérium pro hodnocení nabídek":
						String basicCriterionForOfferClassification = el.siblingElements().get(0).text();
						tender.setBasicCriterionForOfferClassification(basicCriterionForOfferClassification);
					    break;	
					case "Základní kvalifikační předpoklady":
						String basicQualificationRequirements = null;
						Elements siblingElementsBQR = el.siblingElements();
						// Set only when the first sibling is a td cell, using the text of the
						// links inside it; otherwise the value stays null.
						if (siblingElementsBQR.size() > 0 && siblingElementsBQR.get(0).tagName().equals("td"))
							basicQualificationRequirements = siblingElementsBQR.get(0).select("a").text();						
						tender.setBasicQualificationRequirements(basicQualificationRequirements);
					    break;
					case "Profesní kvalifikační předpoklady":
						String professionalQualificationRequirements = null;
						Elements siblingElementsPQR = el.siblingElements();
						if (siblingElementsPQR.size() > 0 && siblingElementsPQR.get(0).tagName().equals("td"))
							professionalQualificationRequirements = siblingElementsPQR.get(0).select("a").text();						
						tender.setProfessionalQualificationRequirements(professionalQualificationRequirements);						
				    	break;	
					case "Výsledkem zadávacího řízení bude":
						String procurementResult = null;
						procurementResult = el.siblingElements().get(0).text();
						tender.setProcurementResult(procurementResult);						
				    	break;
					case "Součást nabídky bude tvořit produktový list dodavatele":
						Boolean productSheetAsPartOfTheOffer = el.siblingElements().get(0).text().equalsIgnoreCase("ano") ? true : false;
						tender.setProductSheetAsPartOfTheOffer(productSheetAsPartOfTheOffer);						
				    	break;
					case "VZ zadávaná na základě rámcové smlouvy":
						Boolean frameworkAgreement = null;
						frameworkAgreement = el.siblingElements().get(0).text().equalsIgnoreCase("ano") ? true : false;
						tender.setFrameworkAgreement(frameworkAgreement);
						break;
					case "Kód z hlavního slovníku číselníku CPV:":						
						String CpvCategoryNumberAndName = el.siblingElements().get(0).text();
						String CpvCategoryNumber = null;
						String CpvCategoryName = null;
						CpvCategory cpvCategory = new CpvCategory(); 
						// "12345678-9 - Name" gives number "12345678-9" and name "Name". Only the
						// first two " - " parts are used. A category is still added, left unset,
						// when the value lacks " - ".
						if (!CpvCategoryNumberAndName.equals("") && CpvCategoryNumberAndName.contains(" - ")){
							CpvCategoryNumber = CpvCategoryNumberAndName.split(" - ")[0].trim();
							CpvCategoryName = CpvCategoryNumberAndName.split(" - ")[1].trim();
							cpvCategory.setNumber(CpvCategoryNumber);
							cpvCategory.setName(CpvCategoryName);
						}
						tender.getCpvCategories().add(cpvCategory);
						break;
					case "Kód z\u00a0číselníku NIPEZ:":
						String kodNIPEZ = null;
						kodNIPEZ = el.siblingElements().get(0).text();
						break;
					case "Druh plnění":
						String druhPlneni = null;
						druhPlneni = el.siblingElements().get(0).text();
						tender.setTypeOfPerformance(druhPlneni);
						break;
					case "Obec:":
						String townAndZipCode = el.siblingElements().get(0).text();
						String zipCode = null;
						String town = null;
						// For "110 00 Praha 1", the regex removes " Praha 1", the shortest
						// non-digit run plus trailing digits anchored at the end. Dropping
						// whitespace then gives "11000".
						zipCode = townAndZipCode.replaceAll("\\D+\\d*$","").replaceAll("\\s","");
						tender.getPlaceOfPerformance().getTown().setPostalCode(zipCode);
						
						// Strips leading digit groups, so "110 00 Praha 1" gives town "Praha 1".
						town = townAndZipCode.replaceAll("^\\d+\\s*\\d*\\s*","").trim();
						tender.getPlaceOfPerformance().getTown().setName(town);

						break;
					case "Ulice:":
						String placeOfPerformanceStreetAndNumber = null;
						String street = null;
						String landRegistryNumber = null;
						String houseNumber = null;
						// Everything from the first "(" onward is dropped before the parts are
						// split.
						placeOfPerformanceStreetAndNumber = el.siblingElements().get(0).text().replaceAll("\\(.*", "").trim();
						
						// Removes a trailing space and a run of digits and slashes, so "Dlouhá
						// 123/4" gives street "Dlouhá".
						street = placeOfPerformanceStreetAndNumber.replaceAll("\\(.*", "").replaceAll("\\s+[0-9/]+$", "");
						tender.getPlaceOfPerformance().getStreet().setName(street);
						
						// Keeps the text after the last whitespace, "123/4" in the example. With
						// no whitespace, the whole string is kept.
						landRegistryNumber = placeOfPerformanceStreetAndNumber.replaceAll("^.*\\s+", "");
						tender.getPlaceOfPerformance().setLandRegistryNumber(landRegistryNumber);
						if (placeOfPerformanceStreetAndNumber.matches("^.+/.+")){
							// Keeps the text after the last slash, "4" in the example. It is set
							// only when a slash has text on both sides.
							houseNumber = placeOfPerformanceStreetAndNumber.replaceAll("^.*/+", "").trim();
							tender.getPlaceOfPerformance().setHouseNumber(houseNumber);
						}
							
						break;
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
					case "Měna":
						String currency = el.siblingElements().get(0).text();
						tender.setCurrency(currency);
						break;		
					case "Předpokládaná hodnota":
						// Only a th label is used, so an h4 or div.lab with the same text is
						// ignored.
						if (el.nodeName().equalsIgnoreCase("th"))
						{
							String predpokladanaHodnota = el.siblingElements().get(0).text();
							tender.setEstimatedValue(parseFloat(predpokladanaHodnota));
						}
						break;					
					case "Použít aukci":
						Boolean usingAuctionOld = null;
						usingAuctionOld = el.siblingElements().get(0).text().equalsIgnoreCase("ano") ? true : false;
						tender.setUsingAuction(usingAuctionOld);
						break;
					case "Systémové číslo:":						
						String systemNumber = el.siblingElements().get(0).text();
						// This value is what parse() later compares against the first cell of
						// listing rows when deciding where to stop.
						tender.setIdOnTenderMarket(systemNumber);
						break;
					case "Zadavatel:":						
						// get(0) throws when no sibling cell holds a link. The extra fetch can
						// leave the authority null if it fails.
						String contractingAuthorityURL = el.siblingElements().select("td > a").get(0).attr("href");
						LegalEntity contractingAuthority = parseContractingAuthority(contractingAuthorityURL);
						tender.setContractingAuthority(contractingAuthority);
						break;
					case "Smluvní podmínky":
						el.siblingElements().get(0).text();
						break;
					case "Typ smlouvy s\u00a0odkazem na § a určení zákona, podle kterého se bude právní vztah řídit":
						el.siblingElements().get(0).text();
						break;
					default:
					}
				}
				
			}
			
		}
		return tender;
		
	}
	
	/**
	 * Reads th labels on the authority page and takes each value from the label's first sibling.
	 * It returns null on a connection failure; otherwise it returns an entity holding whichever
	 * labels were present.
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
		
		Elements elements = doc.select("th");
		
		for (Element el : elements) {
			String textOfElement = el.text();
			switch (textOfElement) {
				case "IČO:":
					identificationNumber = el.siblingElements().get(0).text();
					legalEntity.setIdentificationNumber(identificationNumber);	
					break;
				case "DIČ:":
					vatNumber = el.siblingElements().get(0).text();
					legalEntity.setVatNumber(vatNumber);	
					break;
				case "Tel (ústředna):":
					phoneNumber = el.siblingElements().get(0).text();;
					break;
				case "Název:":
					name = el.siblingElements().get(0).text();
					legalEntity.setName(name);
					break;
				case "Právní forma:":
					legalForm = el.siblingElements().get(0).text();
					legalEntity.getLegalForm().setLegalForm(legalForm);
					break;
				case "Ulice:":
					String streetAndNumber = null;
					String street = null;
					String landRegistryNumber = null;
					String houseNumber = null;
					// Applies the same street, land registry number and house number split as the
					// "Ulice:" case in parseTenderUrl.
					streetAndNumber = el.siblingElements().get(0).text().replaceAll("\\(.*", "").trim();
					
					street = streetAndNumber.replaceAll("\\(.*", "")
					
					.replaceAll("\\s+[0-9/]+$", "");
					legalEntity.getAddressPoint().getStreet().setName(street);
					
					landRegistryNumber = streetAndNumber.replaceAll("^.*\\s+", "");
					legalEntity.getAddressPoint().setLandRegistryNumber(landRegistryNumber);
					if (streetAndNumber.matches("^.+/.+")){
						houseNumber = streetAndNumber.replaceAll("^.*/+", "").trim();
						legalEntity.getAddressPoint().setHouseNumber(houseNumber);
					}
					
					break;
				case "Obec:":
					String townAndZipCode = el.siblingElements().get(0).text();
					String zipCode = null;
					String town = null;
					// Uses the same postal code and town split as the "Obec:" case in
					// parseTenderUrl.
					zipCode = townAndZipCode.replaceAll("\\D+\\d*$","").replaceAll("\\s","");
					legalEntity.getAddressPoint().getTown().setPostalCode(zipCode);
					
					town = townAndZipCode.replaceAll("^\\d+\\s*\\d*\\s*","").trim();
					legalEntity.getAddressPoint().getTown().setName(town);
					break;
			}			
		}


		if (legalEntity != null)
		{
			// The phone number is stored only here, after the loop. The VAT number is set again
			// with the last value seen, or null when no "DIČ:" row exists.
			legalEntity.setPhoneNumber(phoneNumber);
			legalEntity.setVatNumber(vatNumber);
		}
		
		return legalEntity;
	}	
	
	/**
	 * Returns the live list, so changes made by the caller affect later parse() calls.
	 */
	public List<String> getTenderUrlsForParsing() {
		return tenderUrlsForParsing;
	}

	/**
	 * Replaces the list, and parse() then appends to the list given here.
	 */
	public void setTenderUrlsForParsing(List<String> tenderUrlsForParsing) {
		this.tenderUrlsForParsing = tenderUrlsForParsing;
	}

}
