/*
 * Scrapes a public procurement website with jsoup. It walks the paged tender listing, opens each
 * tender's detail page to find its specification link, and then does one of two things: it prints
 * the labelled fields of that specification page (and of the linked contracting authority page) to
 * standard output, or it collects the specification URLs in a list. The constructor runs the
 * collecting walk straight away over the fixed listing address, so creating an instance makes
 * network requests and fills tenderUrlsForParsing before it returns. The printing path is
 * parseTendersURLs, which calls parse for each tender, which in turn calls parsovatZadavatele.
 * Both walks stop when the current-page marker text equals a last-page value, and they move
 * forward through the first link after that marker.
 */
package cz.velterix.tenderaggregatordatamining.parsers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Holds one piece of state, the list of collected specification URLs, which the constructor's walk
 * fills and the getter and setter expose.
 */
public class GeminParserVer0 {
	
	/**
	 * Start page for the walk the constructor runs. parseTendersURLs takes its start address as an
	 * argument instead.
	 */
	private final static String TENDER_MARKET_GEMIN_URL = "https://www.gemin.cz/verejne-zakazky";

	/**
	 * Filled in listing order. Entries are never deduplicated and may be empty strings, because
	 * every tender link is added whether or not a specification link was found.
	 */
	private List<String> tenderUrlsForParsing = new ArrayList<String>(); 
	
	public GeminParserVer0() {
		// A failed fetch of the first page only prints and leaves the list empty. A fetched page
		// without the pager marker makes get(0) throw, so construction fails.
		parseMarketSitesToGetTenderUrls(TENDER_MARKET_GEMIN_URL);
	};

	/**
	 * Walks listing pages from tenderMarketURL. For each tender row it fetches the tender page and
	 * passes the specification URL to parse, page by page, until the current page number equals
	 * the last-page label.
	 */
	public void parseTendersURLs(String tenderMarketURL) throws InterruptedException {
		Document doc = null;

		try {
			// The first page is fetched here only to read the starting page number and the
			// last-page label. The loop below fetches the same address again to read its tender
			// rows.
			doc = Jsoup.connect(tenderMarketURL).timeout(30000).get();
		} catch (IOException e) {
			System.out.println("Připojení k " + tenderMarketURL + " se nezdařilo.");
			e.printStackTrace();
			return;
		}

		String aktualneParsovanaURL = tenderMarketURL;
		System.out.println("Prohledávaná URL: " + aktualneParsovanaURL);
		// [class=sys_pgr_c] matches only when the whole class attribute is exactly that value, so
		// an element with extra classes is missed. If no marker is found, get(0) throws
		// IndexOutOfBoundsException.
		String cisloAktualneParsovaneStranky = doc.select("[class=sys_pgr_c]").get(0).text();
		// The text of the last-page link, for example "12". The loop ends on an exact string match
		// with the marker text, so both must be written the same way on the page.
		String posledniStranka = doc.select("[title=Poslední stránka]").get(0).text();
		System.out.println("Poslední stránka: " + posledniStranka);

		while (true) {
			Document d = null;
			try {
				d = Jsoup.connect(aktualneParsovanaURL).timeout(30000).get();
			} catch (IOException e) {				
				System.out.println("Připojeni k " + aktualneParsovanaURL + " se nezdařilo.");
				e.printStackTrace();
				// A failed listing fetch ends the whole walk. A failed tender fetch further down
				// only skips that one tender.
				break;
			}
			// get all tenders on the site
			if (d != null) {
				// Listing rows alternate between class "o btm" and "e btm". Joining both selectors
				// takes the links of every row, in document order.
				Elements els = d.select("[class=o btm] > td > a, [class=e btm] > td > a");
				System.out.println("Počet získaných elementů: " + els.size());
				for (Element e : els) {
					System.out.println("Číslo aktuálně parsované stránky: " + cisloAktualneParsovaneStranky);
					// The href is used as it stands and is not resolved with abs:, so it must
					// already be an absolute URL for Jsoup.connect to accept it.
					String urlZakazky = e.attr("href");
					Document docVZ = null;
					try {
						docVZ = Jsoup.connect(urlZakazky).timeout(30000).get();
					} catch (IOException ex) {
						System.out.println("Připojení k " + urlZakazky + " se nezdařilo.");
						ex.printStackTrace();
						continue;
					}
					// attr reads the first matching element and returns "" when nothing matches,
					// so a missing link yields an empty string, not null.
					String urlSpecifikaceZakazky = docVZ.getElementsByAttributeValue("title", "Specifikace VZ").attr("href");
					String urlSpecifikacePruzkumuTrhu = docVZ.getElementsByAttributeValue("title", "Specifikace průzkumu trhu").attr("href");
					// The tender specification wins, and the market-survey specification is used
					// only when the first is empty. For example, "" and "/pruzkum" give
					// "/pruzkum"; if both are empty, parse is not called.
					String urlSpecifikace = urlSpecifikaceZakazky.isEmpty() ? urlSpecifikacePruzkumuTrhu : urlSpecifikaceZakazky;
					
					if (!urlSpecifikace.isEmpty()) {
					
						parse(urlSpecifikace);
					}
				}
			}
			// The check runs after the current page's tenders are handled, so the last page is
			// still processed before the loop stops.
			if (cisloAktualneParsovaneStranky.equals(posledniStranka)) {
				System.out.println("Hotovo.");
				break;
			}
			
			// The next page URL is the absolute address of the first link after the current-page
			// marker, for example an href of "/verejne-zakazky?page=2" on https://www.gemin.cz.
			// Once the loop passes the last-page check, it relies on such a link existing.
			aktualneParsovanaURL = d.select("[class=sys_pgr_c] ~ a").attr("abs:href");
			System.out.println("Aktuálně parsovaná URL: " + aktualneParsovanaURL);
			// Uses the same selector as the next-page address, so the page number and the URL come
			// from the same link, keeping the next end-of-walk check in step.
			cisloAktualneParsovaneStranky = d.select("[class=sys_pgr_c] ~ a").get(0).text();
			System.out.println("Aktuálně parsovaná stránka: " + cisloAktualneParsovaneStranky);
		}
	}

