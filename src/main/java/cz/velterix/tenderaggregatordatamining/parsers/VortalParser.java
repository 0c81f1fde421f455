/*
 * Scrapes the VortalGov tender market with jsoup and stores new tenders through the tender service
 * and the Hibernate DAO. parse loads the current listing, picks a reference tender already stored
 * for this market, and collects listing links until it reaches that tender's URL. The collected
 * URLs are kept in the tenderUrlsForParsing field and then handled last to first. For each one,
 * parseTenderUrl fetches the detail page and fills a Tender, calling parseContractingAuthority for
 * the organisation's profile page. Every fetch uses a 30 second timeout, and a failed connection
 * prints a message and then returns early, returns null or returns an empty list.
 */
package cz.velterix.tenderaggregatordatamining.parsers;

import cz.velterix.tenderaggregatordatamining.dao.HibernateTenderDao;
import cz.velterix.tenderaggregatordatamining.domain.CpvCategory;
import cz.velterix.tenderaggregatordatamining.domain.LegalEntity;
import cz.velterix.tenderaggregatordatamining.domain.Tender;
import cz.velterix.tenderaggregatordatamining.services.TenderService;
import cz.velterix.tenderaggregatordatamining.services.TenderServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VortalParser extends DefaultParser implements TenderParserIntf {

    /**
     * Listing page whose links to tender detail pages are scanned by parse.
     */
    private final static String TENDER_MARKET_VORTAL_URL = "https://etrziste.vortalgov.cz/zakazky/current";
    /**
     * Holds absolute detail-page URLs that parse appends in listing order and then reads from the
     * end; the setter lets callers replace the list.
     */
    private List<String> tenderUrlsForParsing = new ArrayList<String>();

    @Override
    public void parse() {
        Document doc = null;
        try {
            // If the listing cannot be fetched, nothing is queued or saved.
            doc = Jsoup.connect(TENDER_MARKET_VORTAL_URL).timeout(30000).get();
        } catch (IOException e) {
            System.out.println("Připojení k "+TENDER_MARKET_VORTAL_URL+" se nezdařilo.");
            e.printStackTrace();
            return;
        }

        TenderService tenderService = new TenderServiceImpl();

        // The reference tender marks where already-known entries begin: the oldest still-active
        // one is preferred, and only when none exists is the youngest inactive one looked up; if
        // neither exists, no reference is used.
        Tender oldestActiveTender = tenderService.findOldestActiveTender("VortalGov");
        Tender youngestNonactiveTender = null;

        if (oldestActiveTender == null) {
            youngestNonactiveTender = tenderService.findYoungestNonActiveTender("VortalGov");
        }

        Tender lastTenderForParsing = (oldestActiveTender != null)?
                oldestActiveTender                  :
                (youngestNonactiveTender != null)   ?
                youngestNonactiveTender             :
                null                                ;

        // With no reference the empty string is used, and it can never equal a URL built from the
        // host prefix, so every listing link is collected.
        final String urlOnTenderMarket  = (lastTenderForParsing != null)?
                lastTenderForParsing.getUrlOnTenderMarket()     :
                ""                                              ;


        // Matches anchors whose href starts with /zakazka/, i.e. links to tender detail pages, in
        // document order.
        Elements aElements = doc.select("a[href^=/zakazka/]");

        for (Element aEl : aElements) {

            String aHref = aEl.attr("href");
            // Keeps only the part before the first semicolon, e.g. "/zakazka/123;x=y" becomes
            // "/zakazka/123", so the built URL can match the stored one exactly.
            final String[] aHrefArr = aHref.split(";");
            aHref =aHrefArr[0];

            System.out.println("https://etrziste.vortalgov.cz" + aHref);
            System.out.println(urlOnTenderMarket);
            // Stops at the reference tender: it and every link after it are skipped, so only links
            // listed before it are queued.
            if(urlOnTenderMarket.equals("https://etrziste.vortalgov.cz" + aHref)) {
                break;
            }

            tenderUrlsForParsing.add("https://etrziste.vortalgov.cz" + aHref);

        }

        if (tenderUrlsForParsing != null) {
            // Walks the queue backwards, so tenders are saved in the reverse of listing order,
            // ending with the first link on the page.
            for (int i = tenderUrlsForParsing.size() - 1; i >= 0; i--) {

                System.out.println("Načítám " + i + ". " + tenderUrlsForParsing.get(i));
                Tender tender = parseTenderUrl(tenderUrlsForParsing.get(i));


                // A null result means the detail page could not be fetched; that URL is skipped
                // and the loop continues.
                if (tender != null) {
                    TenderServiceImpl tenderServiceImpl = new TenderServiceImpl();
                    // findOrCreate returns the tender to persist, which saveOrUpdate then writes.
                    final Tender savedTender = tenderServiceImpl.findOrCreate(tender);

                    System.out.println("TENDER: " + savedTender.toString());

                    HibernateTenderDao hibernateTenderDao = new HibernateTenderDao();
                    hibernateTenderDao.saveOrUpdate(savedTender);
                }
            }
        }
    }

    /**
     * Fetches a listing page and returns the href of every anchor sitting directly in a cell of a
     * row whose class attribute is exactly "o btm" or "e btm". Hrefs are returned as found, not
     * made absolute, and an unreachable page gives an empty list.
     */
    public List<String> parsePage(final String parsedPage) {

        Document doc = null;
        List<String> tenderURLs = new ArrayList<String>();

        try {
            doc = Jsoup.connect(parsedPage).timeout(30000).get();
        } catch (IOException e) {
            System.out.println("Připojení k "+parsedPage+" se nezdařilo.");
            e.printStackTrace();
            return tenderURLs;
        }

        final Elements elements = doc.select("[class=o btm] > td > a, [class=e btm] > td > a");
        for (final Element el : elements) {

            final String tenderUrl = el.attr("href");
            System.out.println("Ukládám: "+tenderUrl);
            tenderURLs.add(tenderUrl);
        }

        return tenderURLs;
    }

    /**
     * Builds a Tender for one detail page: market name, market URL and the given URL are set
     * before fetching, then fields are read from labelled header cells. Returns null when the page
     * cannot be loaded.
     */
    public Tender parseTenderUrl(String tenderUrl) {
        Document doc = null;

        Tender tender = new Tender();
        tender.getTenderMarket().setName("VortalGov");
        tender.getTenderMarket().setUrl("https://etrziste.vortalgov.cz");
        tender.setUrlOnTenderMarket(tenderUrl);

        try {
            doc = Jsoup.connect(tenderUrl).timeout(30000).get();
        } catch (IOException e) {
            System.out.println("Připojení k "+tenderUrl+" se nezdařilo.");
            e.printStackTrace();
            return null;
        }

        if (doc != null) {
            System.out.println("parsuji zakázku " + tenderUrl);
            //Stav
            String state = doc.select(".bg-druh").get(2).nextElementSibling().text().trim();

            // The status is read from the element after the third .bg-druh node, so the page must
            // contain at least three of them. Only the unfinished status is translated and stored;
            // any other status leaves the tender's state as constructed.
            if (state.equalsIgnoreCase("Veřejná zakázka neukončena")) {
                state = "ZŘ - Příjem nabídek";
                System.out.println(state);
                tender.getState().setState(state);
            }

            //Systémové číslo
            String systemNumber = doc.select(".bg-cislo").get(0).nextElementSibling().text().trim();
            System.out.println( systemNumber);
            // The system number comes from the element following the first .bg-cislo node and
            // becomes the tender's id on the market.
            tender.setIdOnTenderMarket(systemNumber);

            final Elements elements = doc.select("th");
            // Every th cell is run through all the label tests below, so one header can feed both
            // the substring checks and the exact-text switch.
            for(final Element el : elements) {

                final String elemText = el.text();

                if(elemText.contains("hodnota (bez DPH)")) {
                    String estimatedValue = el.nextElementSibling().text();

                    if(!estimatedValue.isEmpty()) {
                        // Cuts the decimal part and strips non-digits, e.g. "1 250 000,50 Kč"
                        // gives "1250000". Text with no digits sets the value to null instead of
                        // reaching Float.valueOf.
                        estimatedValue = estimatedValue.replaceAll(",.*$", "")
                                .replaceAll("[^\\d]", "");

                        tender.setEstimatedValue(estimatedValue.isEmpty() ? null : Float.valueOf(estimatedValue));
                    }

                    System.out.println("PŘEDPOKLÁDANÁ HODNOTA: " + estimatedValue);
                }

                if(elemText.contains("podání nabídek")) {
                    final String deadlineStr = el.nextElementSibling().text();

                    // The deadline cell must read day.month.year hour:minute:second. Each field is
                    // isolated by regex removals in which an unescaped dot matches any separator,
                    // and any other layout makes Integer.valueOf throw NumberFormatException.
                    final int day = Integer.valueOf(deadlineStr.replaceAll(".\\d{1,2}.\\d{4}\\s{1}\\d{1,2}:\\d{2}:\\d{2}$", ""));
                    final int month = Integer.valueOf(deadlineStr.replaceAll(".\\d{4}\\s{1}\\d{1,2}:\\d{2}:\\d{2}$", "")
                            .replaceAll("\\d{1,2}.", ""));
                    final int year = Integer.valueOf(deadlineStr.replaceAll("\\s{1}\\d{1,2}:\\d{2}:\\d{2}$", "")
                            .replaceFirst("\\d{1,2}.\\d{1,2}.", ""));
                    final int hour = Integer.valueOf(deadlineStr.replaceFirst("\\d{1,2}.\\d{1,2}.\\d{4}", "").trim()
                            .replaceFirst(":\\d{2}:\\d{2}$", ""));
                    final int minute = Integer.valueOf(deadlineStr.replaceFirst("\\d{1,2}.\\d{1,2}.\\d{4}\\s\\d{1,2}:", "")
                            .trim().replaceFirst(":\\d{2}$", ""));
                    final int second = Integer.valueOf(deadlineStr.replaceFirst("\\d{1,2}.\\d{1,2}.\\d{4}\\s\\d{1,2}:\\d{2}:", "")
                            .trim());

                    System.out.println("DEADLINE: " + day +
                            "." + month +
                            "." + year +
                            " " + hour +
                            ":" + minute +
                            ":" + second);

                    final Calendar deadline = Calendar.getInstance();
                    // Calendar months are zero-based, hence month - 1.
                    deadline.set(year, month - 1, day, hour, minute, second);
                    tender.setDeadline(deadline);
                }


                // These are exact matches on the trimmed label, unlike the substring checks above;
                // unlisted labels are ignored.
                switch(elemText.trim()) {
                    case "Název":
                        //Název zakázky
                        String tenderName = el.nextElementSibling().text();
                        System.out.println(tenderName);
                        tender.setName(tenderName);
                        break;
                    case "Popis":
                        //Popis zakázky
                        String tenderDescription = el.nextElementSibling().text();
                        System.out.println(tenderDescription);
                        tender.setDescription(tenderDescription);
                        break;
                    case "Organizace":
                        // The profile link is the anchor in the first sibling cell. Its semicolon
                        // suffix is removed and the host is prefixed before the profile page is
                        // fetched, and a failed fetch sets a null contracting authority.
                        String urlProfiluZadavatele = "https://etrziste.vortalgov.cz" +
                                el.siblingElements().get(0).select("td > a")
                                        .attr("href").replaceAll(";.*", "");

                        System.out.println("URL PROFILU ZADAVATELE: "+urlProfiluZadavatele);
                        LegalEntity contractingAuthority = parseContractingAuthority(urlProfiluZadavatele);
                        tender.setContractingAuthority(contractingAuthority);
                        break;
                    case "CPV kódy":
                        final String cpvCategsNo = el.nextElementSibling().text();
                        // Codes are split on single spaces, and each token becomes one CpvCategory
                        // holding only its number.
                        final String[] cpvCategsNoArr = cpvCategsNo.split(" ");
                        final Set<CpvCategory> cpvCategories = new HashSet<CpvCategory>();
                        for (final String cpvCatNo : cpvCategsNoArr) {
                            final CpvCategory cpvCategory = new CpvCategory();
                            cpvCategory.setNumber(cpvCatNo);
                            cpvCategories.add(cpvCategory);
                        }
                        System.out.println("CPV KATEGORIE: ");
                        for (final CpvCategory cpvCat : cpvCategories) {
                            System.out.println(cpvCat.getNumber());
                        }
                        tender.setCpvCategories(cpvCategories);
                        break;

                }

            }

        }
        return tender;

    }

    /**
     * Fetches an organisation profile page and fills a LegalEntity from header cells labelled
     * exactly Organizace, IČ and Adresa, reading the first sibling cell of each. Returns null when
     * the page cannot be loaded.
     */
    public LegalEntity parseContractingAuthority(String ContractingAuthorityURL) {
        Document doc = null;
        String name =null;
        String legalForm = null;
        String identificationNumber = null;
        String vatNumber =null;
        String phoneNumber = null;
        final LegalEntity legalEntity = new LegalEntity();

        try {
            doc = Jsoup.connect(ContractingAuthorityURL).timeout(30000).get();
        } catch (IOException e) {
            System.out.println("Připojení k "+ContractingAuthorityURL+" se nezdařilo.");
            e.printStackTrace();
            return null;
        }

        final Elements elements = doc.select("th");
        for(final Element el : elements) {

            final String elementsText = el.text();

            switch(elementsText) {

                case "Organizace":
                    name = el.siblingElements().get(0).text();
                    legalEntity.setName(name);
                    System.out.println("NÁZEV ORGANIZACE: "+name);
                    break;

                case "IČ":
                    identificationNumber = el.siblingElements().get(0).text();
                    System.out.println("IČO ORGANIZACE: "+identificationNumber);
                    legalEntity.setIdentificationNumber(identificationNumber);
                    break;

                case "Adresa":
                    final String address = el.siblingElements().get(0).text();

                    System.out.println("ADRESA: "+address);

                    //ULICE
                    final String streetAndStrNumber = address.replaceAll(",.*","");
                    // The street part is the text before the first comma, and its last run of
                    // non-whitespace is taken as the building number, so for "Alpha Beta 12/5,
                    // ..." the street is "Alpha Beta".
                    final String street = streetAndStrNumber.replaceAll("[^\\s]*$","").trim();
                    System.out.println("ULICE: "+street);
                    legalEntity.getAddressPoint().getStreet().setName(street);

                    //ČÍSLO POPISNÉ
                    final String landRegNoAndHouseNo = streetAndStrNumber.replace(street,"").trim();
                    // The number pair is split at the slash: "12/5" gives land registry number
                    // "12", and the remainder after it, minus slashes, gives house number "5".
                    // Without a slash the house number is empty.
                    final String landRegNo = landRegNoAndHouseNo.replaceAll("/.*$","");
                    System.out.println("ČÍSLO POPISNÉ: "+landRegNo);
                    legalEntity.getAddressPoint().setLandRegistryNumber(landRegNo);

                    //ČÍSLO ORIENTAČNÍ
                    final String houseNo = landRegNoAndHouseNo.substring(landRegNo.length()).replaceAll("/","");
                    System.out.println("ČÍSLO ORIENTAČNÍ: "+houseNo);
                    legalEntity.getAddressPoint().setHouseNumber(houseNo);


                    //PSČ A MĚSTO
                    final String zipCodeAndTown = address.replace(streetAndStrNumber,"")
                            .replaceFirst(",","").replaceAll(",+.*$","").trim();
                    System.out.println("PSČ A MĚSTO: "+zipCodeAndTown);

                    //MĚSTO
                    final String town = zipCodeAndTown.replaceFirst("\\d{3}\\s{0,1}\\d{2}","").trim();
                    System.out.println("MĚSTO: "+town);
                    legalEntity.getAddressPoint().getTown().setName(town);

                    //PSČ
                    final String zipCode = zipCodeAndTown.replace(town,"").replaceAll("\\s","").trim();
                    System.out.println("PSČ: "+zipCode);
                    legalEntity.getAddressPoint().getTown().setPostalCode(zipCode);

                    //STÁT - DLOUHÝ A KRÁTKÝ NÁZEV
                    final String countLongAndShortName = address.replace(streetAndStrNumber,"")
                            .replace(zipCodeAndTown,"").replaceAll(",","").trim();
                    System.out.println("STÁT - DLOUHÝ A KRÁTKÝ NÁZEV: " + countLongAndShortName);
                    //STÁT - DLOUHÝ NÁZEV
                    final String countryLongName = countLongAndShortName.replaceAll("-+.*$","").trim();
                    System.out.println("STÁT - DLOUHÝ NÁZEV: " + countryLongName);
                    //STÁT - KRÁTKÝ NÁZEV
                    final String countryShortName = countLongAndShortName.replace(countryLongName,"")
                            .replaceAll("-","").trim();
                    System.out.println("STÁT - KRÁTKÝ NÁZEV: " + countryShortName);


                    break;

                default:

                break;
            }
        }

        return legalEntity;
    }

    public List<String> getTenderUrlsForParsing() {
        return tenderUrlsForParsing;
    }

    /**
     * Replaces the list that parse appends to and reads back.
     */
    public void setTenderUrlsForParsing(List<String> tenderUrlsForParsing) {
        this.tenderUrlsForParsing = tenderUrlsForParsing;
    }
}
