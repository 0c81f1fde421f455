/*
 * Number parsers shared by subclasses, where an empty string yields 0.0, null or 0 depending on
 * the type, and a null argument throws.
 */
package cz.velterix.notification.parsers;

public abstract class DefaultParser {

    public Double parseDouble(String number) {
        Double parsedNumber = 0.0;
        if (!number.isEmpty()) {
            // Commas become dots and everything except digits and dots is removed, so "1 234,50
            // Kč" gives 1234.5, and a minus sign is dropped too.
            parsedNumber = Double.parseDouble(number.replaceAll(",", ".").replaceAll("[^0-9.]+", ""));
        }
        return parsedNumber;
    }

    public Float parseFloat(String number) {
        Float parsedNumber = null;
        if (!number.isEmpty()) {
            parsedNumber = Float.parseFloat(number.replaceAll(",", ".").replaceAll("[^0-9.]+", ""));
        }
        return parsedNumber;
    }

    public Integer parseInteger(String number) {
        Integer parsedNumber = 0;
        if (!number.isEmpty()) {
            parsedNumber = Integer.parseInt(number);
        }
        return parsedNumber;
    }
}
