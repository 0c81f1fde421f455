/*
 * Crawls a paginated listing of public tenders with Jsoup and prints the details it finds. For
 * each tender it follows the detail page to a specification page and prints that page's fields,
 * plus the fields of the linked contracting-authority page. The constructor makes a collecting
 * pass over the first listing page and stores the specification URLs in a list that the getter and
 * setter expose. parseTendersURLs walks the listing page by page up to the last page, calls parse
 * for each specification URL, and parse calls parsovatZadavatele when it reaches the authority
 * row. Every fetch uses a 30-second timeout, and parsed values go only to standard output.
 */
package cz.velterix.notification.parsers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The only state is the list of collected specification URLs, and it is shared by the constructor,
 * the getter and the setter. The parsing methods keep no state between calls, and each call opens
 * new connections for every page it visits.
 */
public class GeminParserVer0 {

    /**
     * The listing start page, used only by the constructor when it collects specification URLs.
     */
    private static final String TENDER_MARKET_GEMIN_URL = "https://www.gemin.cz/verejne-zakazky";

    /**
     * Starts empty and is filled only by parseMarketSitesToGetTenderUrls. The getter hands out
     * this same instance, so callers and this class see each other's changes.
     */
    private List<String> tenderUrlsForParsing = new ArrayList<>();

    /**
     * Creating an instance does network I/O: it fetches the listing page and every tender page
     * linked from it. If the first fetch fails, the list simply stays empty and no exception
     * reaches the caller.
     */
    public GeminParserVer0() {
        this.parseMarketSitesToGetTenderUrls(TENDER_MARKET_GEMIN_URL);
    }

