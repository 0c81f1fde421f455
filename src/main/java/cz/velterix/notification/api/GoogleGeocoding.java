package cz.velterix.notification.api;

import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

import cz.velterix.notification.domain.AddressPoint;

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
     * Geocodes the given address and fills an address point with its components and GPS location.
     *
     * @param address
     * @return address point, partially filled when the request fails
     */
    public static final AddressPoint getAddressPointByAddress(String address) {

	// WARNING: P.O.BOX \p{Upper}{2,} must remain as excluded regular expresion parts 
	// (some addresses could be refused by google geocoding if the parts are included)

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
	    // reset exceptions in address 
	    address = address.replaceAll("P.O.BOX|\\p{Upper}{2,}|Věznice", "");

	    // initialize request for the source
	    URL url = new URL(GEOCODER_REQUEST_PREFIX_FOR_XML.concat("?language=cs&address=").concat(URLEncoder.encode(address, "UTF-8")).concat("&sensor=false"));
	    InputStream input = url.openStream();

	    // create an instance of the imlementation of the javax.xml.parsers
	    DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
	    // do not resolve external entities of the response
	    builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    builderFactory.setExpandEntityReferences(false);
	    DocumentBuilder builder = builderFactory.newDocumentBuilder();

	    // get data into DOM structure
	    Document geocoderResultDocument = builder.parse(input);
	    input.close();

	    // create xPath instance
	    XPath xpath = XPathFactory.newInstance().newXPath();

	    // get geocoder status of the request
	    Node statusNode = (Node) xpath.compile("//status").evaluate(geocoderResultDocument, XPathConstants.NODE);
	    String status = statusNode.getTextContent();
	    // Any status other than "ok", in any letter case, is raised as ApiException and caught
	    // below, leaving the address point empty.
	    if (!status.toLowerCase().equals("ok")) {
		throw new ApiException(status);
	    }

	    // Every component of every returned result is visited, so with several results later
	    // components overwrite earlier ones of the same type.
	    NodeList addressComponentNodeList = (NodeList) xpath.evaluate("//address_component", geocoderResultDocument, XPathConstants.NODESET);
	    // get all address components
	    for (int i = 0; i < addressComponentNodeList.getLength(); i++) {
		NodeList longNameNodeList = (NodeList) xpath.evaluate("long_name", addressComponentNodeList.item(i), XPathConstants.NODESET);
		String longName = longNameNodeList.item(0).getTextContent();

		NodeList shortNameNodeList = (NodeList) xpath.compile("short_name").evaluate(addressComponentNodeList.item(i), XPathConstants.NODESET);
		String shortName = shortNameNodeList.item(0).getTextContent();

		// a component without type is taken as the land registry number
		NodeList typeNodeList = (NodeList) xpath.compile("type").evaluate(addressComponentNodeList.item(i), XPathConstants.NODESET);
		// Only the first type element of a component decides its field; components with no type
		// are treated as the land registry number.
		String type = (typeNodeList.item(0) == null) ? "land_registry_number" : typeNodeList.item(0).getTextContent();

		// fill the address point
		switch (type) {
		case "country":
		    countryNameLong = longName;
		    countryNameShort = shortName;
		    addressPoint.getCountry().setLongName(countryNameLong);
		    addressPoint.getCountry().setShortName(countryNameShort);
		    break;
		case "administrative_area_level_1":
		    regionName = longName;
		    addressPoint.getRegion().setName(regionName);
		    addressPoint.getTown().getRegion().setName(regionName);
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
		case "postal_code":
		    postalCode = longName.replaceAll("\\s+", ""); // delete whitespaces
		    addressPoint.getTown().setPostalCode(postalCode);
		    break;
		case "postal_town":
		    // Kept only in a local; it is not copied to the address point.
		    postalTownName = longName;
		    break;
		}
	    }

	    // cover up potential missing information
	    if (addressPoint.getStreet().getName() == null) {
		// With no route component the town name stands in for the street name, for example in
		// places without named streets.
		addressPoint.getStreet().setName(addressPoint.getTown().getName());
	    }

	    // get location latitude from geocoder result
	    Node latitudeNode = (Node) xpath.compile("//location/lat").evaluate(geocoderResultDocument, XPathConstants.NODE);
	    latitude = Float.valueOf(latitudeNode.getTextContent());
	    addressPoint.setLatitude(latitude);

	    // get location longitude from geocoder result
	    Node longitudeNode = (Node) xpath.compile("//location/lng").evaluate(geocoderResultDocument, XPathConstants.NODE);
	    longitude = Float.valueOf(longitudeNode.getTextContent());
	    addressPoint.setLongitude(longitude);

	    WKTReader wktReader = new WKTReader();
	    // WKT takes longitude first, then latitude. Example: lat 49.2 and lng 17.6 give "POINT
	    // (17.6 49.2)".
	    Point gpsPoint = (Point) wktReader.read("POINT (" + longitude + " " + latitude + ")");
	    addressPoint.setGps(gpsPoint);

	    return addressPoint;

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
	    e.printStackTrace();
	}

	return addressPoint;
    }

    /**
     * Requests the geocoding of a fixed sample address and prints the raw response.
     *
     * @param address
     * @return gpsCoordinates (always empty)
     * @throws IOException
     * @throws MalformedURLException
     * @throws org.json.simple.parser.ParseException
     */
    public static final String getGpsCoordinatesByAddress(String address) throws MalformedURLException, IOException, org.json.simple.parser.ParseException {

	// config variables
	URL url = new URL("http://maps.googleapis.com/maps/api/geocode/json" + "?address=Example+Street+1,+Example+City,+CZ&sensor=true&language=cs");
	HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
	urlConnection.connect();

	// result variables (empty default)
	String GpsCoordinates = "";

	InputStream in = urlConnection.getInputStream();
	BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

	String line = "";
	String result = "";
	while ((line = reader.readLine()) != null) {
	    result = result.concat(line);
	    System.out.println(line);
	}
	reader.close();
	urlConnection.disconnect();

	return GpsCoordinates;
    }

    /**
     * Finds the formatted address of the first match for the given coordinates.
     *
     * @param lng longitude
     * @param lat latitude
     * @return address
     * @throws MalformedURLException
     * @throws IOException
     * @throws org.json.simple.parser.ParseException
     */
    public static final String getAddressByGpsCoordinates(String lng, String lat) throws MalformedURLException, IOException, org.json.simple.parser.ParseException {
	URL url = new URL("http://maps.googleapis.com/maps/api/geocode/json?latlng=" + lat + "," + lng + "&sensor=true");
	HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

	String formattedAddress = "";

	try {
	    // Reads through url.openStream rather than the connection opened above, which is
	    // disconnected only in the finally block.
	    InputStream in = url.openStream();
	    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

	    String line = reader.readLine();
	    // On an empty response result is null, and the parser is handed that null.
	    String result = line;
	    while ((line = reader.readLine()) != null) {
		result += line;
	    }
	    reader.close();

	    JSONParser parser = new JSONParser();
	    JSONObject rsp = (JSONObject) parser.parse(result);
	    if (rsp.containsKey("formatted_address")) {
		System.out.println("formatted_address");
	    }

	    if (rsp.containsKey("results")) {

		JSONArray matches = (JSONArray) rsp.get("results");
		if (!matches.isEmpty()) {
		    JSONObject data = (JSONObject) matches.get(0);
		    // Only the first match is used.
		    formattedAddress = (String) data.get("formatted_address");
		}
	    }

	} finally {
	    urlConnection.disconnect();
	}
	return formattedAddress;
    }
}
