/*
 * Walks a paginated tender listing page by page, opens every tender linked from each listing row,
 * follows that tender's specification link and prints the labelled fields found there to standard
 * output. Control runs from parseTendersURLs to parse for each specification, then to
 * parsovatZadavatele for the contracting authority named in it, so one authority page is fetched
 * per specification that links one. Nothing is stored or returned: each value is read into a local
 * variable, printed and discarded. Every page is fetched synchronously with Jsoup, and connection
 * failures are printed with their stack trace rather than thrown.
 */
package cz.velterix.notification.parsers;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Parser pro Vestník veřejných zakázek: http://www.vestnikverejnychzakazek.cz
 */
public class VestnikVerejnychZakazekParser {
    /**
     * Base address of the portal, reachable only through getTenderURL and setTenderURL; the parse
     * method declares a parameter with the same name, which shadows this field inside it.
     */
    private String tenderURL = "http://www.vestnikverejnychzakazek.cz";

    /**
     * Starts at the given listing URL and loops until the page whose pager number equals the
     * last-page number has been processed. A failed fetch of the start page or of any later
     * listing page ends the whole walk, while a failed fetch of a single tender only skips that
     * tender. Pager numbers are compared as text, so "12" matches only "12".
     */
    public void parseTendersURLs(String tenderMarketURL) throws InterruptedException {
        Document doc = null;
        try {
            // Every request uses a 30 second timeout. An IOException is printed, never rethrown,
            // and nothing is parsed.
            doc = Jsoup.connect(tenderMarketURL).timeout(30*1000).get();
        } catch (IOException e) {
            System.out.println("Připojení k "+tenderMarketURL+ " se nezdařilo.");
            e.printStackTrace();
            return;
        }

        // URL of the listing page about to be processed; on the first pass it is the start page,
        // which is therefore downloaded a second time inside the loop.
        String aktualneParsovanaURL = tenderMarketURL;
        System.out.println("Prohledávaná URL: "+aktualneParsovanaURL);
        // The class attribute must equal "sys_pgr_c" exactly, and get(0) throws
        // IndexOutOfBoundsException when the page has no such pager item, so the start page must
        // carry a pager.
        String cisloAktualneParsovaneStranky = doc.select("[class=sys_pgr_c]").get(0).text();
        // Text of the link titled "Poslední stránka", used as the stop value; it is read once from
        // the start page and not reread on later pages.
        String posledniStranka = doc.select( "[title=Poslední stránka]" ).get(0).text();
        System.out.println("Poslední stránka: "+posledniStranka);

        // Exits only through a return, after a failed listing fetch or once the last page is done,
        // or through an exception from a selector that finds nothing.
        while (true) {
            Document d = null;
            try {
                // If this fetch fails, the walk ends here: the next page is known only from its
                // pager.
                d = Jsoup.connect(aktualneParsovanaURL).timeout(30*1000).get();
            } catch (IOException e) {
                System.out.println("Připojeni k "+aktualneParsovanaURL+" se nezdařilo.");
                e.printStackTrace();
                return;
            }
            if (d != null) {
                // Matches links inside cells of rows whose class attribute is exactly "o btm" or
                // "e btm"; rows with any other class string are skipped, and an empty result
                // simply prints a count of zero.
                Elements els = d.select("[class=o btm] > td > a, [class=e btm] > td > a");
                System.out.println("Počet získaných elementů: " + els.size());
                {
                    for (Element e : els) {
                        // Printed once per row, so the page number repeats for every tender of the
                        // page.
                        System.out.println("Číslo aktuálně parsované stránky: " + cisloAktualneParsovaneStranky);
                        // The href is used as written in the page, not resolved against the page
                        // address as the pager link is below.
                        String urlZakazky = e.attr("href");

                        Document docVZ = null;
                        try {
                            // A failure leaves docVZ null, so the check below moves on to the next
                            // row instead of ending the walk.
                            docVZ= Jsoup.connect(urlZakazky).timeout(30 * 1000).get();
                        } catch (IOException ex) {
                            System.out.println("Připojení k "+urlZakazky + " se nezdařilo.");
                            ex.printStackTrace();
                        }
                        if (docVZ == null) {
                            continue;
                        }

                        // On Jsoup Elements, attr returns the attribute of the first matching
                        // element that has it, or an empty string when nothing matches, so a
                        // missing link yields "" rather than null.
                        String urlSpecifikaceZakazky = docVZ.getElementsByAttributeValue("title","Specifikace VZ").attr("href");
                        String urlSpecifikacePruzkumuTrhu = docVZ.getElementsByAttributeValue("title","Specifikace průzkumu trhu").attr("href");

                        // The tender specification wins; the market-survey specification is used
                        // only when the first is empty. With both empty, urlSpecifikace is "" and
                        // parse is not called for this row.
                        String urlSpecifikace = (urlSpecifikaceZakazky.isEmpty()) ? urlSpecifikacePruzkumuTrhu : urlSpecifikaceZakazky;

                        if (!urlSpecifikace.isEmpty()) {
                            parse(urlSpecifikace);
                        }
                    }
                }
            }

            //ukončení při poslední stránce
            if (cisloAktualneParsovaneStranky.equals(posledniStranka)) {
                // Reached after the rows of the matching page are processed, so the last page is
                // never skipped; if the start page is already the last one, the loop runs once.
                System.out.println("Hotovo.");
                return;
            }

            // The next page URL is the absolute address of the first link after the current pager
            // item.
            aktualneParsovanaURL = d.select("[class=sys_pgr_c] ~ a").attr("abs:href");
            System.out.println("Aktuálně parsovaná URL: " + aktualneParsovanaURL);
            // The page number is the text of that same first following link, "4" in the example;
            // get(0) throws when no link follows the current item.
            cisloAktualneParsovaneStranky = d.select("[class=sys_pgr_c] ~ a").get(0).text();
            System.out.println("Aktuálně parsovaná stránka: " + cisloAktualneParsovaneStranky);

        }
    }

