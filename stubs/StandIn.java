/*
 * STAND-IN, not part of the product. It replaces, for runs and tests on this machine, the outside
 * services that the data-mining part reads and that can't be reached here:
 *  - the tender markets https://etrziste.vortalgov.cz, https://www.centrumvz.cz and
 *    https://www.gemin.cz: sample pages from stubs/sites/<host>/, written from each parser's selectors;
 *  - Google's geocoder (http://maps.googleapis.com/maps/api/geocode/xml): finds the town of the
 *    queried address in stubs/towns.tsv;
 *  - the ARES registry (http://wwwinfo.mfcr.cz/cgi-bin/ares/darv_std.cgi?ico=): looks the IČO up
 *    in stubs/subjects.tsv.
 * JDK only; start from the project root as root (ports 80 and 443 on 127.0.0.1):
 *     java stubs/StandIn.java
 * It makes a self-signed certificate for the three market names with keytool, and writes the
 * trust store the programs use (stubs/.generated/truststore.p12, password changeit). The programs
 * reach it through -Djdk.net.hosts.file=stubs/hosts and -Djavax.net.ssl.trustStore only.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers HTTP on port 80 and HTTPS on port 443 of the loopback address, picking the reply by the
 * Host header: geocoder and ARES queries are answered from tab-separated tables, and every other
 * request from saved HTML files, with 404 when no file exists. Unlike the real services, nothing
 * is looked up live, so only towns, subjects and pages present in those files can be found.
 */
public class StandIn {

	static final Path STUBS = Paths.get("stubs");
	static final Path GENERATED = STUBS.resolve(".generated");
	static final String PASSWORD = "changeit";
	static final String[] MARKETS = {"etrziste.vortalgov.cz", "www.centrumvz.cz", "www.gemin.cz"};

	public static void main(String[] args) throws Exception {
		SSLContext ssl = sslContext();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		http.createContext("/", StandIn::handle);
		https.createContext("/", StandIn::handle);
		http.start();
		https.start();
		System.out.println("Stand-in listening on 127.0.0.1:80 and :443");
	}

	/** Key for the market names, made once with keytool; its certificate goes to the trust store. */
	static SSLContext sslContext() throws Exception {
		Files.createDirectories(GENERATED);
		Path server = GENERATED.resolve("server.p12");
		Path trust = GENERATED.resolve("truststore.p12");
		Path cert = GENERATED.resolve("server.cer");
		if (!Files.exists(server) || !Files.exists(trust)) {
			Files.deleteIfExists(server);
			Files.deleteIfExists(trust);
			String san = "SAN=dns:" + String.join(",dns:", MARKETS);
			keytool("-genkeypair", "-alias", "markets", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=" + MARKETS[0], "-ext", san, "-keystore", server.toString(), "-storetype", "PKCS12",
					"-storepass", PASSWORD, "-keypass", PASSWORD);
			keytool("-exportcert", "-alias", "markets", "-keystore", server.toString(), "-storepass", PASSWORD,
					"-file", cert.toString());
			keytool("-importcert", "-noprompt", "-alias", "markets", "-file", cert.toString(), "-keystore",
					trust.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD);
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(server.toFile())) {
			keyStore.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		return ssl;
	}

	static void keytool(String... args) throws Exception {
		List<String> cmd = new ArrayList<>();
		cmd.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
		for (String a : args) {
			cmd.add(a);
		}
		if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) {
			throw new IllegalStateException("keytool failed: " + cmd);
		}
	}

