/*
 * Crawls a paged list of public tenders, opens each tender's page, follows its specification link,
 * and prints labelled fields from the specification page and from the contracting authority's
 * page. parseTendersURLs drives the walk. It reads the current and last page numbers from the
 * pager of the first page. It then loads each list page, visits every tender link on it, and moves
 * to the pager link after the current page until the current number equals the last. parse and
 * parsovatZadavatele both select label cells, match their text against fixed labels in a switch,
 * and take each value from a sibling element. The values live only in local variables and are
 * printed to standard output, so nothing is returned or kept on the instance.
 */
package cz.velterix.tenderaggregatordatamining.parsers;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VestnikVerejnychZakazekParser extends DefaultParser implements TenderParserIntf {
	
	/**
	 * @return the tenderURL
	 */
	public String getTenderURL() {
		return tenderURL;
	}

	/**
	 * @param tenderURL the tenderURL to set
	 */
	public void setTenderURL(String tenderURL) {
		this.tenderURL = tenderURL;
	}

	/**
	 * Default base address, read and replaced only through the getter and setter. parse(String)
	 * has a parameter with the same name, so inside that method the name means the parameter, not
	 * this field.
	 */
	private String tenderURL = "http://www.vestnikverejnychzakazek.cz";

	/**
	 * The starting page must contain both pager elements read below, because get(0) on an empty
	 * selection throws IndexOutOfBoundsException before any tender is visited. A failed first load
	 * prints the error and returns before the pager is read.
	 */
	public void parseTendersURLs(String tenderMarketURL) throws InterruptedException{
		
		Document doc = null;
		Elements els = null;
		
		try {
			// Every request waits up to 30000 ms, which is 30 seconds, before failing with
			// IOException. The failure is printed and nothing is parsed.
			doc = Jsoup.connect(tenderMarketURL).timeout(30000).get();
		} catch (IOException e) {
			System.out.println("Připojení k "+tenderMarketURL+" se nezdařilo.");
			e.printStackTrace();
			return;
		}
		
		//Aktuálně parsovaná URL
		String aktualneParsovanaURL = tenderMarketURL;
		
		System.out.println("Prohledávaná URL: "+aktualneParsovanaURL);
		
		//číslo aktuální a poslední stránky výpisu
		String cisloAktualneParsovaneStranky = doc.select("[class=sys_pgr_c]").get(0).text();
		// The link titled "Poslední stránka" holds the last page number as its text. It is read
		// once here and fixes the stop condition for the whole walk.
		String posledniStranka = doc.select("[title=Poslední stránka]").get(0).text();
		System.out.println("Poslední stránka: " + posledniStranka);
		// Each round loads the current list page, visits its tenders, stops if it was the last
		// page, and otherwise advances the URL and page number. The first round loads again the
		// page already fetched above.
		while(true){	//cyklus sám přeruším, když narazím na poslední stránku
			doc = null;
			try {
				doc = Jsoup.connect(aktualneParsovanaURL).timeout(30000).get();
			} catch (IOException e) {
				System.out.println("Připojeni k "+aktualneParsovanaURL+" se nezdařilo.");
				e.printStackTrace();
				return;
			}
			// If a listing page cannot be loaded, the walk ends there: the next page is known
			// only from its pager.
			if (doc != null){
				// Tender rows alternate between the classes "o btm" and "e btm". The attribute
				// selector matches the whole class value exactly, so a row carrying any further
				// class is not selected.
				els = doc.select("[class=o btm] > td > a, [class=e btm] > td > a");
				System.out.println("Počet získaných elementů: "+els.size());
			
				for (Element e : els){
					System.out.println("Číslo aktuálně parsované stránky: "+cisloAktualneParsovaneStranky);
					// The href is taken as written and not resolved with abs: as the pager link
					// is, so Jsoup.connect is given it as a full address.
					String urlZakazky = e.attr("href");
					
					Document docVZ = null;
					try {
						docVZ = Jsoup.connect(urlZakazky).timeout(30000).get();
					} catch (IOException ex) {
						System.out.println("Připojení k "+urlZakazky+" se nezdařilo.");
						ex.printStackTrace();
					}
					// A tender page that fails to load is skipped, and the loop goes on to the
					// next link on the same list page.
					if (docVZ == null)
						continue;
					//Najdi url specifikace zakázky a specifikace průzkumu trhu (oba tyto údaje ze stránky již získám v URL)
					String urlSpecifikaceZakazky = docVZ.getElementsByAttributeValue("title", "Specifikace VZ").attr("href");
					String urlSpecifikacePruzkumuTrhu = docVZ.getElementsByAttributeValue("title", "Specifikace průzkumu trhu").attr("href");
					
					// The contract specification link wins, and the market survey link is used
					// only when the first is empty. When both are empty, urlSpecifikace is empty
					// and no specification page is requested.
					String urlSpecifikace = urlSpecifikaceZakazky.isEmpty() ? urlSpecifikacePruzkumuTrhu : urlSpecifikaceZakazky;
					
					if(!urlSpecifikace.isEmpty()) //Předpokládáme, že jedno z těchto URL je vždy zadané.
						parse(urlSpecifikace);
				}
			}
			
			//je aktuálně zpracovaná stránka posledním stránkou výpisu?
			if(cisloAktualneParsovaneStranky.equals(posledniStranka)){
				System.out.println("Hotovo."); 
				return;
			}
			
			//Přesun od zpracování aktuální stránky do dalšího stránkování. URL stránky, na kterou se přesouváme,
			//je úplná adresa odkazu za aktuální stránkou ve stránkování
			aktualneParsovanaURL = doc.select("[class=sys_pgr_c] ~ a").attr("abs:href");
			System.out.println("Aktuálně parsovaná URL: "+aktualneParsovanaURL);
			// The next page number is read from the same anchor in the same document as the URL,
			// so the number and the address stay in step for the next round.
			cisloAktualneParsovaneStranky = doc.select("[class=sys_pgr_c] ~ a").get(0).text();
			
			System.out.println("Aktuálně parsovaná stránka: "+cisloAktualneParsovaneStranky);
		}
		
	}
	
	/**
	 * Loads one specification page and reads its labelled fields. A "Zadavatel:" label triggers a
	 * further request through parsovatZadavatele. A failed load prints the error and reads
	 * nothing.
	 */
	public void parse(String tenderURL){
		Document doc = null; 
		try {
			doc = Jsoup.connect(tenderURL).timeout(30000).get();
		} catch (IOException e) {
			System.out.println("Připojení k "+tenderURL+" se nezdařilo.");
			e.printStackTrace();
		}
		
		if (doc != null) {
			// The search is bounded by the first element with class area_cnt, so labels outside it
			// are ignored. If no such element exists, get(0) throws IndexOutOfBoundsException.
			Element rootContentElement = doc.select(".area_cnt").get(0); // kontejner, ve kterem dohledávám veškerý potřebný content
			
			//Vybírám elementy, které nesou potřebná data
			Elements dataElements = rootContentElement.select("th, h4");
			
			String datumOteviraniNabidek = null;
			String predpokladanaHodnota = null;
			String typSmlouvy = null;

			String jazykNabidky = null;
			String popis = null;
			String nazev = null;
			String kodCPV = null;
			String mistoPlneniUlice = null;
			String mistoPlneniRegion = null;
			String vysledekZadavacihoRizeni = null;
			String druhPlneni = null;
			String strucnyPopis = null;
			String postupZadani = null;
			String mistoPlneniStat = null;
			String mistoPlneniObec = null;
			Double mnozstvi = null;
			String systemoveCislo = null;
			String zadavaciLhuta = null;
			Boolean akceptaceVariantNabidky = null;
			Boolean sifrovatNabidku = null;
			Boolean verejneOteviraniNabidek = null;
			Boolean urcitPredpokladanouHodnotuPolozkyZvlast = null;
			Boolean tvoritProduktovyList = null;
			String smluvniPodminky = null;
			String mena = null;
			String kriteriumHodnoceniNabidek = null;
			Boolean pozadavekPredlozeniVzorku = null;
			Boolean konaniProhlidkyMistaPlneni = null;			
			String terminProNabidky = null;
			Boolean ramcovaSmlouva = null;
			String pozadavekNaDokumenty = null;
			Boolean pozadaveDokladuPredSmlouvou = null;
			String kvalifikaceDodavatelu = null;
			String kodNIPEZ = null;
			String mernaJednotka = null;
			Boolean nezverejnovatPredpokladanouHodnotu = null;			
			String pravostDokladu = null;
			Boolean sluzbaVPriloze1kZVZ = null;
			String zadavatel = null;
			// When a label appears more than once, each match overwrites the value read before it,
			// so the last occurrence in document order wins.
			for (Element el : dataElements){				
					
				String textElementu = el.text();
				// A switch on a String compares with equals. Matching is exact and case-sensitive,
				// and a label with no case is ignored.
				switch (textElementu){
				case "Datum a čas konání otevírání nabídek":
					// siblingElements leaves out the label itself, and get(0) takes the first
					// other child element of the same parent. A label with no sibling element
					// throws IndexOutOfBoundsException.
					datumOteviraniNabidek = el.siblingElements().get(0).text();
					System.out.println("Datum a čas konání otevírání nabídek: "+datumOteviraniNabidek);
					break;
					
				case "Předpokládaná hodnota":
					//protože text se shoduje i s elementem td u tabulky, tak si musím nejdřív ohlídat, jakého je druhu element, zda se jedná
					//o th nebo td
					if (el.nodeName().equalsIgnoreCase("th")){ 
						predpokladanaHodnota = el.siblingElements().get(0).text();
						System.out.println("Předpokládaná hodnota: "+predpokladanaHodnota);
					}
					break;
													
				case "Typ smlouvy s\u00a0odkazem na § a určení zákona, podle kterého se bude právní vztah řídit":
					typSmlouvy = el.siblingElements().get(0).text();
					System.out.println("Typ smlouvy s odkazem na § a určení zákona, podle kterého se bude právní vztah řídit: "+typSmlouvy);
					break;
									
				case "Jazyk, ve kterém bude nabídka podána":
					jazykNabidky = el.siblingElements().get(0).text();
					System.out.println("Jazyk, ve kterém bude nabídka podána: "+jazykNabidky);
					break;
					
				case "Popis:":
					popis = el.siblingElements().get(0).text();
					System.out.println("Popis: "+popis);
					break;
				
				case "Název:":
					nazev = el.siblingElements().get(0).text();
					System.out.println("Název: "+nazev);
					break;
													
				// Two spellings of the CPV label both set kodCPV. Whichever appears later on the
				// page supplies the value.
				case "Kód z\u00a0hlavního číselníku CPV:":
					kodCPV = el.siblingElements().get(0).text();
					System.out.println("Kód z\u00a0hlavního číselníku CPV: "+kodCPV);
					break;
													
				case "Kód z hlavního slovníku číselníku CPV:":
					kodCPV = el.siblingElements().get(0).text();
					System.out.println("Kód z hlavního slovníku číselníku CPV: "+kodCPV);
					break;
					
				case "Obec:":
					mistoPlneniObec = el.siblingElements().get(0).text();
					System.out.println("Místo plnění - obec: "+mistoPlneniObec);
					break;
					
				case "Ulice:":
					mistoPlneniUlice = el.siblingElements().get(0).text();
					System.out.println("Místo plnění - ulice: "+mistoPlneniUlice);
					break;
					
				case "Stát:":
					mistoPlneniStat = el.siblingElements().get(0).text();
					System.out.println("Místo plnění - stát: "+mistoPlneniStat);
					break;
					
				case "Region:":
					mistoPlneniRegion = el.siblingElements().get(0).text();
					System.out.println("Místo plnění region: "+mistoPlneniRegion);
					break;
					
				case "Výsledkem zadávacího řízení bude":
					vysledekZadavacihoRizeni = el.siblingElements().get(0).text();
					System.out.println("Výsledekem zadávacího řízení bude: "+vysledekZadavacihoRizeni);
					break;
					
				case "Druh plnění":
					druhPlneni = el.siblingElements().get(0).text();
					System.out.println("Druh plnění: "+druhPlneni);
					break;
					
				case "Stručný popis":
					strucnyPopis = el.siblingElements().get(0).text();
					System.out.println("Stručný popis: "+strucnyPopis);
					break;
					
				case "Postup zadání":
					postupZadani = el.siblingElements().get(0).text();
					System.out.println("Postup zadání: "+postupZadani);
					break;
					
				case "Množství:":					
					String mnozstviString = el.siblingElements().get(0).text();

					// An empty value, or text that is still not a number after the replacements,
					// leaves mnozstvi null.
					if(!mnozstviString.equals(null) && !mnozstviString.equals("")){ //potřeba odstranit mezeru oddělující tisíce, aby šlo číslo parsovat
						// Both ordinary whitespace and no-break spaces are stripped, and then the
						// decimal comma becomes a dot. For example, "1 250,5" becomes "1250,5",
						// then "1250.5", which parses to 1250.5.
						mnozstviString = mnozstviString.replaceAll("[\\s\u00a0]", "");
						try {
							mnozstvi = Double.parseDouble(mnozstviString.replace(",", "."));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						}
					
					System.out.println("Množství: "+mnozstvi);
					break;
					
				case "Systémové číslo:":
					systemoveCislo = el.siblingElements().get(0).text();
					System.out.println("Systémové číslo: "+systemoveCislo);
					break;
					
				case "Zadávací lhůta":
					zadavaciLhuta = el.siblingElements().get(0).text();
					System.out.println("Zadávací lhůta: "+zadavaciLhuta);
					break;
					
				case "Jsou přijímány varianty nabídky":
					// A yes/no value is true only when the text equals "ano" ignoring case. Any
					// other text, including an empty string, gives false, and the variable stays
					// null when the label is absent.
					akceptaceVariantNabidky = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
					System.out.println("Jsou přijímány varianty nabídky: "+akceptaceVariantNabidky);
					break;
					
				case "Povinnost šifrovat nabídku":
					sifrovatNabidku = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
					System.out.println("Povinnost šifrovat nabídku: "+sifrovatNabidku);
					break;
					
				case "Bude otevírání nabídek veřejné":
					verejneOteviraniNabidek = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
					System.out.println("Bude otevírání nabídek veřejné: "+verejneOteviraniNabidek);
					break;
					
				case "Určit předpokládanou hodnotu ke každé položce zvlášť":
					urcitPredpokladanouHodnotuPolozkyZvlast = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
					System.out.println("Určit předpokládanou hodnotu ke každé položce zvlášť: "+urcitPredpokladanouHodnotuPolozkyZvlast);
					break;
					
				case "Součást nabídky bude tvořit produktový list dodavatele":
					tvoritProduktovyList = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
					System.out.println("Součást nabídky bude tvořit produktový list dodavatele: "+tvoritProduktovyList);
					break;
					
				case "Smluvní podmínky":
					smluvniPodminky = el.siblingElements().get(0).text();
					System.out.println("Smluvní podmínky: "+smluvniPodminky);
					break;
					
				case "Měna":
					mena = el.siblingElements().get(0).text();
					System.out.println("Měna: "+mena);
					break;
					
				case "Základní kritérium pro hodnocení nabídek":
					kriteriumHodnoceniNabidek = el.siblingElements().get(0).text();
					System.out.println("Základní kritérium pro hodnocení nabídek: "+kriteriumHodnoceniNabidek);
					break;
					
				case "Bude požadováno předložení vzorků":
					pozadavekPredlozeniVzorku = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
					System.out.println("Bude požadováno předložení vzorků: "+pozadavekPredlozeniVzorku);
					break;
					
				case "Bude se konat prohlídka místa plnění":
					konaniProhlidkyMistaPlneni = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
					System.out.println("Bude se konat prohlídka místa plnění: "+konaniProhlidkyMistaPlneni);
					break;
					
				case "Termín pro nabídky":
					terminProNabidky = el.siblingElements().get(0).text();
					System.out.println("Termín pro nabídky: "+terminProNabidky);
					break;
					
				case "VZ zadávaná na základě rámcové smlouvy":
					ramcovaSmlouva = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
					System.out.println("VZ zadávaná na základě rámcové smlouvy: "+ramcovaSmlouva);
					break;
					
				case "Požadovat předložené dokumenty v\u00a0originále či úředně ověřené kopii":
					pozadavekNaDokumenty = el.siblingElements().get(0).text();
					System.out.println("Požadovat předložené dokumenty v originále či úředně ověřené kopii: "+pozadavekNaDokumenty);
					break;					
					
				case "Stanovení, bude-li předložení některých dokladů vyžadováno před uzavřením smlouvy":
					pozadaveDokladuPredSmlouvou = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
					System.out.println("Stanovení, bude-li předložení některých dokladů vyžadováno před uzavřením smlouvy: "+pozadaveDokladuPredSmlouvou);
					break;
					
				case "Požadavek na kvalifikaci dodavatelů":
					kvalifikaceDodavatelu = el.siblingElements().get(0).text();
					System.out.println("Požadavek na kvalifikaci dodavatelů: "+kvalifikaceDodavatelu);
					break;
					
				case "Kód z\u00a0číselníku NIPEZ:":
					kodNIPEZ = el.siblingElements().get(0).text();
					System.out.println("Kód z číselníku NIPEZ: "+kodNIPEZ);
					break;
					
				case "Měrná jednotka:":
					mernaJednotka = el.siblingElements().get(0).text();
					System.out.println("Měrná jednotka: "+mernaJednotka);
					break;
					
				case "Nezveřejňovat předpokládanou hodnotu":
					nezverejnovatPredpokladanouHodnotu = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
					System.out.println("Nezveřejňovat předpokládanou hodnotu: "+nezverejnovatPredpokladanouHodnotu);
					break;
					
				case "Pravost dokladů":
					pravostDokladu = el.siblingElements().get(0).text();
					System.out.println("Pravost dokladů: "+pravostDokladu);
					break;
					
				case "Jedná se o službu uvedenou v příloze č.1 k ZVZ v kategorii 5, jejíž klasifikace podle přímo použitelného předpisu ES odpovídá referenčním číslům 7524, 7525 a 7526, a v kategorii 8 či uvedenou v příloze č.2 k ZVZ":
					sluzbaVPriloze1kZVZ = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
					System.out.println("Služba uvedená v příloze č. 1 k ZVZ ...: "+sluzbaVPriloze1kZVZ);
					break;
					
				case "Zadavatel:":
					// The value here is not text but the href of the first link inside a td
					// sibling. That address is fetched at once, which adds one request for each
					// specification page that has this label.
					zadavatel = el.siblingElements().select("td > a").get(0).attr("href");
					System.out.println("Zadavetel: "+zadavatel);
					parsovatZadavatele(zadavatel);
					break;
				}
			}
		}

	}
	
	/**
	 * Loads the contracting authority's page and prints its labelled fields. Unlike parse, it
	 * searches th cells across the whole document rather than inside a container. A failed load
	 * prints the error and returns without reading anything.
	 */
	public void parsovatZadavatele(String urlZadavatele){
		String nazev = null;
		String ico= null;
		String dic= null;
		String predcisliUctu= null;
		String cisloUctu= null;
		String kodBanky= null;
		String iban= null;
		String swift= null;
		String pravniForma= null;
		String ulice= null;
		String obec= null;
		String region= null;
		String stat= null;
		String kontaktniOsoba= null;
		String telefon= null;
		String fax= null;
		String webovaAdresa= null;
		String profilZadavateleVEtrzisti= null;
		String profilZadavateleWWWAdresa= null;
		String kategorieZadavatele= null;
		String hlavniPredmetCinnosti= null;
		
		Document doc = null; 
		
		try {
			doc = Jsoup.connect(urlZadavatele).timeout(30000).get();
		} catch (IOException e) {
			System.out.println("Připojení k "+urlZadavatele+" se nezdařilo.");
			e.printStackTrace();
		}
		if (doc == null)
			return;
		
		//názvy údajů zadavatele jsou v hlavičkách řádků, hodnoty v sousedních buňkách
		Elements dataElements = doc.select("th");
		// Each label's value comes from its first sibling element, and later duplicates overwrite
		// earlier ones, as in parse.
		for (Element el : dataElements){
			String textElementu = el.text();
			switch (textElementu){
				case "Název:":
					nazev = el.siblingElements().get(0).text();
					System.out.println("Název: "+nazev);
					break;
				case "IČO:":
					ico = el.siblingElements().get(0).text();
					System.out.println("IČO: "+ico);
					break;
				case "DIČ:":
					dic = el.siblingElements().get(0).text();
					System.out.println("DIČ: "+dic);
					break;
				case "Předčíslí účtu:":
					predcisliUctu = el.siblingElements().get(0).text();
					System.out.println("Předčíslí účtu: "+predcisliUctu);
					break;
				case "Číslo účtu:":
					cisloUctu = el.siblingElements().get(0).text();
					System.out.println("Číslo účtu: "+cisloUctu);
					break;
				case "Kód banky:":
					kodBanky = el.siblingElements().get(0).text();
					System.out.println("Kód banky: "+kodBanky);
					break;
				case "IBAN:":
					iban = el.siblingElements().get(0).text();
					System.out.println("IBAN: "+iban);
					break;
				case "SWIFT:":
					swift = el.siblingElements().get(0).text();
					System.out.println("SWIFT: "+swift);
					break;
				case "Právní forma:":
					pravniForma = el.siblingElements().get(0).text();
					System.out.println("Právní forma: "+pravniForma);
					break;
				case "Ulice:":
					ulice = el.siblingElements().get(0).text();
					System.out.println("Ulice: "+ulice);
					break;
				case "Obec:":
					obec = el.siblingElements().get(0).text();
					System.out.println("Obec: "+obec);
					break;
				case "Region:":
					region = el.siblingElements().get(0).text();
					System.out.println("Region: "+region);
					break;
				case "Stát:":
					stat = el.siblingElements().get(0).text();
					System.out.println("Stát: "+stat);
					break;
				case "Kontaktní osoba:":
					kontaktniOsoba = el.siblingElements().get(0).text();
					System.out.println("Kontaktní osoba: "+kontaktniOsoba);
					break;
				case "Tel (ústředna):":
					telefon = el.siblingElements().get(0).text();
					System.out.println("Tel (ústředna): "+telefon);
					break;
				case "Fax (ústředna):":
					fax = el.siblingElements().get(0).text();
					System.out.println("Fax (ústředna): "+fax);
					break;
				case "Webová adresa:":
					webovaAdresa = el.siblingElements().get(0).text();
					System.out.println("Webová adresa: "+webovaAdresa);
					break;
				case "Profil zadavatele v e-tržišti:":
					profilZadavateleVEtrzisti = el.siblingElements().get(0).text();
					System.out.println("Profil zadavatele v e-tržišti: "+profilZadavateleVEtrzisti);
					break;
				case "Profil zadavatele (www adresa):":
					profilZadavateleWWWAdresa = el.siblingElements().get(0).text();
					System.out.println("Profil zadavatele (www adresa): "+profilZadavateleWWWAdresa);
					break;
				case "Kategorie zadavatele:":
					kategorieZadavatele = el.siblingElements().get(0).text();
					System.out.println("Kategorie zadavatele: "+kategorieZadavatele);
					break;
				case "Hlavní předmět činnosti:":
					hlavniPredmetCinnosti = el.siblingElements().get(0).text();
					System.out.println("Hlavní předmět činnosti: "+hlavniPredmetCinnosti);
					break;
			}
		}
	}

	/**
	 * The no-argument parse does nothing. Crawling starts from parseTendersURLs, and parse(String)
	 * handles each specification page.
	 */
	@Override
	public void parse() {}
}
