/*
 * Checked exception for parse failures that can carry the URL being parsed. Only the
 * message-and-URL constructor sets it; the other constructors leave it null until setUrl is
 * called.
 */
package cz.velterix.notification;

import java.net.URL;

public class ParseException extends Exception {

	private static final long serialVersionUID = 1L;
	private URL url;

	public ParseException() {
		super();
	}

	public ParseException(String message) {
		super(message);
	}

	public ParseException(String message, URL url) {
		super(message);
		setUrl(url);
	}

	public ParseException(String message, Throwable cause) {
		super(message, cause);
	}

	public ParseException(Throwable cause) {
		super(cause);
	}

	public URL getUrl() {
		return url;
	}

	public void setUrl(URL url) {
		this.url = url;
	}
}