	static void handle(HttpExchange ex) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
		String path = ex.getRequestURI().getPath();
		Map<String, String> query = query(ex.getRequestURI().getRawQuery());
		String type = "text/xml; charset=UTF-8";
		String body;
		if (host.equals("maps.googleapis.com") && path.equals("/maps/api/geocode/xml")) {
			body = geocode(query.getOrDefault("address", ""));
		} else if (host.equals("wwwinfo.mfcr.cz") && path.equals("/cgi-bin/ares/darv_std.cgi")) {
			body = ares(query.getOrDefault("ico", ""));
		} else {
			type = "text/html; charset=UTF-8";
			body = page(host, path, ex.getRequestURI().getRawQuery());
		}
		System.out.println(ex.getRequestMethod() + " " + host + ex.getRequestURI() + (body == null ? " -> 404" : ""));
		byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return q;
	}

	/** /zakazky/current -> stubs/sites/<host>/zakazky_current.html; "?page=2" adds "_page-2". */
	static String page(String host, String path, String rawQuery) throws IOException {
		String name = path.replaceAll(";.*$", "").replaceAll("^/+|/+$", "").replace('/', '_');
		if (rawQuery != null) {
			name += "_" + rawQuery.replace('=', '-').replace('&', '_');
		}
		Path file = STUBS.resolve("sites").resolve(host).resolve((name.isEmpty() ? "index" : name) + ".html");
		return file.normalize().startsWith(STUBS.resolve("sites")) && Files.isRegularFile(file)
				? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : null;
	}

	static List<String[]> table(String file) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(STUBS.resolve(file), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				rows.add(line.split("\t", -1));
			}
		}
		return rows;
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Geocoder: the town (towns.tsv: name, postal code, region, country, country code, lat, lng) is
	 * the one whose name, else postal code, the address names. The street and number come from the
	 * first part of the address; each street address gets its own point near the town's centre.
	 */
	static String geocode(String address) throws IOException {
		// Unlike the real geocoder, which resolves actual addresses, the town is found by a
		// case-insensitive name substring, else by its postal code with spaces removed, from
		// towns.tsv.
		String text = address.replace('+', ' ').replaceAll("\\s+", " ").trim();
		String compact = text.replaceAll("\\s", "");
		String[] town = null;
		for (String[] t : table("towns.tsv")) {
			if (text.toLowerCase(Locale.ROOT).contains(t[0].toLowerCase(Locale.ROOT))) {
				town = t;
				break;
			}
		}
		for (String[] t : table("towns.tsv")) {
			if (town == null && compact.contains(t[1])) {
				town = t;
			}
		}
		if (town == null) {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<GeocodeResponse><status>ZERO_RESULTS</status></GeocodeResponse>\n";
		}
		String first = text.split(",")[0];
		String number = "";
		StringBuilder street = new StringBuilder();
		for (String token : first.split(" ")) {
			if (token.matches("\\d+[a-zA-Z]?(/\\d+[a-zA-Z]?)?")) {
				number = number.isEmpty() ? token : number;
			} else if (!token.matches("\\d{3}|\\d{5}|\\d{2}") && !token.equalsIgnoreCase(town[0])) {
				street.append(street.length() > 0 ? " " : "").append(token);
			}
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<GeocodeResponse>\n<status>OK</status>\n<result>\n");
		if (!number.isEmpty()) {
			xml.append(component(number.replaceAll("^.*/", ""), number.replaceAll("^.*/", ""), "street_number"));
		}
		if (street.length() > 0) {
			xml.append(component(street.toString(), street.toString(), "route"));
		}
		xml.append(component(town[0], town[0], "locality"));
		xml.append(component(town[2], town[2], "administrative_area_level_1"));
		xml.append(component(town[3], town[4], "country"));
		xml.append(component(town[1].substring(0, 3) + " " + town[1].substring(3), town[1], "postal_code"));
		// The coordinates are not the real position of the address. A hash of street and number
		// gives a spread of 0 to 1999, so the latitude moves by −0.01 to +0.0095 and the longitude
		// by −0.0125 to +0.012 from the town centre in the table; for example, a spread of 45
		// gives +0.0025 and −0.012.
		int spread = Math.abs((street + " " + number).hashCode()) % 2000;
		double lat = Double.parseDouble(town[5]) + (spread % 40 - 20) * 0.0005;
		double lng = Double.parseDouble(town[6]) + (spread / 40 - 25) * 0.0005;
		xml.append(String.format(Locale.ROOT, "<geometry><location><lat>%.7f</lat><lng>%.7f</lng></location></geometry>\n", lat, lng));
		return xml.append("</result>\n</GeocodeResponse>\n").toString();
	}

	static String component(String longName, String shortName, String type) {
		return "<address_component><long_name>" + esc(longName) + "</long_name><short_name>" + esc(shortName)
				+ "</short_name><type>" + type + "</type></address_component>\n";
	}

	/** ARES basic data (subjects.tsv: IČO, name, legal-form code, street, number, town, postal code). */
	static String ares(String ico) throws IOException {
		String[] subject = null;
		for (String[] s : table("subjects.tsv")) {
			if (s[0].equals(ico.trim())) {
				subject = s;
			}
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<are:Ares_odpovedi xmlns:are=\"http://wwwinfo.mfcr.cz/ares/xml_doc/schemas/ares/ares_answer/v_1.0.1\" "
				+ "xmlns:dtt=\"http://wwwinfo.mfcr.cz/ares/xml_doc/schemas/ares/ares_datatypes/v_1.0.4\">\n<are:Odpoved>\n");
		xml.append("<are:Pocet_zaznamu>").append(subject == null ? 0 : 1).append("</are:Pocet_zaznamu>\n");
		if (subject != null) {
			xml.append("<are:Zaznam>\n<are:Obchodni_firma>").append(esc(subject[1])).append("</are:Obchodni_firma>\n")
					.append("<are:ICO>").append(subject[0]).append("</are:ICO>\n")
					.append("<are:Pravni_forma><dtt:Kod_PF>").append(subject[2]).append("</dtt:Kod_PF></are:Pravni_forma>\n")
					.append("<are:Identifikace><are:Adresa_ARES>\n<dtt:Nazev_obce>").append(esc(subject[5])).append("</dtt:Nazev_obce>\n")
					.append("<dtt:Nazev_ulice>").append(esc(subject[3])).append("</dtt:Nazev_ulice>\n")
					.append("<dtt:Cislo_domovni>").append(subject[4]).append("</dtt:Cislo_domovni>\n")
					.append("<dtt:PSC>").append(subject[6]).append("</dtt:PSC>\n")
					.append("<dtt:Adresa_textem>").append(esc(subject[3] + " " + subject[4] + ", " + subject[6] + " " + subject[5]))
					.append("</dtt:Adresa_textem>\n</are:Adresa_ARES></are:Identifikace>\n</are:Zaznam>\n");
		}
		return xml.append("</are:Odpoved>\n</are:Ares_odpovedi>\n").toString();
	}
}
