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
 * Parses HTML pages of the e-marketplace https://www.centrumvz.cz/verejne-zakazky
 * and stores the obtained data in the database.
 */
public class CentrumVZparser extends DefaultParser implements TenderParserIntf {

	private static final String TENDER_MARKET_CENTRUM_VZ_URL = "https://www.centrumvz.cz/verejne-zakazky";

	/**
	 * List of parsed URLs of the tenders to be saved to the database.
	 */
	private List<String> tenderUrlsForParsing = new ArrayList<String>();

	/**
	 * The method parses the e-tendering market https://www.centrumvz.cz/verejne-zakazky
	 * and downloads only the tenders published after the last tender already stored.
	 */
	@Override
	public void parse() {

		Document doc = null;
		try {
			doc = Jsoup.connect(TENDER_MARKET_CENTRUM_VZ_URL).timeout(30000).get();
		} catch (IOException e) {
			System.out.println("Připojení k " + TENDER_MARKET_CENTRUM_VZ_URL + " se nezdařilo.");
			e.printStackTrace();
			return;
		}
		int lastPage = 0;
		Elements pgElements = doc.select(".sys_pgr_pg");
		// The last ".sys_pgr_pg" element is taken as the number of the last listing page. With no
		// pager elements all tenders are on the one page; non-numeric text throws NumberFormatException.
		lastPage = pgElements.isEmpty() ? 1 : Integer.valueOf(pgElements.get(pgElements.size() - 1).text().trim());

		System.out.println("e-tržiště: " + TENDER_MARKET_CENTRUM_VZ_URL + ", poslední stránka: " + lastPage);

		TenderService tenderService = new TenderServiceImpl();

		/**
		 * The oldest active tender of this market is set as the last tender to parse.
		 */
		Tender oldestActiveTender = tenderService.findOldestActiveTender("Centrum veřejných zakázek");
		Tender youngestNonactiveTender = null;
		/**
		 * If there is no active tender yet,
		 * the newest non-active tender is set as the last tender to parse.
		 */
		if (oldestActiveTender == null) {
			youngestNonactiveTender = tenderService.findYoungestNonActiveTender("Centrum veřejných zakázek");
		}
		/**
		 * The last tender is set to the oldest active tender, the newest non-active tender,
		 * or null.
		 */
		Tender lastTenderForParsing = oldestActiveTender != null ? oldestActiveTender
				: (youngestNonactiveTender != null ? youngestNonactiveTender : null);
		String idOnTenderMarket = lastTenderForParsing != null ? lastTenderForParsing.getIdOnTenderMarket() : null;

		/**
		 * The URLs of the tenders to be parsed are saved in the tenderUrlsForParsing List.
		 */
		Boolean finishParsing = false;
		// finishParsing stops the outer loop as soon as the stop tender is found on a page; pages
		// that fail to load are skipped, so the stop tender on such a page is missed and paging
		// continues.
		for (int i = 1; i <= lastPage && finishParsing == false; i++) {
			// Page 1 is the bare market URL; later pages add "?page=n", for example page 3 gives
			// ".../verejne-zakazky?page=3".
			String parsedPage = i > 1 ? TENDER_MARKET_CENTRUM_VZ_URL + "?page=" + String.valueOf(i)
					: TENDER_MARKET_CENTRUM_VZ_URL;
			Document pageWithTendersUrl = null;
			try {
				pageWithTendersUrl = Jsoup.connect(parsedPage).timeout(30000).get();
			} catch (IOException e) {
				System.out.println("Připojení k " + parsedPage + " se nezdařilo.");
				e.printStackTrace();
				continue;
			}
			/**
			 * Tender URLs are collected until the tender with the stored
			 * id on the tender market is reached (that tender is included).
			 */
			Elements elements = pageWithTendersUrl.select("[class=o btm], [class=e btm]");
			for (Element el : elements) {
				String tenderUrl = el.select("td > a").attr("href");
				String tenderId = el.child(0).text();
				System.out.println("Ukládám: " + tenderUrl);
				// The URL is added before the id check, so the stop tender itself is parsed again
				// and passed to findOrCreate and saveOrUpdate.
				this.tenderUrlsForParsing.add(tenderUrl);
				// When idOnTenderMarket is null (nothing stored yet for this market), equals never
				// matches, so every listing page up to lastPage is collected.
				if (tenderId.equals(idOnTenderMarket)) {
					finishParsing = true;
					break;
				}
			}
		}
		System.out.println("Počet adres zakázek k parsování " + tenderUrlsForParsing.size());

		/**
		 * The collected tenders are parsed in reverse order, from the oldest to the
		 * newest tender.
		 */
		for (int i = tenderUrlsForParsing.size() - 1; i >= 0; i--) {
			System.out.println("Načítám " + i + ". " + tenderUrlsForParsing.get(i));
			Tender tender = parseTenderUrl(tenderUrlsForParsing.get(i));
			if (tender != null) {
				// findOrCreate runs before saveOrUpdate so that an already stored tender is
				// returned and updated instead of being inserted twice.
				Tender savedTender = new TenderServiceImpl().findOrCreate(tender);
				System.out.println("TENDER: " + savedTender.toString());
				new HibernateTenderDao().saveOrUpdate(savedTender);
			}
		}
	}