    /**
     * Downloads one specification page and prints every field whose header text it recognises; a
     * failed download prints the error and leaves doc null, so nothing is parsed. The authority
     * link found under "Zadavatel:" triggers a nested fetch through parsovatZadavatele before the
     * scan goes on.
     */
    public void parse(String tenderURL) {
        Document doc = null;

        try {
            doc = Jsoup.connect(tenderURL).timeout(30*1000).get();
        } catch (IOException e) {
            System.out.println("Připojení k "+tenderURL+" se nezdařilo.");
            e.printStackTrace();
        }

        if (doc != null) {
            // Only the first element with class area_cnt is scanned; get(0) throws
            // IndexOutOfBoundsException if the page lacks it.
            Element rootContentElement = doc.select(".area_cnt").get(0);

            // Table headers and h4 headings are visited together in document order, so a label
            // found in either place selects the same case below.
            for (Element el : rootContentElement.select("th, h4")) {
                String textElementu = el.text();
                // A String switch compares with equals, so a header must match a case label
                // exactly, including trailing colons and non-breaking spaces; unknown headers fall
                // through without effect.
                switch (textElementu) {
                    case("Jazyk, ve kterém bude nabídka podána"): {
                        // The value is the text of the header's first sibling element, which for a
                        // header cell leading its row is the neighbouring data cell; a header
                        // without siblings makes get(0) throw.
                        String jazykNabidky = el.siblingElements().get(0).text();
                        System.out.println("Jazyk, ve kterém bude nabídka podána: " + jazykNabidky);

                        break;
                    }
                    case("Datum a čas konání otevírání nabídek"): {
                        String datumOteviraniNabidek = el.siblingElements().get(0).text();
                        System.out.println("Datum a čas konání otevírání nabídek: "+ datumOteviraniNabidek);

                        break;
                    }
                    case("Výsledkem zadávacího řízení bude"): {
                        String vysledekZadavacihoRizeni = null;
                        vysledekZadavacihoRizeni = el.siblingElements().get(0).text();
                        System.out.println("Výsledekem zadávacího řízení bude: " + vysledekZadavacihoRizeni);

                        break;
                    }
                    case("Stanovení, bude-li předložení některých dokladů vyžadováno před uzavřením smlouvy"): {
                        // Yes/no fields become true only for "ano" in any letter case: "ANO" gives
                        // true, while "ne", an empty cell or any other text gives false.
                        Boolean pozadaveDokladuPredSmlouvou = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Stanovení, bude-li předložení některých dokladů vyžadováno před uzavřením smlouvy: "+pozadaveDokladuPredSmlouvou);

                        break;
                    }
                    case("Termín pro nabídky"): {
                        String terminProNabidky = el.siblingElements().get(0).text();
                        System.out.println("Termín pro nabídky: " + terminProNabidky);

                        break;
                    }
                    case("Systémové číslo:"): {
                        String systemoveCislo = el.siblingElements().get(0).text();
                        System.out.println("Systémové číslo: "+systemoveCislo);

                        break;
                    }
                    case("Název:"): {
                        String nazev = null;
                        nazev = el.siblingElements().get(0).text();
                        System.out.println("Název: "+nazev);

                        break;
                    }
                    case("Předpokládaná hodnota"): {
                        // hodnota se čte jen z hlavičky tabulky, ne z nadpisu
                        if (!el.nodeName().equalsIgnoreCase("th")) {
                            break;
                        }

                        String predpokladanaHodnota = el.siblingElements().get(0).text();
                        System.out.println("Předpokládaná hodnota: " + predpokladanaHodnota);

                        break;
                    }
                    case("Zadavatel:"): {
                        // Takes the href of the first link placed directly in a sibling cell,
                        // unresolved, and throws if no such link exists.
                        String zadavatel = el.siblingElements().select("td > a").get(0).attr("href");
                        System.out.println("Zadavetel: " + zadavatel);
                        // The authority page is fetched and printed in the middle of this scan, so
                        // its output appears between fields of the specification; the same
                        // authority is fetched again for every tender that names it.
                        parsovatZadavatele(zadavatel);
                        break;
                    }
                    case("Měna"): {
                        String mena = el.siblingElements().get(0).text();
                        System.out.println("Měna: "+mena);

                        break;
                    }
                    // The label literal contains a non-breaking space after "s", so text using an
                    // ordinary space there does not match.
                    case("Typ smlouvy s\u00a0odkazem na § a určení zákona, podle kterého se bude právní vztah řídit"): {
                        String typSmlouvy = el.siblingElements().get(0).text();
                        System.out.println("Typ smlouvy s odkazem na § a určení zákona, podle kterého se bude právní vztah řídit: "+typSmlouvy);

                        break;
                    }
                    case("Druh plnění"): {
                        String druhPlneni = null;
                        druhPlneni = el.siblingElements().get(0).text();
                        System.out.println("Druh plnění: "+druhPlneni);

                        break;
                    }
                    case("Základní kritérium pro hodnocení nabídek"): {
                        String kriteriumHodnoceniNabidek = el.siblingElements().get(0).text();
                        System.out.println("Základní kritérium pro hodnocení nabídek: "+kriteriumHodnoceniNabidek);

                        break;
                    }
                    case("Požadavek na kvalifikaci dodavatelů"): {
                        String kvalifikaceDodavatelu = el.siblingElements().get(0).text();
                        System.out.println("Požadavek na kvalifikaci dodavatelů: "+kvalifikaceDodavatelu);

                        break;
                    }
                    case("Popis:"): {
                        String popis = null;
                        popis = el.siblingElements().get(0).text();
                        System.out.println("Popis: "+popis);

                        break;
                    }
                    case("Postup zadání"): {
                        String postupZadani = null;
                        postupZadani = el.siblingElements().get(0).text();
                        System.out.println("Postup zadání: "+postupZadani);

                        break;
                    }
                    case("VZ zadávaná na základě rámcové smlouvy"): {
                        Boolean ramcovaSmlouva = null;
                        ramcovaSmlouva = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("VZ zadávaná na základě rámcové smlouvy: "+ramcovaSmlouva);
                        break;
                    }
                    // Another label holding a non-breaking space, here after "z", with the same
                    // exact-match rule.
                    case("Kód z\u00a0číselníku NIPEZ:"): {
                        String kodNIPEZ = null;
                        kodNIPEZ = el.siblingElements().get(0).text();
                        System.out.println("Kód z číselníku NIPEZ: "+kodNIPEZ);

                        break;
                    }
                    // Two different wordings of the CPV label are handled as separate cases with
                    // the same output; each branch declares its own kodCPV inside its braces, so
                    // the names do not clash.
                    case("Kód z hlavního slovníku číselníku CPV:"): {
                        String kodCPV = null;
                        kodCPV = el.siblingElements().get(0).text();
                        System.out.println("Kód z hlavního slovníku číselníku CPV: "+kodCPV);

                        break;
                    }
                    case("Kód z\u00a0hlavního číselníku CPV:"): {
                        String kodCPV = el.siblingElements().get(0).text();
                        System.out.println("Kód z\u00a0hlavního číselníku CPV: "+kodCPV);

                        break;
                    }
                    case("Bude se konat prohlídka místa plnění"): {
                        Boolean konaniProhlidkyMistaPlneni = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Bude se konat prohlídka místa plnění: "+konaniProhlidkyMistaPlneni);

                        break;
                    }
                    case("Jsou přijímány varianty nabídky"): {
                        Boolean akceptaceVariantNabidky = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Jsou přijímány varianty nabídky: "+akceptaceVariantNabidky);

                        break;
                    }
                    case("Zadávací lhůta"): {
                        String zadavaciLhuta = el.siblingElements().get(0).text();
                        System.out.println("Zadávací lhůta: "+zadavaciLhuta);

                        break;
                    }
                    case("Stát:"): {
                        String mistoPlneniStat = el.siblingElements().get(0).text();
                        System.out.println("Místo plnění - stát: "+mistoPlneniStat);

                        break;
                    }
                    case("Region:"): {
                        String mistoPlneniRegion = el.siblingElements().get(0).text();
                        System.out.println("Místo plnění region: "+mistoPlneniRegion);

                        break;
                    }
                    case("Obec:"): {
                        String mistoPlneniObec = el.siblingElements().get(0).text();
                        System.out.println("Místo plnění - obec: "+mistoPlneniObec);

                        break;
                    }
                    case("Ulice:"): {
                        String mistoPlneniUlice = el.siblingElements().get(0).text();
                        System.out.println("Místo plnění - ulice: "+mistoPlneniUlice);

                        break;
                    }
                    case("Stručný popis"): {
                        String strucnyPopis = null;
                        strucnyPopis = el.siblingElements().get(0).text();
                        System.out.println("Stručný popis: "+strucnyPopis);

                        break;
                    }
                    case("Bude požadováno předložení vzorků"): {
                        Boolean pozadavekPredlozeniVzorku = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Bude požadováno předložení vzorků: "+pozadavekPredlozeniVzorku);

                        break;
                    }
                    case("Požadovat předložené dokumenty v\u00a0originále či úředně ověřené kopii"): {
                        String pozadavekNaDokumenty = el.siblingElements().get(0).text();
                        System.out.println("Požadovat předložené dokumenty v originále či úředně ověřené kopii: "+pozadavekNaDokumenty);

                        break;
                    }
                    case("Bude otevírání nabídek veřejné"): {
                        Boolean verejneOteviraniNabidek = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Bude otevírání nabídek veřejné: "+verejneOteviraniNabidek);

                        break;
                    }
                    case("Povinnost šifrovat nabídku"): {
                        Boolean sifrovatNabidku = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Povinnost šifrovat nabídku: "+sifrovatNabidku);

                        break;
                    }
                    case("Měrná jednotka:"): {
                        String mernaJednotka = null;
                        mernaJednotka = el.siblingElements().get(0).text();
                        System.out.println("Měrná jednotka: "+mernaJednotka);

                        break;
                    }
                    case("Množství:"): {
                        // Quantity is the one field converted to a number; it stays null when the
                        // cell is empty or not numeric.
                        String mnozstviString = el.siblingElements().get(0).text();
                        Double mnozstvi = null;
                        // An empty cell skips the conversion entirely, so the print below shows
                        // "Množství: null".
                        if (!((mnozstviString.equals(null)) || (mnozstviString.equals("")))) {
                            // Removes ordinary whitespace and non-breaking spaces, which may group
                            // thousands, before the decimal comma is replaced. For example "1
                            // 234,5" becomes "1234,5", then "1234.5", then the double 1234.5.
                            mnozstviString = mnozstviString.replaceAll("[\\s\u00a0]","");
                            // Text such as units or letters leaves the quantity null.
                            try {
                                mnozstvi = Double.parseDouble(mnozstviString.replace(",","."));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        System.out.println("Množství: "+mnozstvi);

                        break;
                    }
                    case("Určit předpokládanou hodnotu ke každé položce zvlášť"): {
                        Boolean urcitPredpokladanouHodnotuPolozkyZvlast = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Určit předpokládanou hodnotu ke každé položce zvlášť: "+urcitPredpokladanouHodnotuPolozkyZvlast);

                        break;
                    }
                    case("Nezveřejňovat předpokládanou hodnotu"): {
                        Boolean nezverejnovatPredpokladanouHodnotu = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Nezveřejňovat předpokládanou hodnotu: "+nezverejnovatPredpokladanouHodnotu);

                        break;
                    }
                    case("Smluvní podmínky"): {
                        String smluvniPodminky = el.siblingElements().get(0).text();
                        System.out.println("Smluvní podmínky: "+smluvniPodminky);

                        break;
                    }
                    case("Pravost dokladů"): {
                        String pravostDokladu = el.siblingElements().get(0).text();
                        System.out.println("Pravost dokladů: "+pravostDokladu);

                        break;
                    }
                    // The whole long question is matched verbatim, so any change of wording on the
                    // page stops this field from being read.
                    case("Jedná se o službu uvedenou v příloze č.1 k ZVZ v kategorii 5, jejíž klasifikace podle přímo použitelného předpisu ES odpovídá referenčním číslům 7524, 7525 a 7526, a v kategorii 8 či uvedenou v příloze č.2 k ZVZ"): {
                        Boolean sluzbaVPriloze1kZVZ = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Služba uvedená v příloze č. 1 k ZVZ ...: "+sluzbaVPriloze1kZVZ);

                        break;
                    }
                    case("Součást nabídky bude tvořit produktový list dodavatele"): {
                        Boolean tvoritProduktovyList = el.siblingElements().get(0).text().equalsIgnoreCase("ano");
                        System.out.println("Součást nabídky bude tvořit produktový list dodavatele: " + tvoritProduktovyList);

                        break;
                    }
                }
            }
        }
    }

    /**
     * Metoda umožňuje parsovat a získat data o zadavateli.
     *
     * @param urlZadavatele URL zadavatele
     */
    public void parsovatZadavatele(String urlZadavatele) {
        // Downloads the contracting authority's page and prints each recognised field; unlike
        // parse it returns early on a failed fetch.
        Document doc = null;

        try {
            doc = Jsoup.connect(urlZadavatele).timeout(30*1000).get();
        } catch (IOException e) {
            System.out.println("Připojení k "+urlZadavatele+" se nezdařilo.");
            e.printStackTrace();
        }
        if (doc == null) {
            return;
        }


        // Scans every th in the whole page, not just one content area, so headers outside the
        // detail table are compared as well.
        for (Element el : doc.select("th")) {
            String textElementu;
            textElementu = el.text();

            // Same exact-match rule as in parse; labels such as "Obec:", "Ulice:", "Stát:" and
            // "Region:" also appear in parse, but here they describe the authority's own address.
            switch (textElementu) {
                case ("Název:"): {
                    String nazev = el.siblingElements().get(0).text();
                    System.out.println("Název: " + nazev);

                    break;
                }
                case ("Kategorie zadavatele:"): {
                    String kategorieZadavatele = el.siblingElements().get(0).text();
                    System.out.println("Kategorie zadavatele: " + kategorieZadavatele);

                    break;
                }
                case ("Webová adresa:"): {
                    String webovaAdresa = el.siblingElements().get(0).text();
                    System.out.println("Webová adresa: " + webovaAdresa);

                    break;
                }
                case ("Kontaktní osoba:"): {
                    String kontaktniOsoba = el.siblingElements().get(0).text();
                    System.out.println("Kontaktní osoba: " + kontaktniOsoba);

                    break;
                }
                case ("Hlavní předmět činnosti:"): {
                    String hlavniPredmetCinnosti = el.siblingElements().get(0).text();
                    System.out.println("Kategorie zadavatele: " + hlavniPredmetCinnosti);

                    break;
                }
                case ("IČO:"): {
                    String ico = el.siblingElements().get(0).text();
                    System.out.println("IČO: " + ico);

                    break;
                }
                case ("DIČ:"): {
                    String dic = el.siblingElements().get(0).text();
                    System.out.println("DIČ: " + dic);

                    break;
                }
                case ("Právní forma:"): {
                    String pravniForma = el.siblingElements().get(0).text();
                    System.out.println("Právní forma: " + pravniForma);

                    break;
                }
                case ("Obec:"): {
                    String obec = el.siblingElements().get(0).text();
                    System.out.println("Obec: " + obec);

                    break;
                }
                case ("Ulice:"): {
                    String ulice = el.siblingElements().get(0).text();
                    System.out.println("Ulice: " + ulice);

                    break;
                }
                case ("Stát:"): {
                    String stat = el.siblingElements().get(0).text();
                    System.out.println("Stát: " + stat);

                    break;
                }
                case ("Tel (ústředna):"): {
                    String telefon = el.siblingElements().get(0).text();
                    System.out.println("Tel (ústředna): " + telefon);

                    break;
                }
                case ("Fax (ústředna):"): {
                    String fax = el.siblingElements().get(0).text();
                    System.out.println("Fax (ústředna): " + fax);

                    break;
                }
                case ("Region:"): {
                    String region = el.siblingElements().get(0).text();
                    System.out.println("Region: " + region);

                    break;
                }

                // The bank-account fields below are printed as raw cell text, with no format
                // check.
                case("Číslo účtu:"): {
                    String cisloUctu = el.siblingElements().get(0).text();
                    System.out.println("Číslo účtu: " + cisloUctu);

                    break;
                }
                case("Předčíslí účtu:"): {
                    String predcisliUctu = el.siblingElements().get(0).text();
                    System.out.println("Předčíslí účtu: " + predcisliUctu);

                    break;
                }
                case("Kód banky:"): {
                    String kodBanky = el.siblingElements().get(0).text();
                    System.out.println("Kód banky: " + kodBanky);

                    break;
                }
                case("SWIFT:"): {
                    String swift = el.siblingElements().get(0).text();
                    System.out.println("SWIFT: " + swift);

                    break;
                }
                case("IBAN:"): {
                    String iban = el.siblingElements().get(0).text();
                    System.out.println("IBAN: " + iban);

                    break;
                }
                case("Profil zadavatele (www adresa):"): {
                    String profilZadavateleWWWAdresa = el.siblingElements().get(0).text();
                    System.out.println("Profil zadavatele (www adresa): " + profilZadavateleWWWAdresa);

                    break;
                }
                case("Profil zadavatele v e-tržišti:"): {
                    String profilZadavateleVEtrzisti = el.siblingElements().get(0).text();
                    System.out.println("Profil zadavatele v e-tržišti: " + profilZadavateleVEtrzisti);

                    break;
                }
            }
        }
    }

    /**
     * Returns the stored base address, initially the portal address assigned to the field.
     */
    public String getTenderURL() {
        return tenderURL;
    }

    /**
     * Replaces the stored base address returned by getTenderURL.
     */
    public void setTenderURL(String tenderURL) {
        this.tenderURL = tenderURL;
    }
}