    /**
     * Reads the pager of the given listing page to learn the current and last page numbers. It
     * then loops over listing pages, fetching each tender page, choosing its specification link
     * and passing it to parse. The loop ends when the current number equals the last-page text, or
     * when a listing page cannot be fetched.
     */
    public void parseTendersURLs(String tenderMarketURL) throws InterruptedException {

        /*
         * Projdu stránky tenderMarketURL a zpracuji specifikace jednotlivých zakázek.
         */
        Document doc = null;
        try {
            // This first fetch only supplies the pager values. The same page is fetched again at
            // the top of the loop before its tender links are read.
            doc = Jsoup.connect(tenderMarketURL).timeout(30000).get();
        } catch (IOException e) {
            System.out.println("Připojení k " + tenderMarketURL + " se nezdařilo.");
            e.printStackTrace();
            // If the start page cannot be fetched, nothing is parsed and "Hotovo." is not printed.
            return;
        }

        String aktualneParsovanaURL = tenderMarketURL;
        // The pager values below are plain text and are compared as strings, for example "3"
        // against "3". If either the current-page marker or the link titled as the last page is
        // missing, get(0) throws IndexOutOfBoundsException and the method ends before the loop
        // starts.
        System.out.println("Prohledávaná URL: " + aktualneParsovanaURL);

		/* Získání čísla aktuálně parsované stránky */
        String cisloAktualneParsovaneStranky = doc.select("[class=sys_pgr_c]").get(0).text();    // číslo aktuální stránky

		/* Získání čísla poslední stránky */
		String posledniStranka = doc.select("[title=Poslední stránka]").get(0).text();
		System.out.println("Poslední stránka: " + posledniStranka);

        // Each pass handles one listing page: first its tender links, then moving to the next
        // page. Because the current number is read from the page just handled, each pass advances
        // by the pager's next link.
        do {
            Document d = null;
            try {
                // A failed listing page ends the whole walk, not just that page. Control then goes
                // to the final "Hotovo." message.
                d = Jsoup.connect(aktualneParsovanaURL).timeout(30000).get();
            } catch (IOException e) {
                System.out.println("Připojeni k " + aktualneParsovanaURL + " se nezdařilo.");
                e.printStackTrace();
                break;
            }

            if (d != null) {
                // The attribute selector [class=...] compares the whole class string exactly, so
                // only rows whose class is literally "o btm" or "e btm" match. A row with the same
                // classes in another order, or with an extra class, is not picked up.
                Elements els = d.select("[class=o btm] > td > a, [class=e btm] > td > a");
                System.out.println("Počet získaných elementů: " + els.size());

                for (Element e : els) {
                    System.out.println(
                            "Číslo aktuálně parsované stránky: " + cisloAktualneParsovaneStranky);
                    // The raw href is passed to connect unchanged, while the pager link below is
                    // resolved with abs:href.
                    String urlZakazky = e.attr("href");

                    Document docVZ = null;
                    try {
                        docVZ = Jsoup.connect(urlZakazky).timeout(30000).get();
                    } catch (IOException ex) {
                        System.out.println("Připojení k " + urlZakazky + " se nezdařilo.");
                        ex.printStackTrace();
                        // A tender page that cannot be fetched skips only that tender; the loop
                        // moves on to the next link on the same listing page.
                        continue;
                    }

                    // Elements.attr returns the attribute of the first matching element that has
                    // it, or an empty string when nothing matches, so both variables are never
                    // null.
                    String urlSpecifikaceZakazky = docVZ.getElementsByAttributeValue("title", "Specifikace VZ").attr("href");
                    String urlSpecifikacePruzkumuTrhu = docVZ.getElementsByAttributeValue("title", "Specifikace průzkumu trhu").attr("href");

                    // The public tender specification wins and the market-survey specification is
                    // the fallback. For example, if only the survey link exists, its URL is used;
                    // if neither exists, the result is empty and the check below skips the tender.
                    String urlSpecifikace = urlSpecifikaceZakazky.isEmpty() ? urlSpecifikacePruzkumuTrhu : urlSpecifikaceZakazky;
                    if (!urlSpecifikace.isEmpty()) {
                        parse(urlSpecifikace);
                    }
                }
            }

            /* Pokud je aktuálně parsovaná stránka poslední stránka tak skončíme, jinak přejdeme na další stránku */
            if (cisloAktualneParsovaneStranky.equals(posledniStranka)) {
                // The last listing page has been handled, so no next link is looked up.
                break;  // jsme na poslední stránce
            } else {
                // The next URL is the first anchor after the current-page marker, resolved to an
                // absolute address against the page just parsed. Its text becomes the new current
                // number; for example, marker "2" followed by link "3" makes the next pass handle
                // page "3". If no such anchor exists, get(0) on the following line throws.
                aktualneParsovanaURL = d.select("[class=sys_pgr_c] ~ a").attr("abs:href");
                System.out.println("Aktuálně parsovaná URL: " + aktualneParsovanaURL); // zobrazím aktuální URL

				/* Výpis "JSEM NA NEJAKÉ" stránce */
                cisloAktualneParsovaneStranky = d.select("[class=sys_pgr_c] ~ a").get(0).text();
                System.out.println("Aktuálně parsovaná stránka: " + cisloAktualneParsovaneStranky);
            }
        } while (true);

        // Reached after the last page or after a failed listing fetch, but not when an exception
        // escapes.
        System.out.println("Hotovo.");
    }// parseTendersURLs()

