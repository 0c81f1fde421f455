/*
 * Looks up a legal entity by its identification number in the ARES register's XML interface and
 * maps the response onto a LegalEntity. The single static method downloads the document with
 * external entities disabled and checks the record count. It then reads each field by local
 * element name, so namespace prefixes in the response do not matter. A zero record count yields
 * null. Other checked failures are printed, and the method returns whatever entity it had built,
 * or null if it had not started one.
 */
package cz.velterix.tenderaggregatordatamining.api;

import cz.velterix.tenderaggregatordatamining.domain.LegalEntity;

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

	@SuppressWarnings("unused")
	private static final String ARES_REQUEST_PREFIX_FOR_XML = "http://wwwinfo.mfcr.cz/cgi-bin/ares/darv_std.cgi?ico=";

	public static LegalEntity getLegalEntityByIdNumber(String idNumber) {

		String identificationNumber = "";
		String streetName = "";
		String landRegistryNumber = "";
		String townName = "";
		String postalCode = "";
		String addressByText = null;

		LegalEntity legalEntity = null;

		try {
			// idNumber is appended without URL encoding. A null idNumber makes concat throw
			// NullPointerException, which none of the catch clauses handle.
			URL url = new URL(ARES_REQUEST_PREFIX_FOR_XML.concat(idNumber));

			// read from the URL
			InputStream input = url.openStream();

			// inicializace DocumentBuilderu
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// no external entities from the remote document
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builderFactory.setExpandEntityReferences(false);
			DocumentBuilder builder = builderFactory.newDocumentBuilder();

			// parse the input
			Document document = builder.parse(input);
			input.close();

			// inicializace XPathFacture pro dotazy nad XML strukturou
			XPath xpath = XPathFactory.newInstance().newXPath();

			// A missing Pocet_zaznamu element leaves the node null, and the next line throws an
			// uncaught NullPointerException. The count is compared as text, so only the exact
			// string "0" counts as not found.
			Node pocetZaznamuNode = (Node) xpath.compile("//*[local-name()=\'Pocet_zaznamu\']").evaluate(document, XPathConstants.NODE);
			String pocetZaznamu = pocetZaznamuNode.getChildNodes().item(0).getTextContent();
			if (pocetZaznamu.equals("0")) {
				throw new ApiException(String.format("Economic Subject %s cannot be found", idNumber));
			}

			legalEntity = new LegalEntity();

			// The string form of evaluate returns the text of the first matching node in document
			// order, or an empty string when nothing matches.
			String name = xpath.compile("//*[local-name()=\'Obchodni_firma\']").evaluate(document);
			legalEntity.setName(name);

			identificationNumber = xpath.compile("//*[local-name()=\'ICO\']").evaluate(document);
			legalEntity.setIdentificationNumber(identificationNumber);

			// An absent or non-numeric Kod_PF makes Integer.valueOf throw NumberFormatException,
			// which is not caught and escapes the method.
			Integer legalFormCode = Integer.valueOf(xpath.compile("//*[local-name()=\'Kod_PF\']").evaluate(document));
			legalEntity.getLegalForm().setLegalFormCode(legalFormCode);

			townName = xpath.compile("//*[local-name()=\'Nazev_obce\']").evaluate(document);
			legalEntity.getAddressPoint().getTown().setName(townName);

			postalCode = xpath.compile("//*[local-name()=\'PSC\']").evaluate(document);
			legalEntity.getAddressPoint().getTown().setPostalCode(postalCode);

			streetName = xpath.compile("//*[local-name()=\'Nazev_ulice\']").evaluate(document);
			legalEntity.getAddressPoint().getStreet().setName(streetName);

			landRegistryNumber = xpath.compile("//*[local-name()=\'Cislo_domovni\']").evaluate(document);
			legalEntity.getAddressPoint().setLandRegistryNumber(landRegistryNumber);

			addressByText = xpath.compile("//*[local-name()=\'Adresa_textem\']").evaluate(document);
			legalEntity.setAddressByText(addressByText);
			legalEntity.getAddressPoint().setAddressByText(addressByText);

		} catch (MalformedURLException e) {
			// Only the not-found case returns null explicitly. A failure after the entity is
			// created falls through and returns it partly filled.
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
