/*
 * Checked exception for parse failures that can carry the URL of the source being parsed. Only the
 * message-and-URL constructor fills that URL; the others leave it null until setUrl is called.
 */
package cz.velterix.tenderaggregatordatamining;

import java.net.URL;

public class ParseException extends Exception{

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private URL url;

	public ParseException() {
	}

	public ParseException(final String message){
		super(message);
	}


	public ParseException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public ParseException(final Throwable cause) {
		super(cause);
	}

	public ParseException(final String message, final URL url) {
		super(message);
		this.setUrl(url);
	}

	/**
	 * @return the url
	 */
	public URL getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(URL url) {
		this.url = url;
	}

}