	/**
	 * A method that takes from the web page parsedPage the Url addresses of
	 * individual tenders and stores them in a list, tenderURLs. A list of
	 * these Url addresses is returned.
	 * 
	 * @param parsedPage URL of the page with the list of tenders
	 * @return URLs of the tenders found on the page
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

		Elements elements = doc.select("[class=o btm] > td > a, [class=e btm] > td > a");
		for (Element el : elements) {
			String tenderUrl = el.attr("href");
			System.out.println("Ukládám: " + tenderUrl);
			tenderURLs.add(tenderUrl);
		}

		return tenderURLs;

	}

	/**
	 * A method that takes from the web page specified by the parameter tenderUrl
	 * data on the individual tender. The data is parsed and stored in the
	 * dedicated fields of the Tender object. This Tender object is returned,
	 * or null if the page or its specification cannot be loaded.
	 * 
	 * @param tenderUrl URL of the tender on the tender market
	 * @return a tender parsed from the given URL
	 */
	public Tender parseTenderUrl(String tenderUrl) {
		Document doc = null;
		Tender tender = new Tender();
		tender.getTenderMarket().setName("Centrum veřejných zakázek");
		tender.getTenderMarket().setUrl(TENDER_MARKET_CENTRUM_VZ_URL);
		tender.setUrlOnTenderMarket(tenderUrl);

		try {
			doc = Jsoup.connect(tenderUrl).timeout(30000).get();
		} catch (IOException e) {
			System.out.println("Připojení k " + tenderUrl + " se nezdařilo.");
			e.printStackTrace();
			return null;
		}
		if (doc != null) {

			String state = doc.select(".state").text().trim();
			tender.getState().setState(state);

			String tenderSpecificationUrl;
			// The "Specifikace VZ" link takes precedence; the market-research specification link
			// is only tried when the first is missing. A page with neither gives null and is not
			// stored.
			if (!doc.select("[title=Specifikace VZ]").attr("href").equals("")) {
				tenderSpecificationUrl = doc.select("[title=Specifikace VZ]").attr("href");
			} else {
				tenderSpecificationUrl = doc.select("[title=Specifikace průzkumu trhu]").attr("href");
			}
			if (tenderSpecificationUrl.equals("")) {
				return null;
			}

			try {
				doc = Jsoup.connect(tenderSpecificationUrl).timeout(30000).get();
			} catch (IOException e) {
				// The message shows the tender page URL, not the specification URL that failed.
				System.out.println("Připojení k " + tenderUrl + " se nezdařilo.");
				e.printStackTrace();
				return null;
			}

			if (doc != null) {
				// A specification page without an ".area_cnt" element with an h2 is not stored.
				Element rootContentElement = doc.select(".area_cnt").first();
				if (rootContentElement == null || rootContentElement.select("h2").isEmpty()) {
					return null;
				}
				String name = null;
				name = rootContentElement.select("h2").get(0).text();
				tender.setName(name);

				for (Element el : rootContentElement.select("th, h4, div.lab")) {

					switch (el.text()) {
					case "Zadavatel:":
						Elements siblingElements = el.siblingElements();
						String contractingAuthorityURL = siblingElements.select("td > a").get(0).attr("href");
						LegalEntity contractingAuthority = parseContractingAuthority(contractingAuthorityURL);
						tender.setContractingAuthority(contractingAuthority);
						break;
					case "Systémové číslo:":
						String systemNumber = el.siblingElements().get(0).text();
						tender.setIdOnTenderMarket(systemNumber);
						break;
					case "Datum a čas konání otevírání nabídek":
						Calendar dateAndTimeOfOpeningOffers = null;
						// An empty value, or text that does not parse, leaves the opening time null.
						if (!el.siblingElements().get(0).text().isEmpty()) {
							dateAndTimeOfOpeningOffers = Calendar.getInstance();
							try {
								dateAndTimeOfOpeningOffers.setTime(
										new SimpleDateFormat("dd.MM.yyyy HH:mm").parse(el.siblingElements().get(0).text()));
							} catch (ParseException e) {
								e.printStackTrace();
								dateAndTimeOfOpeningOffers = null;
							}
						}
						tender.setDateAndTimeOfOpeningOffers(dateAndTimeOfOpeningOffers);
						break;
					case "Term\u00edn pro nab\u00eddky":
						Calendar deadline = null;
						// An unparseable deadline is stored as null.
						deadline = Calendar.getInstance();
						try {
							deadline.setTime(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(el.siblingElements().get(0).text()));
						} catch (ParseException e) {
							e.printStackTrace();
							deadline = null;
						}
						tender.setDeadline(deadline);
						break;
					case "Zadávací lhůta":
						Calendar startDate = null;
						startDate = Calendar.getInstance();
						try {
							startDate.setTime(new SimpleDateFormat("dd.MM.yyyy").parse(el.siblingElements().get(0).text()));
						} catch (ParseException e) {
							e.printStackTrace();
							startDate = null;
						}
						tender.setStartDate(startDate);
						break;
					case "Předpokládaná hodnota":
						// The same label also appears outside table headers; only the th
						// occurrence carries the value to use.
						if (el.nodeName().equalsIgnoreCase("th")) {
							String predpokladanaHodnota = el.siblingElements().get(0).text();
							tender.setEstimatedValue(parseFloat(predpokladanaHodnota));
						}
						break;
					// The labels with and without a colon both set the description, so whichever
					// appears later on the page wins.
					case "Stručný popis":
						String descriptionNew = null;
						descriptionNew = el.siblingElements().get(0).text();
						tender.setDescription(descriptionNew);
						break;
					case "Stručný popis:":
						String descriptionOld = null;
						descriptionOld = el.siblingElements().get(0).text();
						tender.setDescription(descriptionOld);
						break;
					case "Typ smlouvy s\u00a0odkazem na § a určení zákona, podle kterého se bude právní vztah řídit":
						String typSmlouvyAOdkazNaParagraf = el.siblingElements().get(0).text();
						break;
					case "Obec:":
						String townAndZipCode = el.siblingElements().get(0).text();
						String zipCode = null;
						String town = null;
						// The postal code is the text before the town name with whitespace
						// removed, for example "760 01 Zlín 1" gives "76001".
						zipCode = townAndZipCode.replaceAll("\\D+\\d*$", "").replaceAll("\\s", "");
						tender.getPlaceOfPerformance().getTown().setPostalCode(zipCode);
						// The leading digit groups are stripped to leave the town, for example
						// "760 01 Zlín 1" gives "Zlín 1".
						town = townAndZipCode.replaceAll("^\\d+\\s*\\d*\\s*", "").trim();
						tender.getPlaceOfPerformance().getTown().setName(town);
						break;
					case "Ulice:":
						String placeOfPerformanceStreetAndNumber = null;
						String street = null;
						String landRegistryNumber = null;
						String houseNumber = null;
						placeOfPerformanceStreetAndNumber = el.siblingElements().get(0).text().replaceAll("\\(.*", "").trim();
						// Anything from "(" on is cut off, then a trailing number such as "123/4"
						// is removed, for example "Náměstí Míru 12/5" gives "Náměstí Míru".
						street = placeOfPerformanceStreetAndNumber.replaceAll("\\(.*", "").replaceAll("\\s+[0-9/]+$",
								"");
						tender.getPlaceOfPerformance().getStreet().setName(street);
						// The last whitespace-separated token is stored as the land-registry
						// number, slash part included, for example "12/5".
						landRegistryNumber = placeOfPerformanceStreetAndNumber.replaceAll("^.*\\s+", "");
						tender.getPlaceOfPerformance().setLandRegistryNumber(landRegistryNumber);
						// A house number is set only when the value contains "/"; the text after
						// the last slash is used, for example "12/5" gives "5".
						if (placeOfPerformanceStreetAndNumber.matches("^.+/.+")) {
							houseNumber = placeOfPerformanceStreetAndNumber.replaceAll("^.*/+", "").trim();
							tender.getPlaceOfPerformance().setHouseNumber(houseNumber);
						}
						break;
					case "Druh plnění":
						String druhPlneni = null;
						druhPlneni = el.siblingElements().get(0).text();
						tender.setTypeOfPerformance(druhPlneni);
						break;
					case "Kód z hlavního slovníku číselníku CPV:":
						String cpvCategoryNumberAndName = el.siblingElements().get(0).text();
						String cpvCategoryNumber = null;
						String cpvCategoryName = null;
						CpvCategory cpvCategory = new CpvCategory();

						// The value looks like "number - name"; without " - " only the number is
						// set. An empty CpvCategory is still added when the value is empty.
						if (!cpvCategoryNumberAndName.equals(null) && !cpvCategoryNumberAndName.equals("")) {
							cpvCategoryNumber = cpvCategoryNumberAndName.split(" - ")[0].trim();
							cpvCategoryName = cpvCategoryNumberAndName.contains(" - ")
									? cpvCategoryNumberAndName.split(" - ")[1].trim() : null;
							cpvCategory.setNumber(cpvCategoryNumber);
							cpvCategory.setName(cpvCategoryName);
						}
						tender.getCpvCategories().add(cpvCategory);
						break;
					case "Kód z\u00a0číselníku NIPEZ:":
						String kodNIPEZ = null;
						kodNIPEZ = el.siblingElements().get(0).text();
						break;
					case "Základní kvalifikační předpoklady":
						String basicQualificationRequirements = null;
						Elements siblingElementsBQR = el.siblingElements();
						// The qualification text is taken only when the first sibling is a td;
						// otherwise null is stored.
						if (siblingElementsBQR.size() > 0) {
							if (siblingElementsBQR.get(0).tagName().equals("td")) {
								basicQualificationRequirements = siblingElementsBQR.get(0).select("a").text();
							}
						}
						tender.setBasicQualificationRequirements(basicQualificationRequirements);
						break;
					case "Profesní kvalifikační předpoklady":
						String professionalQualificationRequirements = null;
						Elements siblingElementsPQR = el.siblingElements();
						if (siblingElementsPQR.size() > 0) {
							if (siblingElementsPQR.get(0).tagName().equals("td")) {
								professionalQualificationRequirements = siblingElementsPQR.get(0).select("a").text();
							}
						}
						tender.setProfessionalQualificationRequirements(professionalQualificationRequirements);
						break;
					case "Jsou přijímány varianty nabídky":
						// Yes/no fields are true only for "ano" in any letter case; any other
						// text, including empty, gives false.
						Boolean variantsOfOfferAccepted = el.siblingElements().get(0).text()
								.equalsIgnoreCase("ano");
						tender.setVariantsOfOfferAccepted(variantsOfOfferAccepted);
						break;
					case "Povinnost šifrovat nabídku":
						Boolean encryptOffer = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
						tender.setEncryptOffer(encryptOffer);
						break;
					case "Bude otevírání nabídek veřejné":
						Boolean publicOpeningOffers = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
						tender.setPublicOpeningOffers(publicOpeningOffers);
						break;
					case "Bude požadováno předložení vzorků":
						Boolean requirementToSubmitSamples = el.siblingElements().get(0).text()
								.equalsIgnoreCase("ano");
						tender.setRequirementToSubmitSamples(requirementToSubmitSamples);
						break;
					case "Bude se konat prohlídka místa plnění":
						Boolean tourOfThePlaceOfPerformance = el.siblingElements().get(0).text()
								.equalsIgnoreCase("ano");
						tender.setTourOfThePlaceOfPerformance(tourOfThePlaceOfPerformance);
						break;
					case "Součást nabídky bude tvořit produktový list dodavatele":
						Boolean productSheetAsPartOfTheOffer = el.siblingElements().get(0).text()
								.equalsIgnoreCase("ano");
						tender.setProductSheetAsPartOfTheOffer(productSheetAsPartOfTheOffer);
						break;
					case "Požadovat předložené dokumenty v\u00a0originále či úředně ověřené kopii":
						String pozadatPredlozeneDokumenty = el.siblingElements().get(0).text();
						break;
					case "Stanovení, bude-li předložení některých dokladů vyžadováno před uzavřením smlouvy":
						Boolean PredlozeniNekterychDokladuVyzadovanoPredUzavrenimSmlouvy = el.siblingElements().get(0)
								.text().equalsIgnoreCase("ano");
						break;
					case "Základní kritérium pro hodnocení nabídek":
						String basicCriterionForOfferClassification = el.siblingElements().get(0).text();
						tender.setBasicCriterionForOfferClassification(basicCriterionForOfferClassification);
						break;
					case "Pravost dokladů":
						String pravostDokladu = el.siblingElements().get(0).text();
						break;
					case "Požadavek na kvalifikaci dodavatelů":
						String requirementForQualificationSuppliers = el.siblingElements().get(0).text();
						tender.setRequirementForQualificationSuppliers(requirementForQualificationSuppliers);
						break;
					case "Jazyk, ve kterém bude nabídka podána":
						String languageOfOffer = el.siblingElements().get(0).text();
						tender.setLanguageOfOffer(languageOfOffer);
						break;
					case "Smluvní podmínky":
						String smluvniPodminky = el.siblingElements().get(0).text();
						break;
					case "Měna":
						String currency = el.siblingElements().get(0).text();
						tender.setCurrency(currency);
						break;
					case "Pou\u017e\u00edt aukci":
						Boolean usingAuction = null;
						usingAuction = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
						tender.setUsingAuction(usingAuction);
						break;
					case "VZ zadávaná na základě rámcové smlouvy":
						Boolean frameworkAgreement = null;
						frameworkAgreement = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
						tender.setFrameworkAgreement(frameworkAgreement);
						break;
					case "Výsledkem zadávacího řízení bude":
						String procurementResult = null;
						procurementResult = el.siblingElements().get(0).text();
						tender.setProcurementResult(procurementResult);
						break;
					default:
						break;
					}
				}
			}
		}
		return tender;
	}