    /**
     * Fetches one specification page and prints the values of the labels it recognises. Each value
     * is the text of the first sibling element of the label cell. If the fetch fails, doc stays
     * null and the method returns after the message without printing any field.
     */
    public void parse(String tenderURL) {
        /* Připojení parseru k URL zakázky */
        Document doc = null;
        try {
            doc = Jsoup.connect(tenderURL).timeout(30000).get();
        } catch (IOException e) {
            System.out.println("Připojení k " + tenderURL + " se nezdařilo.");
            e.printStackTrace();
        }

        if (doc != null) {
            // Only the first element with class area_cnt is searched. get(0) throws
            // IndexOutOfBoundsException when the page has no such element.
            Element rootContentElement = doc.select(".area_cnt").get(0);
            // Both th cells and h4 headings are walked in document order, so a label can match
            // whether it is a table header or a heading. Labels are matched exactly, including
            // trailing colons and non-breaking spaces.
            Elements els = rootContentElement.select("th, h4");     // získám všechny údaje z dané URL zakázky

            for (Element el : els) {
                // A String switch compares with equals, so the match is exact and case-sensitive,
                // and any unlisted label is ignored. A label that appears twice is printed twice.
                switch (el.text()) {
                    case "Zadavatel:": {
                        // Takes the href of the first link inside a td next to the label. It then
                        // fetches the authority page at once through parsovatZadavatele, so each
                        // tender with this row costs one more request.
                        String zadavatel = el.siblingElements().select("td > a").get(0).attr("href");   // URL na zadavatel
                        System.out.println("Zadavetel: " + zadavatel);
                        parsovatZadavatele(zadavatel);
                        break;
                    }
                    case "Název:": {
                        String nazev = null;
                        // siblingElements returns the other child elements of the label's parent,
                        // which for a header cell in a row are its td cells. get(0) throws when
                        // the label stands alone in its row.
                        nazev = el.siblingElements().get(0).text();
                        System.out.println("Název: " + nazev);
                        break;
                    }
                    case "Popis:": {
                        String popis = null;
                        popis = el.siblingElements().get(0).text();
                        System.out.println("Popis: " + popis);
                        break;
                    }
                    case "Postup zadání": {
                        String postupZadani = null;
                        postupZadani = el.siblingElements().get(0).text();
                        System.out.println("Postup zadání: " + postupZadani);
                        break;
                    }
                    case "Stručný popis": {
                        String strucnyPopis = null;
                        strucnyPopis = el.siblingElements().get(0).text();
                        System.out.println("Stručný popis: " + strucnyPopis);
                        break;
                    }
                    case "Kód z hlavního slovníku číselníku CPV:": {
                        String kodCPV = null;
                        kodCPV = el.siblingElements().get(0).text();
                        System.out.println("Kód z hlavního slovníku číselníku CPV: " + kodCPV);
                        break;
                    }
                    case "Kód z\u00a0hlavního číselníku CPV:": {
                        String kodCPV = el.siblingElements().get(0).text();
                        System.out.println("Kód z\u00a0hlavního číselníku CPV: " + kodCPV);
                        break;
                    }
                    case "Kód z\u00a0číselníku NIPEZ:": {
                        String kodNIPEZ = null;
                        kodNIPEZ = el.siblingElements().get(0).text();
                        System.out.println("Kód z číselníku NIPEZ: " + kodNIPEZ);
                        break;
                    }
                    case "Množství:": {
                        String mnozstviString = el.siblingElements().get(0).text();
                        Double mnozstvi = null;
                        // Spaces act as thousands separators and the comma is the decimal mark.
                        // For example, "1 250,5" becomes "1250,5", then "1250.5", then 1250.5. An
                        // empty cell, or other text, leaves the quantity null.
                        if (!mnozstviString.equals(null) && !mnozstviString.equals("")) {
                            mnozstviString = mnozstviString.replaceAll("[\\s\u00a0]", "");
                            try {
                                // On a NumberFormatException, for example text such as
                                // "neuvedeno", the stack trace is printed and the quantity stays
                                // null.
                                mnozstvi = Double.parseDouble(mnozstviString.replace(",", "."));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        System.out.println("Množství: " + mnozstvi);
                        break;
                    }
                    case "Měrná jednotka:": {
                        String mernaJednotka = null;
                        mernaJednotka = el.siblingElements().get(0).text();
                        System.out.println("Měrná jednotka: " + mernaJednotka);
                        break;
                    }
                    case "Systémové číslo:": {
                        String systemoveCislo = el.siblingElements().get(0).text();
                        System.out.println("Systémové číslo: " + systemoveCislo);
                        break;
                    }
                    case "Zadávací lhůta": {
                        String zadavaciLhuta = el.siblingElements().get(0).text();
                        System.out.println("Zadávací lhůta: " + zadavaciLhuta);
                        break;
                    }
                    case "Jsou přijímány varianty nabídky": {
                        // A yes/no field is true only when the cell text is "ano" in any letter
                        // case. Any other text, including an empty cell, gives false, never null.
                        Boolean akceptaceVariantNabidky = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Jsou přijímány varianty nabídky: " + akceptaceVariantNabidky);
                        break;
                    }
                    case "Povinnost šifrovat nabídku": {
                        Boolean sifrovatNabidku = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Povinnost šifrovat nabídku: " + sifrovatNabidku);
                        break;
                    }
                    case "Bude otevírání nabídek veřejné": {
                        Boolean verejneOteviraniNabidek = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Bude otevírání nabídek veřejné: " + verejneOteviraniNabidek);
                        break;
                    }
                    case "Nezveřejňovat předpokládanou hodnotu": {
                        Boolean nezverejnovatPredpokladanouHodnotu = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Nezveřejňovat předpokládanou hodnotu: " + nezverejnovatPredpokladanouHodnotu);
                        break;
                    }
                    case "Typ smlouvy s\u00a0odkazem na § a určení zákona, podle kterého se bude právní vztah řídit": {
                        String typSmlouvy = el.siblingElements().get(0).text();
                        System.out.println("Typ smlouvy s odkazem na § a určení zákona, podle kterého se bude právní vztah řídit: " + typSmlouvy);
                        break;
                    }
                    case "Jazyk, ve kterém bude nabídka podána": {
                        String jazykNabidky = el.siblingElements().get(0).text();
                        System.out.println("Jazyk, ve kterém bude nabídka podána: " + jazykNabidky);
                        break;
                    }
                    case "Předpokládaná hodnota": {
                        // jen buňka záhlaví tabulky, ne nadpis h4
                        if (el.nodeName().equalsIgnoreCase("th")) {
                            String predpokladanaHodnota = el.siblingElements().get(0).text();
                            System.out.println("Předpokládaná hodnota: " + predpokladanaHodnota);
                        }
                        break;
                    }
                    case "Měna": {
                        String mena = el.siblingElements().get(0).text();
                        System.out.println("Měna: " + mena);
                        break;
                    }
                    case "Druh plnění": {
                        String druhPlneni = null;
                        druhPlneni = el.siblingElements().get(0).text();
                        System.out.println("Druh plnění: " + druhPlneni);
                        break;
                    }
                    case "Smluvní podmínky": {
                        String smluvniPodminky = el.siblingElements().get(0).text();
                        System.out.println("Smluvní podmínky: " + smluvniPodminky);
                        break;
                    }
                    case "Jedná se o službu uvedenou v příloze č.1 k ZVZ v kategorii 5, jejíž klasifikace podle přímo použitelného předpisu ES odpovídá referenčním číslům 7524, 7525 a 7526, a v kategorii 8 či uvedenou v příloze č.2 k ZVZ": {
                        Boolean sluzbaVPriloze1kZVZ = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Služba uvedená v příloze č. 1 k ZVZ ...: " + sluzbaVPriloze1kZVZ);
                        break;
                    }
                    case "Datum a čas konání otevírání nabídek": {
                        String datumOteviraniNabidek = el.siblingElements().get(0).text();
                        System.out.println("Datum a čas konání otevírání nabídek: " + datumOteviraniNabidek);
                        break;
                    }
                    // The place-of-performance labels match the same texts as the authority
                    // address labels in parsovatZadavatele. Here they describe the tender, because
                    // only the specification page is searched.
                    case "Stát:": {
                        String mistoPlneniStat = el.siblingElements().get(0).text();
                        System.out.println("Místo plnění - stát: " + mistoPlneniStat);
                        break;
                    }
                    case "Region:": {
                        String mistoPlneniRegion = el.siblingElements().get(0).text();
                        System.out.println("Místo plnění region: " + mistoPlneniRegion);
                        break;
                    }
                    case "Obec:": {
                        String mistoPlneniObec = el.siblingElements().get(0).text();
                        System.out.println("Místo plnění - obec: " + mistoPlneniObec);
                        break;
                    }
                    case "Ulice:": {
                        String mistoPlneniUlice = el.siblingElements().get(0).text();
                        System.out.println("Místo plnění - ulice: " + mistoPlneniUlice);
                        break;
                    }
                    case "Termín pro nabídky": {
                        String terminProNabidky = el.siblingElements().get(0).text();
                        System.out.println("Termín pro nabídky: " + terminProNabidky);
                        break;
                    }
                    case "Bude se konat prohlídka místa plnění": {
                        Boolean konaniProhlidkyMistaPlneni = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Bude se konat prohlídka místa plnění: " + konaniProhlidkyMistaPlneni);
                        break;
                    }
                    case "Požadavek na kvalifikaci dodavatelů": {
                        String kvalifikaceDodavatelu = el.siblingElements().get(0).text();
                        System.out.println("Požadavek na kvalifikaci dodavatelů: " + kvalifikaceDodavatelu);
                        break;
                    }
                    case "Bude požadováno předložení vzorků": {
                        Boolean pozadavekPredlozeniVzorku = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Bude požadováno předložení vzorků: " + pozadavekPredlozeniVzorku);
                        break;
                    }
                    case "Požadovat předložené dokumenty v\u00a0originále či úředně ověřené kopii": {
                        String pozadavekNaDokumenty = el.siblingElements().get(0).text();
                        System.out.println("Požadovat předložené dokumenty v originále či úředně ověřené kopii: " + pozadavekNaDokumenty);
                        break;
                    }
                    case "Výsledkem zadávacího řízení bude": {
                        String vysledekZadavacihoRizeni = null;
                        vysledekZadavacihoRizeni = el.siblingElements().get(0).text();
                        System.out.println("Výsledekem zadávacího řízení bude: " + vysledekZadavacihoRizeni);
                        break;
                    }
                    case "Pravost dokladů": {
                        String pravostDokladu = el.siblingElements().get(0).text();
                        System.out.println("Pravost dokladů: " + pravostDokladu);
                        break;
                    }
                    case "Stanovení, bude-li předložení některých dokladů vyžadováno před uzavřením smlouvy": {
                        Boolean pozadaveDokladuPredSmlouvou = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Stanovení, bude-li předložení některých dokladů vyžadováno před uzavřením smlouvy: " + pozadaveDokladuPredSmlouvou);
                        break;
                    }
                    case "VZ zadávaná na základě rámcové smlouvy": {
                        Boolean ramcovaSmlouva = null;
                        ramcovaSmlouva = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("VZ zadávaná na základě rámcové smlouvy: " + ramcovaSmlouva);
                        break;
                    }
                    case "Součást nabídky bude tvořit produktový list dodavatele": {
                        Boolean tvoritProduktovyList = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Součást nabídky bude tvořit produktový list dodavatele: " + tvoritProduktovyList);
                        break;
                    }
                    case "Určit předpokládanou hodnotu ke každé položce zvlášť": {
                        Boolean urcitPredpokladanouHodnotuPolozkyZvlast = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Určit předpokládanou hodnotu ke každé položce zvlášť: " + urcitPredpokladanouHodnotuPolozkyZvlast);
                        break;
                    }
                    case "Základní kritérium pro hodnocení nabídek": {
                        String kriteriumHodnoceniNabidek = el.siblingElements().get(0).text();
                        System.out.println("Základní kritérium pro hodnocení nabídek: " + kriteriumHodnoceniNabidek);
                        break;
                    }
                }   // switch
            }   // for Elements els

        }
    } // parse()

    /**
     * Fetches the contracting-authority page and prints each recognised label's value, the same
     * way as parse. Unlike parse, it searches every th on the page, not just the content area, and
     * ignores h4 headings. A failed fetch returns after printing the message.
     */
    public void parsovatZadavatele(String urlZadavatele) {
        /* Připojení parseru k URL zadavatele */
        Document doc = null;
        try {
            doc = Jsoup.connect(urlZadavatele).timeout(30000).get();
        } catch (IOException e) {
            System.out.println("Připojení k " + urlZadavatele + " se nezdařilo.");
            e.printStackTrace();
            return;
        }

        // Each header cell is one candidate label, and its value is the text of the first sibling
        // element in the same row.
        Elements els = doc.select("th");                        // získám všechny informace které mají být parsovány

        for (Element el : els) {
            switch (el.text()) {
                case "Název:": {
                    String nazev = el.siblingElements().get(0).text();
                    System.out.println("Název: " + nazev);
                    break;
                }
                case "Profil zadavatele v e-tržišti:": {
                    String profilZadavateleVEtrzisti = el.siblingElements().get(0).text();
                    System.out.println("Profil zadavatele v e-tržišti: " + profilZadavateleVEtrzisti);
                    break;
                }
                case "Profil zadavatele (www adresa):": {
                    String profilZadavateleWWWAdresa = el.siblingElements().get(0).text();
                    System.out.println("Profil zadavatele (www adresa): " + profilZadavateleWWWAdresa);
                    break;
                }
                case "Region:": {
                    String region = el.siblingElements().get(0).text();
                    System.out.println("Region: " + region);
                    break;
                }
                case "Stát:": {
                    String stat = el.siblingElements().get(0).text();
                    System.out.println("Stát: " + stat);
                    break;
                }
                case "Obec:": {
                    String obec = el.siblingElements().get(0).text();
                    System.out.println("Obec: " + obec);
                    break;
                }
                case "Ulice:": {
                    String ulice = el.siblingElements().get(0).text();
                    System.out.println("Ulice: " + ulice);
                    break;
                }
                case "Tel (ústředna):": {
                    String telefon = el.siblingElements().get(0).text();
                    System.out.println("Tel (ústředna): " + telefon);
                    break;
                }
                case "Fax (ústředna):": {
                    String fax = el.siblingElements().get(0).text();
                    System.out.println("Fax (ústředna): " + fax);
                    break;
                }
                case "Kontaktní osoba:": {
                    String kontaktniOsoba = el.siblingElements().get(0).text();
                    System.out.println("Kontaktní osoba: " + kontaktniOsoba);
                    break;
                }
                case "Webová adresa:": {
                    String webovaAdresa = el.siblingElements().get(0).text();
                    System.out.println("Webová adresa: " + webovaAdresa);
                    break;
                }
                case "Kategorie zadavatele:": {
                    String kategorieZadavatele = el.siblingElements().get(0).text();
                    System.out.println("Kategorie zadavatele: " + kategorieZadavatele);
                    break;
                }
                case "Hlavní předmět činnosti:": {
                    String hlavniPredmetCinnosti = el.siblingElements().get(0).text();
                    System.out.println("Hlavní předmět činnosti: " + hlavniPredmetCinnosti);
                    break;
                }
                case "Právní forma:": {
                    String pravniForma = el.siblingElements().get(0).text();
                    System.out.println("Právní forma: " + pravniForma);
                    break;
                }
                case "IČO:": {
                    String ico = el.siblingElements().get(0).text();
                    System.out.println("IČO: " + ico);
                    break;
                }
                case "DIČ:": {
                    String dic = el.siblingElements().get(0).text();
                    System.out.println("DIČ: " + dic);
                    break;
                }
                case "Předčíslí účtu:": {
                    String predcisliUctu = el.siblingElements().get(0).text();
                    System.out.println("Předčíslí účtu: " + predcisliUctu);
                    break;
                }
                case "Číslo účtu:": {
                    String cisloUctu = el.siblingElements().get(0).text();
                    System.out.println("Číslo účtu: " + cisloUctu);
                    break;
                }
                case "Kód banky:": {
                    String kodBanky = el.siblingElements().get(0).text();
                    System.out.println("Kód banky: " + kodBanky);
                    break;
                }
                case "IBAN:": {
                    String iban = el.siblingElements().get(0).text();
                    System.out.println("IBAN: " + iban);
                    break;
                }
                case "SWIFT:": {
                    String swift = el.siblingElements().get(0).text();
                    System.out.println("SWIFT: " + swift);
                    break;
                }
            }
        }
    }   // parsovatZadavatele()

    /**
     * Walks the listing the same way as parseTendersURLs, but only collects specification URLs
     * into tenderUrlsForParsing instead of parsing them. The list is appended to, never cleared,
     * so URLs from every pass stay in it.
     */
    private void parseMarketSitesToGetTenderUrls(String tenderMarketURL) {

        /*
         * Projdu stránky tenderMarketURL a získám URL specifikací jednotlivých zakázek (udělám seznam).
         */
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

		/* Získání čísla aktuálně parsované stránky */
        String cisloAktualneParsovaneStranky = doc.select("[class=sys_pgr_c]").get(0).text();    // číslo aktuální stránky

		/* Zpracuje se jen první stránka */
		String posledniStranka = "1";
        // With the last page fixed at "1", the loop stops as soon as the current-page marker reads
        // "1". A listing opened at its first page is therefore collected in a single pass.
        System.out.println("Poslední stránka: " + posledniStranka);

        do {
            Document d = null;
            try {
                d = Jsoup.connect(aktualneParsovanaURL).timeout(30000).get();
            } catch (IOException e) {
                System.out.println("Připojeni k " + aktualneParsovanaURL + " se nezdařilo.");
                e.printStackTrace();
                break;
            }

            if (d != null) {
                // The same exact-class row selector as in parseTendersURLs, so the same rows are
                // recognised.
                Elements els = d.select("[class=o btm] > td > a, [class=e btm] > td > a");
                System.out.println("Počet získaných elementů: " + els.size());

                for (Element e : els) {
                    System.out.println(
                            "Číslo aktuálně parsované stránky: " + cisloAktualneParsovaneStranky);
                    String urlZakazky = e.attr("href");

                    Document docVZ = null;
                    try {
                        docVZ = Jsoup.connect(urlZakazky).timeout(30000).get();
                    } catch (IOException ex) {
                        System.out.println("Připojení k " + urlZakazky + " se nezdařilo.");
                        ex.printStackTrace();
                        // A tender page that cannot be fetched adds nothing to the list.
                        continue;
                    }

                    String urlSpecifikaceZakazky = docVZ.getElementsByAttributeValue("title", "Specifikace VZ").attr("href");
                    String urlSpecifikacePruzkumuTrhu = docVZ.getElementsByAttributeValue("title", "Specifikace průzkumu trhu").attr("href");

                    // Uses the same choice as parseTendersURLs, public specification first and
                    // survey second. Here the result is not checked for emptiness, so a tender
                    // with neither link adds an empty string.
                    String urlSpecifikace = urlSpecifikaceZakazky.isEmpty() ? urlSpecifikacePruzkumuTrhu : urlSpecifikaceZakazky;
                    System.out.println("URL zakázky: " + urlSpecifikace);
                    tenderUrlsForParsing.add(urlSpecifikace);
                } // for
            } // if

            if (cisloAktualneParsovaneStranky.equals(posledniStranka)) {
                // Reaching the stop condition prints every URL collected so far, numbered in the
                // list's order.
                System.out.println("Uložené url: ");

                // The pre-increment in the print makes the numbering start at 1, so three stored
                // URLs print as 1, 2 and 3.
                int index = 0;
                for (String url : tenderUrlsForParsing) {
                    System.out.println(++index + " " + url);
                }

                break;  // jsme na poslední stránce
            } else {
                // The next page URL is built the same way as in parseTendersURLs: the absolute
                // address of the first link after the current page marker.
                aktualneParsovanaURL = d.select("[class=sys_pgr_c] ~ a").attr("abs:href");
                System.out.println("Aktuálně parsovaná URL: " + aktualneParsovanaURL); // zobrazím aktuální URL

				/* Výpis "JSEM NA NEJAKÉ" stránce */
                cisloAktualneParsovaneStranky = d.select("[class=sys_pgr_c] ~ a").get(0).text();
                System.out.println("Aktuálně parsovaná stránka: " + cisloAktualneParsovaneStranky);
            }
        } while (true);

        System.out.println("Hotovo.");

    }

    /**
     * Returns the live list, not a copy, so changes made by the caller affect this instance.
     */
    public List<String> getTenderUrlsForParsing() {
        return tenderUrlsForParsing;
    }

    /**
     * Replaces the stored reference, which only changes what the getter returns afterwards.
     * Collecting runs only from the constructor, so nothing is ever added to a list set here.
     */
    public void setTenderUrlsForParsing(List<String> tenderUrlsForParsing) {
        this.tenderUrlsForParsing = tenderUrlsForParsing;
    }
}
