/*
 * Scrapes tenders from the tendermarket.cz list page with Jsoup. parse() collects the detail-page
 * URLs of tenders whose state column reads Příjem nabídek, fetches each one through
 * parseTenderUrl, and passes any non-null Tender to TenderServiceImpl.findOrCreate and then
 * HibernateTenderDao. The URLs are kept in the tenderUrlsForParsing field. parsePage and
 * parseContractingAuthority are separate helpers that fetch a given page and return its row links
 * or the contracting authority's details. Every fetch uses a 30-second timeout and reports a
 * connection failure on standard output instead of throwing.
 */
package cz.velterix.tenderaggregatordatamining.parsers;

import cz.velterix.tenderaggregatordatamining.dao.HibernateTenderDao;
import cz.velterix.tenderaggregatordatamining.domain.LegalEntity;
import cz.velterix.tenderaggregatordatamining.domain.Tender;
import cz.velterix.tenderaggregatordatamining.services.TenderServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TenderMarketParser extends DefaultParser implements TenderParserIntf {

	private static final String TENDER_MARKET_TENDERMARKET_URL = "https://www.tendermarket.cz/common/zakazka/zakazkaList.seam";
	/**
	 * The list grows across parse() calls because nothing clears it; the setter can replace it
	 * before a run.
	 */
	private List<String> tenderUrlsForParsing = new ArrayList<>();

	public void parse() {

		Document doc = null;

		// Název stránky, která bude parsována
		try {
			doc = Jsoup.connect(TENDER_MARKET_TENDERMARKET_URL).timeout(30 * 1000).get();
		} catch (IOException e) {
			System.out.println("Připojení k " + TENDER_MARKET_TENDERMARKET_URL + " se nezdařilo.");
			e.printStackTrace();
			return;
		}
		
		// Takes links inside rows whose class attribute contains even-row or odd-row, which covers
		// both alternating row styles.
		Elements elements = doc.select("[class*=even-row], [class*=odd-row]").select("a");

		for (Element el : elements) {
			Elements siblElements = el.parent().siblingElements();
			// The state is in a sibling cell of the link's own cell, found by an id containing
			// column1. Only rows that are still accepting offers are kept.
			String tenderState = siblElements.select("[id*=column1]").text().trim();
			if (tenderState.equalsIgnoreCase("Příjem nabídek")) {
				// Only the escapes for /, :, [ and ] are decoded here, and the href is then made
				// absolute by prefixing the site origin.
				String aHref = el.attr("href").replaceAll("%2F", "/").replaceAll("%3A", ":").replaceAll("%5B", "[").replaceAll("%5D", "]");
				String tenderUrl = "https://www.tendermarket.cz".concat(aHref);
				tenderUrlsForParsing.add(tenderUrl);
			}

		}

		// Walks the list from the end, so the printed index counts down to 0.
		for (int i = tenderUrlsForParsing.size() - 1; i >= 0; i--) {
			
			System.out.println("Načítám " + i + ". " + tenderUrlsForParsing.get(i));
						
			Tender tender = parseTenderUrl(tenderUrlsForParsing.get(i));
			// parseTenderUrl returns null when the connection fails, and such entries are skipped.
			// The object returned by findOrCreate replaces the parsed tender before it is saved.
			if (tender != null) {
				
				TenderServiceImpl tenderServiceImpl = new TenderServiceImpl();
				tender = tenderServiceImpl.findOrCreate(tender);
				System.out.println("TENDER: " + tender.toString());
				HibernateTenderDao hibernateTenderDao = new HibernateTenderDao();
				hibernateTenderDao.saveOrUpdate (tender);				
			}

		}
		
		
	}



	/**
	 * Returns the href of each link in a cell directly under a row whose class attribute equals "o
	 * btm" or "e btm", in document order and not made absolute. A connection failure gives an
	 * empty list.
	 */
	public List<String> parsePage(String parsedPage) {
		Document doc = null;
		List<String> tenderURLs = new ArrayList<>();
		//Název stránky, která bude parsována
		try {
			doc = Jsoup.connect(parsedPage).timeout(30 * 1000).get();
		} catch (IOException e) {
			System.out.println("Připojení k " + parsedPage + " se nezdařilo.");
			e.printStackTrace();
			return tenderURLs;
		}
				
		Elements elements = doc.select("[class=o btm] > td > a, [class=e btm] > td > a");


		for(Element el : elements) {
			String tenderUrl = el.attr("href");
			System.out.println("Ukládám: " + tenderUrl);
			tenderURLs.add(tenderUrl);

		}

		return tenderURLs;
	}
	
	
	
	/**
	 * Na vstupu očekává url konkrétní zakázky k parsování.
	 * 
	 * @param tenderUrl
	 * @return null, údaje zakázky se pouze vypisují
	 */
	public Tender parseTenderUrl(String tenderUrl) {
		Document doc = null;

		try {
			// Připojení k url zadané v metodě, nastaví timeout 30 sekund.
			doc = Jsoup.connect(tenderUrl).timeout(30 * 1000).get();
		} catch (IOException e) {
			System.out.println("Připojení k " + tenderUrl + " se nezdařilo.");
			e.printStackTrace();
			return null;
		}
		
		// Uses the first table with class trzisteTable; a page without one makes get(0) throw
		// IndexOutOfBoundsException.
		Element el = doc.select("table.trzisteTable").get(0);
		Elements tabElements = el.select("td");
		
	
		for (Element e : tabElements) {
			// A label cell is recognised by its exact text, and the value printed is the first
			// sibling cell in the same row. Unknown labels are ignored.
			switch (e.text()) {
			case "Název veřejné zakázky":
				System.out.println(e.siblingElements().get(0).text());
				break;
			case "IČO zadavatele":	
				System.out.println(e.siblingElements().get(0).text());
				break;
			case "Id veřejné zakázky":
				System.out.println(e.siblingElements().get(0).text());
				break;
			case "Zadavatel veřejné zakázky":
				System.out.println(e.siblingElements().get(0).text());
				break;
			case "Fáze veřejné zakázky":
				System.out.println(e.siblingElements().get(0).text());
				break;
			case "Stručný popis":
				System.out.println("STRUČNÝ POPIS: " + e.siblingElements().get(0).text());
				break;
			}
			
		}
		
		Elements els = doc.select(".rich-table-row");
		for (Element e : els) {
			// getAllElements includes the row itself at index 0, so index 3 is the third
			// descendant in document order. A row with fewer than three descendants throws.
			System.out.println(e.getAllElements().get(3).text());
		}
		

		
		return null;
	}
	
	/**
	 * Metoda parsuje údaje o zadavateli veřejné zakázky.
	 * 
	 * @param ContractingAuthorityURL
	 */
	public LegalEntity parseContractingAuthority(String ContractingAuthorityURL) {
		Document doc = null;
		String name = null;
		String legalForm = null;
		String identificationNumber = null;
		String vatNumber = null;
		String phoneNumber = null;
		// The entity exists before the fetch, but a connection failure returns null instead of it.
		// Otherwise only the fields whose th label is present are filled.
		LegalEntity legalEntity = new LegalEntity();

		try {
			// Připojení k url zadané v metodě, nastaví timeout 30 sekund.
			doc = Jsoup.connect(ContractingAuthorityURL).timeout(30 * 1000).get();
		} catch (IOException e) {
			System.out.println("Připojení k " + ContractingAuthorityURL + " se nezdařilo.");
			e.printStackTrace();
			return null;
		}
		
		// Each th label is matched exactly, colon included, and its value is read from the first
		// sibling element.
		Elements elements = doc.select("th");
			for (Element el : elements) {
				String textOfElement = el.text();
				switch (textOfElement) {
				case "Název:":
					name = el.siblingElements().get(0).text();
					legalEntity.setName(name);
					break;
				case "Právní forma:":
					legalForm = el.siblingElements().get(0).text();
					// Writes into the objects returned by getLegalForm() and getAddressPoint(), so
					// those getters must return non-null nested objects.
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
				case "Ulice:": 
					String streetAndNumber = null;
					String street = null;
					String landRegistryNumber = null;
					String houseNumber = null;
					
					// For "Husova 123/4 (Staré Město)", cutting the parenthesised tail gives
					// "Husova 123/4". The street drops the trailing digit-and-slash token, giving
					// "Husova". The land registry number is the last whitespace-separated token,
					// "123/4". The house number is set only when a slash is present and is the
					// text after the last slash, "4".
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
				case "Obec:":
					String townAndZipCode = el.siblingElements().get(0).text();
					String zipCode = null;
					String town = null;
					// For "110 00 Praha 1", the zip step removes the last non-digit run with its
					// trailing digits, " Praha 1", then all whitespace, giving "11000". The town
					// step strips the leading digit groups, giving "Praha 1".
					zipCode = townAndZipCode.replaceAll("\\D+\\d*$", "").replaceAll("\\s", "");
					legalEntity.getAddressPoint().getTown().setPostalCode(zipCode);
					town = townAndZipCode.replaceAll("^\\d+\\s*\\d*\\s*", "").trim();
					legalEntity.getAddressPoint().getTown().setName(town);
					break;
					
					
				}
				
			}
			
		if (legalEntity != null) {
			// The phone number is applied only here, after all labels are read, so it is null when
			// no Tel label appeared. The VAT number is set again with the same value.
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