	// GEMIN parse method
	public void parse(String tenderURL) {

		// Fetches one specification page and prints each recognised field found inside the first
		// .area_cnt element. Each label comes from a th or h4 header, and its value is the text of
		// the header's first sibling element.
		Document doc = null;

		try {
			doc = Jsoup.connect(tenderURL).timeout(30000).get();
		} catch (IOException e) {
			System.out.println("Připojení k " + tenderURL + " se nezdařilo.");
			e.printStackTrace();
		}

		// A failed fetch above does not return; doc stays null and this check skips all parsing.
		if (doc != null) {

			// get(0) throws when the page has no element with class area_cnt.
			Element rootContentElement = doc.select(".area_cnt").get(0);
			// Headers are visited in document order, so a label that appears in several tables,
			// such as "Obec:", is printed once for each time it appears.
			for (Element el : rootContentElement.select("th, h4")) {
				
				String textElementu = el.text();
				// A String switch compares with equals, so labels must match exactly, including
				// trailing colons and any non-breaking spaces.
				switch (textElementu) {					
					
					//Hlavní tabulka
					case "Název:":
						// siblingElements().get(0) throws when the header has no sibling element.
						// The same pattern holds in every case below.
						String nazev = el.siblingElements().get(0).text();
						System.out.println("Název: " +  nazev);
						break;
					case "Popis:":
						String popis = el.siblingElements().get(0).text();
						System.out.println("Popis: " +  popis);
						break;
					case "Stručný popis":
						String strucnyPopis = el.siblingElements().get(0).text();
						System.out.println("Stručný popis: " +  strucnyPopis);
						break;
					case "Druh plnění":
						String druhPlneni = el.siblingElements().get(0).text();
						System.out.println("Druh plnění: " +  druhPlneni);
						break;
					case "Postup zadání":
						String postupZadani = el.siblingElements().get(0).text();
						System.out.println("Postup zadání: " +  postupZadani);
						break;
					case "Systémové číslo:":
						String systemoveCislo = el.siblingElements().get(0).text();
						System.out.println("Systémové číslo: " +  systemoveCislo);
						break;
					case "Předpokládaná hodnota":
						// The same text appears both as an h4 heading and as a th. Only the th has
						// a value cell next to it, so the h4 occurrence is skipped.
						if (el.nodeName().equalsIgnoreCase("th")) {
							String predpokladanaHodnota = el.siblingElements().get(0).text();
							System.out.println("Předpokládaná hodnota: " +  predpokladanaHodnota);
						}
						break;
					case "Datum a čas konání otevírání nabídek":
						String datumOteviraniNabidek = el.siblingElements().get(0).text();
						System.out.println("Datum a čas konání otevírání nabídek: " +  datumOteviraniNabidek);
						break;
					case "Obec:":
						String mistoPlneniObec = el.siblingElements().get(0).text();
						System.out.println("Místo plnění - obec: " +  mistoPlneniObec);
						break;
					case "Ulice:":
						String mistoPlneniUlice = el.siblingElements().get(0).text();
						System.out.println("Místo plnění - ulice: " +  mistoPlneniUlice);
						break;
					case "Region:":
						String mistoPlneniRegion = el.siblingElements().get(0).text();
						System.out.println("Místo plnění region: " +  mistoPlneniRegion);
						break;
					case "Stát:":
						String mistoPlneniStat = el.siblingElements().get(0).text();
						System.out.println("Místo plnění - stát: " + mistoPlneniStat);
						break;
					case "Kód z hlavního slovníku číselníku CPV:":
						String kodCPV = el.siblingElements().get(0).text();
						System.out.println("Kód z hlavního slovníku číselníku CPV: " +  kodCPV);
						break;
						
					// Tabulka Zabávací řízení
					case "Jsou přijímány varianty nabídky":
						// A yes/no cell becomes true only for "ano" in any letter case. Any other
						// text, including an empty cell, gives false.
						Boolean akceptaceVariantNabidky = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
						System.out.println("Jsou přijímány varianty nabídky: " +  akceptaceVariantNabidky);
						break;
					case "Povinnost šifrovat nabídku":
						Boolean sifrovatNabidku = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
						System.out.println("Povinnost šifrovat nabídku: " +  sifrovatNabidku);
						break;
					case "Zadávací lhůta":
						String zadavaciLhuta = el.siblingElements().get(0).text();
						System.out.println("Zadávací lhůta: " +  zadavaciLhuta);
						break;
					case "Termín pro nabídky":
						String terminProNabidky = el.siblingElements().get(0).text();
						System.out.println("Termín pro nabídky: " +  terminProNabidky);
						break;
					case "Bude otevírání nabídek veřejné":
						Boolean verejneOteviraniNabidek = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
						System.out.println("Bude otevírání nabídek veřejné: " +  verejneOteviraniNabidek);
						break;
					case "Jazyk, ve kterém bude nabídka podána":
						String jazykNabidky = el.siblingElements().get(0).text();
						System.out.println("Jazyk, ve kterém bude nabídka podána: " +  jazykNabidky);
						break;
					case "Bude požadováno předložení vzorků":
						Boolean pozadavekPredlozeniVzorku = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
						System.out.println("Bude požadováno předložení vzorků: " +  pozadavekPredlozeniVzorku);
						break;
					case "Smluvní podmínky":
						String smluvniPodminky = el.siblingElements().get(0).text();
						System.out.println("Smluvní podmínky: " +  smluvniPodminky);
						break;					
					case "Typ smlouvy s\u00a0odkazem na \u00a7 a ur\u010den\u00ed z\u00e1kona, podle kter\u00e9ho se bude pr\u00e1vn\u00ed vztah \u0159\u00eddit":
						String typSmlouvy = el.siblingElements().get(0).text();
						System.out.println("Typ smlouvy s odkazem na § a určení zákona, podle kterého se bude právní vztah řídit: " +  typSmlouvy);
						break;
					case "Bude se konat prohlídka místa plnění":
						Boolean konaniProhlidkyMistaPlneni = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
						System.out.println("Bude se konat prohlídka místa plnění: " +  konaniProhlidkyMistaPlneni);
						break;
					case "VZ zadávaná na základě rámcové smlouvy":
						Boolean ramcovaSmlouva = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
						System.out.println("VZ zadávaná na základě rámcové smlouvy: " +  ramcovaSmlouva);
						break;
					case "Požadavek na kvalifikaci dodavatelů":
						String kvalifikaceDodavatelu = el.siblingElements().get(0).text();
						System.out.println("Požadavek na kvalifikaci dodavatelů: " +  kvalifikaceDodavatelu);
						break;
					case "Po\u017eadovat p\u0159edlo\u017een\u00e9 dokumenty v\u00a0origin\u00e1le \u010di \u00fa\u0159edn\u011b ov\u011b\u0159en\u00e9 kopii":
						String pozadavekNaDokumenty = el.siblingElements().get(0).text();
						System.out.println("Požadovat předložené dokumenty v originále či úředně ověřené kopii: " +  pozadavekNaDokumenty);
						break;
					case "Stanovení, bude-li předložení některých dokladů vyžadováno před uzavřením smlouvy":
						Boolean pozadaveDokladuPredSmlouvou = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
						System.out.println("Stanovení, bude-li předložení některých dokladů vyžadováno před uzavřením smlouvy: " +  pozadaveDokladuPredSmlouvou);
						break;
					case "Nezveřejňovat předpokládanou hodnotu":
						Boolean nezverejnovatPredpokladanouHodnotu = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
						System.out.println("Nezveřejňovat předpokládanou hodnotu: " +  nezverejnovatPredpokladanouHodnotu);
						break;
					// Like the other escaped labels, this must match the page text character for
					// character.
					case "Sou\u010d\u00e1st nab\u00eddky bude tvo\u0159it produktov\u00fd list dodavatele":
						Boolean tvoritProduktovyList = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
						System.out.println("Součást nabídky bude tvořit produktový list dodavatele: " +  tvoritProduktovyList);
						break;
					case "Výsledkem zadávacího řízení bude":
						String vysledekZadavacihoRizeni = el.siblingElements().get(0).text();
						System.out.println("Výsledekem zadávacího řízení bude: " +  vysledekZadavacihoRizeni);
						break;
					case "Jedná se o službu uvedenou v příloze č.1 k ZVZ v kategorii 5, jejíž klasifikace podle přímo použitelného předpisu ES odpovídá referenčním číslům 7524, 7525 a 7526, a v kategorii 8 či uvedenou v příloze č.2 k ZVZ":
						Boolean sluzbaVPriloze1kZVZ = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
						System.out.println("Služba uvedená v příloze č. 1 k ZVZ ...: " +  sluzbaVPriloze1kZVZ);
						break;
					case "Pravost dokladů":
						String pravostDokladu = el.siblingElements().get(0).text();
						System.out.println("Pravost dokladů: " +  pravostDokladu);
						break;


					// Contains a non-breaking space, so it must stay escaped to match.
					case "K\u00f3d z\u00a0\u010d\u00edseln\u00edku NIPEZ:":
						String kodNIPEZ = el.siblingElements().get(0).text();
						System.out.println("Kód z číselníku NIPEZ: " +  kodNIPEZ);
						break;
					case "Měna":
						String mena = el.siblingElements().get(0).text();
						System.out.println("Měna: " +  mena);
						break;
					case "Měrná jednotka:":
						String mernaJednotka = el.siblingElements().get(0).text();
						System.out.println("Měrná jednotka: " +  mernaJednotka);
						break;
					
					//Tabulka Řízení nabídek
					case "Množství:":
						String mnozstviString = el.siblingElements().get(0).text();
						Double mnozstvi = null;
						// An empty cell leaves mnozstvi null instead of failing to parse. Spaces
						// used as thousands separators are removed and the decimal comma is turned
						// into a dot. For example, "1 250,5" becomes 1250.5. Any other text leaves
						// mnozstvi null.
						if (!mnozstviString.equals(null) && !mnozstviString.equals("")) {
							mnozstviString = mnozstviString.replaceAll("[\\s\u00a0]", "");
							try {
								mnozstvi = Double.parseDouble(mnozstviString.replace(",", "."));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
												
						System.out.println("Množství: " +  mnozstvi);
						break;
					case "Základní kritérium pro hodnocení nabídek":
						String kriteriumHodnoceniNabidek = el.siblingElements().get(0).text();
						System.out.println("Základní kritérium pro hodnocení nabídek: " +  kriteriumHodnoceniNabidek);
						break;
					case "Určit předpokládanou hodnotu ke každé položce zvlášť":
						Boolean urcitPredpokladanouHodnotuPolozkyZvlast = el.siblingElements().get(0).text().equalsIgnoreCase("ano");						
						System.out.println("Určit předpokládanou hodnotu ke každé položce zvlášť: " +  urcitPredpokladanouHodnotuPolozkyZvlast);
						break;
					// Differs in wording from the CPV label handled earlier, so each form gets its
					// own case, and either one prints the code.
					case "K\u00f3d z\u00a0hlavn\u00edho \u010d\u00edseln\u00edku CPV:":
						String kodCPV_2  = el.siblingElements().get(0).text();
						System.out.println("K\u00f3d z\u00a0hlavn\u00edho \u010d\u00edseln\u00edku CPV: " +  kodCPV_2);
						break;
					
					//Tabulka Zadavatel
					case "Zadavatel:":
						// The value cell must contain a link. Its href is passed on without
						// resolution, so it must be absolute, and get(0) throws when the cell has
						// no link.
						String zadavatel = el.siblingElements().select("td > a").get(0).attr("href");
						System.out.println("Zadavetel: " + zadavatel);
						// The authority's details are printed inline, between this tender's
						// fields, at the point where the authority row appears.
						parsovatZadavatele(zadavatel);
						break;

					// Any label not listed above is ignored.
					default:

					}
			}
		}
	}

	/**
	 * Fetches the contracting authority page and prints the fields it recognises from every th on
	 * the page, not only those in a content area. A failed fetch prints and returns, and unmatched
	 * labels are skipped because there is no default case.
	 */
	public void parsovatZadavatele(String urlZadavatele) {
		
		Document doc = null;

		try {
			doc = Jsoup.connect(urlZadavatele).timeout(30000).get();
		} catch (IOException e) {
			System.out.println("Připojení k " + urlZadavatele + " se nezdařilo.");
			e.printStackTrace();
			return;
		}
		
		for (Element el : doc.select("th")) {
			
			String textElementu = el.text();
			switch (textElementu) {	
				
				case "Název:":
					String nazev = el.siblingElements().get(0).text();
					System.out.println("Název: " + nazev);
					break;
				case "Pr\u00e1vn\u00ed forma:":
					String pravniForma = el.siblingElements().get(0).text();
					System.out.println("Právní forma: " + pravniForma);
					break;
				case "Kategorie zadavatele:":
					String kategorieZadavatele = el.siblingElements().get(0).text();
					System.out.println("Kategorie zadavatele: " + kategorieZadavatele);
					break;
				case "Hlavní předmět činnosti:":
					String hlavniPredmetCinnosti = el.siblingElements().get(0).text();
					System.out.println("Hlavní předmět činnosti: " + hlavniPredmetCinnosti);
					break;
				case "Ulice:":
					String ulice = el.siblingElements().get(0).text();
					System.out.println("Ulice: " + ulice);
					break;
				case "Obec:":
					String obec = el.siblingElements().get(0).text();
					System.out.println("Obec: " + obec);
					break;
				case "Stát:":
					String stat = el.siblingElements().get(0).text();
					System.out.println("Stát: " + stat);
					break;
				case "Region:":
					String region = el.siblingElements().get(0).text();
					System.out.println("Region: " + region);
					break;
				case "Profil zadavatele (www adresa):":
					String profilZadavateleWWWAdresa = el.siblingElements().get(0).text();
					System.out.println("Profil zadavatele (www adresa): " + profilZadavateleWWWAdresa);
					break;
				case "Profil zadavatele v e-tržišti:":
					String profilZadavateleVEtrzisti = el.siblingElements().get(0).text();
					System.out.println("Profil zadavatele v e-tržišti: " + profilZadavateleVEtrzisti);
					break;
				case "Webová adresa:":
					String webovaAdresa = el.siblingElements().get(0).text();
					System.out.println("Webová adresa: " + webovaAdresa);
					break;
				case "Kontaktní osoba:":
					String kontaktniOsoba = el.siblingElements().get(0).text();
					System.out.println("Kontaktní osoba: " + kontaktniOsoba);
					break;
				case "Tel (ústředna):":
					String telefon = el.siblingElements().get(0).text();
					System.out.println("Tel (ústředna): " + telefon);
					break;
				case "Fax (ústředna):":
					String fax = el.siblingElements().get(0).text();
					System.out.println("Fax (ústředna): " + fax);
					break;
				case "DIČ:":
					String dic = el.siblingElements().get(0).text();
					System.out.println("DIČ: " + dic);
					break;
				case "IČO:":
					String ico = el.siblingElements().get(0).text();
					System.out.println("IČO: " + ico);
					break;
				case "Číslo účtu:":
					String cisloUctu = el.siblingElements().get(0).text();
					System.out.println("Číslo účtu: " + cisloUctu);					
					break;
				case "Předčíslí účtu:":
					String predcisliUctu = el.siblingElements().get(0).text();
					System.out.println("Předčíslí účtu: " + predcisliUctu);
					break;
				case "Kód banky:":
					String kodBanky = el.siblingElements().get(0).text();
					System.out.println("Kód banky: " + kodBanky);
					break;
				case "SWIFT:":
					String swift = el.siblingElements().get(0).text();
					System.out.println("SWIFT: " + swift);
					break;
				case "IBAN:":
					String iban = el.siblingElements().get(0).text();
					System.out.println("IBAN: " + iban);
					break;				
			}
		}		
	}

	// collects the specification URLs of all tenders listed on the market site
	private void parseMarketSitesToGetTenderUrls(String tenderMarketURL) {

		// Walks the listing the same way as parseTendersURLs, but stores each specification URL in
		// tenderUrlsForParsing instead of parsing it. At the end it prints the stored list.
		Document doc = null;

		try {
			doc = Jsoup.connect(tenderMarketURL).timeout(30000).get();
		} catch (IOException e) {
			System.out.println("Připojení k " + tenderMarketURL + " se nezdařilo.");
			e.printStackTrace();
			return;
		}

		String aktualneParsovanaURL = tenderMarketURL;
		System.out.println("Prohledávaná URL: " + aktualneParsovanaURL);
		String cisloAktualneParsovaneStranky = doc.select("[class=sys_pgr_c]").get(0).text();
		// Set to "1" rather than read from the page, so the loop stops after the first page whose
		// marker reads "1". Started on the first listing page, only that page's tenders are
		// collected.
		String posledniStranka = "1";
		System.out.println("Poslední stránka: " + posledniStranka);

		while (true) {
			Document d = null;
			try {
				d = Jsoup.connect(aktualneParsovanaURL).timeout(30000).get();
			} catch (IOException e) {				
				System.out.println("Připojeni k " + aktualneParsovanaURL + " se nezdařilo.");
				e.printStackTrace();
				break;
			}
			// get all tenders on the site
			if (d != null) {
				Elements els = d.select("[class=o btm] > td > a, [class=e btm] > td > a");
				System.out.println("Počet získaných elementů: " + els.size());
				for (Element e : els) {
					System.out.println("Číslo aktuálně parsované stránky: " + cisloAktualneParsovaneStranky);
					String urlZakazky = e.attr("href");
					Document docVZ = null;
					try {
						docVZ = Jsoup.connect(urlZakazky).timeout(30000).get();
					} catch (IOException ex) {
						System.out.println("Připojení k " + urlZakazky + " se nezdařilo.");
						ex.printStackTrace();
						continue;
					}
					String urlSpecifikaceZakazky = docVZ.getElementsByAttributeValue("title", "Specifikace VZ").attr("href");
					String urlSpecifikacePruzkumuTrhu = docVZ.getElementsByAttributeValue("title", "Specifikace průzkumu trhu").attr("href");
					String urlSpecifikace = urlSpecifikaceZakazky.isEmpty() ? urlSpecifikacePruzkumuTrhu : urlSpecifikaceZakazky;
					
					System.out.println("URL zakázky: " + urlSpecifikace);
					// Added even when urlSpecifikace is empty, so the list has one entry for each
					// fetched tender row.
					tenderUrlsForParsing.add(urlSpecifikace);
				}
			}
			if (cisloAktualneParsovaneStranky.equals(posledniStranka)) {
				System.out.println("Uložené url: ");
				int i = 0;
				for (String s : tenderUrlsForParsing) {
					// ++i increments before printing, so entries are numbered from 1, for example
					// "1 <url>", then "2 <url>".
					System.out.println(++i + " " + s);
				}
				System.out.println("Hotovo.");
				break;
			}
			
			// The next page URL is built the same way as in parseTendersURLs: the absolute address
			// of the first link after the current-page marker.
			aktualneParsovanaURL = d.select("[class=sys_pgr_c] ~ a").attr("abs:href");
			System.out.println("Aktuálně parsovaná URL: " + aktualneParsovanaURL);
			cisloAktualneParsovaneStranky = d.select("[class=sys_pgr_c] ~ a").get(0).text();
			System.out.println("Aktuálně parsovaná stránka: " + cisloAktualneParsovaneStranky);
		}
	}

	/**
	 * Returns the field itself rather than a copy, so changes a caller makes to the list are seen
	 * by this instance.
	 */
	public List<String> getTenderUrlsForParsing() {
		return tenderUrlsForParsing;
	}

	public void setTenderUrlsForParsing(List<String> tenderUrlsForParsing) {
		// Replaces the stored reference with the given list, so later calls to
		// getTenderUrlsForParsing return that list, or null if null was passed.
		this.tenderUrlsForParsing = tenderUrlsForParsing;
	}
	
}
