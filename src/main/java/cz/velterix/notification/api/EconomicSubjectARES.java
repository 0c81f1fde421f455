/*
 * Looks up a Czech economic subject by its identification number. It downloads the registry's XML
 * response for that number, parses it into a DOM with external entity handling switched off, and
 * reads the fields by XPath into a new LegalEntity, including its legal form and address point. A
 * record count of "0" makes the method return null. Other I/O, parser or XPath failures are
 * printed, and whatever was built so far is returned, which is null if the failure happened before
 * the entity was created.
 */
package cz.velterix.notification.api;

import cz.velterix.notification.domain.LegalEntity;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class EconomicSubjectARES {

    /**
     * Base URL; the identification number is appended as the value of the ico query parameter.
     */
    private static final String ARES_REQUEST_PREFIX_FOR_XML = "http://wwwinfo.mfcr.cz/cgi-bin/ares/darv_std.cgi?ico=";

    public static LegalEntity getLegalEntityByIdNumber(String idNumber) {

	// define expected needed variables
	String identificationNumber = "";
	String streetName = "";
	String landRegistryNumber = "";
	String townName = "";
	String postalCode = "";
	String addressByText = null;

	// for result
	LegalEntity legalEntity = null;

	try {
	    // load data from the source
	    URL url = new URL(ARES_REQUEST_PREFIX_FOR_XML.concat(idNumber));
	    InputStream input = url.openStream();

	    DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
	    // do not resolve external entities of the response
	    builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    // Turning off entity reference expansion, together with the features above, keeps entity
	    // references in the response from pulling external content into the DOM.
	    builderFactory.setExpandEntityReferences(false);
	    DocumentBuilder builder = builderFactory.newDocumentBuilder();

	    // get data into DOM structure
	    Document document = builder.parse(input);
	    input.close();

	    XPath xpath = XPathFactory.newInstance().newXPath();

	    // local-name() matches the element whatever namespace prefix the response uses, so no
	    // NamespaceContext is needed. Every field below is read with the same pattern.
	    Node pocetZaznamuNode = (Node) xpath.compile("//*[local-name()='Pocet_zaznamu']").evaluate(document, XPathConstants.NODE);
	    // The count is the text of the element's first child node, for example "1" for one found
	    // subject or "0" when none is found.
	    String pocetZaznamu = pocetZaznamuNode.getChildNodes().item(0).getTextContent();

	    // Exception: Not found
	    if (pocetZaznamu.equals("0")) {
		// This is caught at the end of the method, where it becomes a null return.
		throw new ApiException(String.format("Economic Subject %s cannot be found", idNumber));
	    }

	    // only first can be found in data
	    legalEntity = new LegalEntity();

	    // get business name
	    String name = xpath.compile("//*[local-name()='Obchodni_firma']").evaluate(document);
	    legalEntity.setName(name);

	    // get identification number
	    identificationNumber = xpath.compile("//*[local-name()='ICO']").evaluate(document);
	    legalEntity.setIdentificationNumber(identificationNumber);

	    // code by legal form
	    Integer legalFormCode = Integer.valueOf(xpath.compile("//*[local-name()='Kod_PF']").evaluate(document));
	    legalEntity.getLegalForm().setLegalFormCode(legalFormCode);

	    // town name
	    townName = xpath.compile("//*[local-name()='Nazev_obce']").evaluate(document);
	    legalEntity.getAddressPoint().getTown().setName(townName);

	    // postal code
	    postalCode = xpath.compile("//*[local-name()='PSC']").evaluate(document);
	    legalEntity.getAddressPoint().getTown().setPostalCode(postalCode);

	    // street name
	    streetName = xpath.compile("//*[local-name()='Nazev_ulice']").evaluate(document);
	    legalEntity.getAddressPoint().getStreet().setName(streetName);

	    // land registry number
	    landRegistryNumber = xpath.compile("//*[local-name()='Cislo_domovni']").evaluate(document);
	    legalEntity.getAddressPoint().setLandRegistryNumber(landRegistryNumber);

	    // address by text
	    addressByText = xpath.compile("//*[local-name()='Adresa_textem']").evaluate(document);
	    legalEntity.setAddressByText(addressByText);
	    // The same address text is stored on both the entity and its address point.
	    legalEntity.getAddressPoint().setAddressByText(addressByText);

	} catch (MalformedURLException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	} catch (ParserConfigurationException e) {
	    e.printStackTrace();
	} catch (SAXException e) {
	    e.printStackTrace();
	} catch (XPathExpressionException e) {
	    e.printStackTrace();
	} catch (ApiException e) {
	    e.printStackTrace();
	    return null;
	}

	return legalEntity;
    }
}