	/**
	 * Metoda, která vybere z webové stránky s adresou ContractingAuthorityURL jednotlivé
	 * údaje o zadavateli a uloží je do stejnojmenných proměnných. 
	 * Tyto náležitě naformátuje a uloží do právnické osoby, která je metodou vrátena.
	 * 
	 * @param ContractingAuthorityURL adresa stránky zadavatele
	 * @return zadavatel vyzbíraný z dané stránky
	 */
	public LegalEntity parseContractingAuthority(String ContractingAuthorityURL) {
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
			// Returning null means the tender is stored without a contracting authority.
			return null;
		}

		// Every th on the page is scanned; a later row with the same label overwrites an earlier
		// value.
		for (Element el : doc.select("th")) {

			switch (el.text()) {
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
			case "Tel (ústředna):":
				phoneNumber = el.siblingElements().get(0).text();
				break;
			// The town and postal code are split with the same patterns as the place of
			// performance in parseTenderUrl.
			case "Obec:":
				String townAndZipCode = el.siblingElements().get(0).text();
				String zipCode = null;
				String town = null;
				zipCode = townAndZipCode.replaceAll("\\D+\\d*$", "").replaceAll("\\s", "");
				legalEntity.getAddressPoint().getTown().setPostalCode(zipCode);
				town = townAndZipCode.replaceAll("^\\d+\\s*\\d*\\s*", "").trim();
				legalEntity.getAddressPoint().getTown().setName(town);
				break;
			case "Ulice:":
				String streetAndNumber = null;
				String street = null;
				String landRegistryNumber = null;
				String houseNumber = null;
				streetAndNumber = el.siblingElements().get(0).text().replaceAll("\\(.*", "").trim();
				street = streetAndNumber.replaceAll("\\(.*", "").replaceAll("\\s+[0-9/]+$", "");
				legalEntity.getAddressPoint().getStreet().setName(street);

				landRegistryNumber = streetAndNumber.replaceAll("^.*\\s+", "");
				legalEntity.getAddressPoint().setLandRegistryNumber(landRegistryNumber);
				if (streetAndNumber.matches("^.+/.+")) {
					houseNumber = streetAndNumber.replaceAll("^.*/+", "").trim();
					legalEntity.getAddressPoint().setHouseNumber(houseNumber);
				}
				break;
			default:
				break;
			}
		}

		// The phone number is only collected inside the loop and is applied here once, after all
		// rows have been read.
		if (legalEntity != null) {
			legalEntity.setPhoneNumber(phoneNumber);
			legalEntity.setVatNumber(vatNumber);
		}

		return legalEntity;
	}
	
	public List<String> getTenderUrlsForParsing() {
		return tenderUrlsForParsing;
	}
	
	public void setTenderUrlsForParsing(List<String> tenderUrlsForParsing) {
		this.tenderUrlsForParsing = tenderUrlsForParsing;
	}

}
