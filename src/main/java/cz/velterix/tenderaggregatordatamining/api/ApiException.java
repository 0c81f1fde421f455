/*
 * Checked exception for an external service response that reports no usable result, carrying an
 * optional message.
 */
package cz.velterix.tenderaggregatordatamining.api;

public class ApiException extends Exception {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 5883417430398767019L;

	public ApiException() {
	}

	public ApiException(final String message){
		super(message);
	}
}
