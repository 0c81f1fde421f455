/*
 * Checked exception signalling that an external service returned no usable result.
 */
package cz.velterix.notification.api;

public class ApiException extends Exception {

        private static final long serialVersionUID = 5883417430398767019L;

        public ApiException() {
		super();
	}

	public ApiException(String message) {
		super(message);
	}

}
