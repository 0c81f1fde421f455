/*
 * Wraps the Google Geocoding web service. getAddressPointByAddress fetches the XML response for a
 * cleaned address and maps its address components and first location onto an AddressPoint with a
 * WGS 84 point geometry. The other two methods fetch a response over HttpURLConnection and read it
 * line by line. The XML path disables external entities before parsing, checks the status element,
 * then sorts each component by its first type. Its checked failures are only printed, so it still
 * returns the AddressPoint, filled only as far as parsing got.
 */
package cz.velterix.tenderaggregatordatamining.api;

import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

import cz.velterix.tenderaggregatordatamining.domain.AddressPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class GoogleGeocoding {

	private static final String GEOCODER_REQUEST_PREFIX_FOR_XML = "http://maps.googleapis.com/maps/api/geocode/xml";

	/**
	 * A null address throws NullPointerException at the cleaning step, outside the caught
	 * exceptions.
	 */
	public static final AddressPoint getAddressPointByAddress(String address) {

		String streetName = "";
		String landRegistryNumber = "";
		String houseNumber = "";
		String townName = "";
		String quarter = "";
		String regionName = "";
		String countryNameLong = "";
		String countryNameShort = "";
		String postalCode = "";
		String postalTownName = "";
		Float latitude = null;
		Float longitude = null;

		AddressPoint addressPoint = new AddressPoint();

		try {
			// pocisteni adresy zakazniku
			address = address.replaceAll("P.O.BOX|\\p{Upper}{2,}|V\u011bznice", "");

			// The address above was cleaned before encoding. P.O.BOX is removed, with each dot
			// matching any character, as is every run of two or more ASCII uppercase letters, so
			// "Dlouha 5, Praha, CZ" becomes "Dlouha 5, Praha, ".
			URL url = new URL(
					GEOCODER_REQUEST_PREFIX_FOR_XML +
                    "?language=cs" +
                    "&address=" + URLEncoder.encode(address, "UTF-8") +
					"&sensor=false");

			// read from the URL
			InputStream input = url.openStream();

			// parser configuration initialisation
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// no external entities from the remote document
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builderFactory.setExpandEntityReferences(false);
			DocumentBuilder builder = builderFactory.newDocumentBuilder();

			// parse the input
			Document geocoderResultDocument = builder.parse(input);
			input.close();

			// initialisation of XPathFacture for queries over XML
			XPath xpath = XPathFactory.newInstance().newXPath();

			// check for errors of geocoding service
			Node statusNode = (Node) xpath.compile("//status").evaluate(geocoderResultDocument, XPathConstants.NODE);
			// Any status other than ok, compared case-insensitively, becomes an ApiException that
			// is only printed, leaving the returned point empty. A response with no status element
			// throws NullPointerException instead.
			String status = statusNode.getTextContent();
			if (!status.toLowerCase().equals("ok")) {
				throw new ApiException(status);
			}

			// The // path gathers components from every result, so a later result's component
			// overwrites an earlier one of the same type.
			NodeList addressComponentNodeList = (NodeList) xpath.evaluate("//address_component", geocoderResultDocument, XPathConstants.NODESET);
			for (int i = 0; i < addressComponentNodeList.getLength(); i++) {

				NodeList longNameNodeList = (NodeList) xpath.evaluate("long_name", addressComponentNodeList.item(i), XPathConstants.NODESET);
				String longName = longNameNodeList.item(0).getTextContent();

				NodeList shortNameNodeList = (NodeList) xpath.compile("short_name").evaluate(addressComponentNodeList.item(i), XPathConstants.NODESET);
				String shortName = shortNameNodeList.item(0).getTextContent();

				NodeList typeNodeList = (NodeList) xpath.compile("type").evaluate(addressComponentNodeList.item(i), XPathConstants.NODESET);
				// Only the first type element decides the field, so a component typed locality
				// then political counts as locality. A component with no type is treated as a land
				// registry number.
				String type = (typeNodeList.item(0) == null) ? "land_registry_number" : typeNodeList.item(0).getTextContent();

				switch (type) {
					case "route":
						streetName = longName;
						addressPoint.getStreet().setName(streetName);
						break;

					case "land_registry_number":
						landRegistryNumber = longName;
						addressPoint.setLandRegistryNumber(landRegistryNumber);
						break;

					case "street_number":
						houseNumber = longName;
						addressPoint.setHouseNumber(houseNumber);
						break;

					case "locality":
						townName = longName;
						addressPoint.getTown().setName(townName);
						addressPoint.getStreet().getTown().setName(townName);
						break;

					case "sublocality":
						quarter = longName;
						addressPoint.getTown().setQuarter(quarter);
						break;

					case "administrative_area_level_1":
						regionName = longName;
						addressPoint.getRegion().setName(regionName);
						addressPoint.getTown().getRegion().setName(regionName);
						break;

					case "country":
						countryNameLong = longName;
						countryNameShort = shortName;
						addressPoint.getCountry().setLongName(countryNameLong);
						addressPoint.getCountry().setShortName(countryNameShort);
						break;

					case "postal_code":
						// Whitespace is stripped, so "110 00" is stored as "11000".
						postalCode = longName.replaceAll("\\s+", "");
						addressPoint.getTown().setPostalCode(postalCode);
						break;

					case "postal_town":
						// The postal town is kept only in this local and never reaches the address
						// point.
						postalTownName = longName;
						break;
				}
			}

			// With no route component, the street takes whatever name the town has.
			if (addressPoint.getStreet().getName() == null) {
				addressPoint.getStreet().setName(addressPoint.getTown().getName());
			}

			// get coordinates
			Node latitudeNode = (Node) xpath.compile("//location/lat").evaluate(geocoderResultDocument, XPathConstants.NODE);
			// The first location in document order belongs to the first result. A missing lat node
			// throws an uncaught NullPointerException.
			latitude = Float.valueOf(latitudeNode.getTextContent());
			addressPoint.setLatitude(latitude);

			Node longitudeNode = (Node) xpath.compile("//location/lng").evaluate(geocoderResultDocument, XPathConstants.NODE);
			longitude = Float.valueOf(longitudeNode.getTextContent());
			addressPoint.setLongitude(longitude);

			WKTReader wktReader = new WKTReader();
			// WKT lists x before y, so longitude comes first: lng 14.42 and lat 50.08 give POINT
			// (14.42 50.08).
			Point position = (Point) wktReader.read("POINT (" + longitude + " " + latitude + ")");
			// 4326 is the EPSG code for WGS 84 longitude and latitude.
			position.setSRID(4326);
			addressPoint.setPosition(position);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			// This ParseException is the JTS WKT reader's, imported above, not the project's class
			// of the same name.
			e.printStackTrace();
		}

		// The point is created before the try, so it is returned on every caught failure with only
		// the fields set before it.
		return addressPoint;
	}

	public static final String getGpsCoordinatesByAddress(String address) throws MalformedURLException, IOException, org.json.simple.parser.ParseException {
		URL url = new URL(
						"http://maps.googleapis.com/maps/api/geocode/json?address=Example+Street+1,+Example+Town,+CZ&sensor=true&language=cs");


		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		urlConnection.connect();

		String GpsCoordinates = "";
		InputStream in = urlConnection.getInputStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

		String line = "";
		String result = "";
		// Each response line is echoed to standard output and appended to result without its line
		// break.
		while ((line = reader.readLine()) != null) {
			result = result.concat(line);
			System.out.println(line);
		}
		reader.close();
		urlConnection.disconnect();

		return GpsCoordinates;
	}

	/**
	 * The lat and lng arguments go into the query in lat,lng order, the reverse of the parameter
	 * order.
	 */
	public static final String getAddressByGpsCoordinates(String lng, String lat) throws MalformedURLException, IOException, org.json.simple.parser.ParseException {
		URL url = new URL(
				"http://maps.googleapis.com/maps/api/geocode/json?latlng=" + lat + "," + lng +
				"&sensor=true");


		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

		String formattedAddress = "";
		try {
			// The body is read through its own stream from url.openStream. The finally block
			// disconnects urlConnection whether or not reading succeeds.
			InputStream in = url.openStream();

			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line = reader.readLine();
			String result = line;
			while ((line = reader.readLine()) != null) {
				result += line;
			}

			// read the string into a JSON object
			JSONParser parser = new JSONParser();
			// A body that is not a JSON object throws ClassCastException, and malformed JSON
			// throws the json-simple ParseException declared by the method.
			JSONObject rsp = (JSONObject) parser.parse(result);

			// check for formatted_address key
			if (rsp.containsKey("formatted_address")) {
				System.out.println("formatted_address");
			}

			// get results[0].formatted_address
			if (rsp.containsKey("results")) {

				JSONArray matches = (JSONArray) rsp.get("results");
				// An empty results array makes get(0) throw IndexOutOfBoundsException. Only the
				// first match's formatted_address is returned, and an empty string comes back when
				// there is no results key.
				JSONObject data = (JSONObject) matches.get(0);

				formattedAddress = (String) data.get("formatted_address");
			}
		} finally {
			urlConnection.disconnect();
		}
		return formattedAddress;
	}

}
