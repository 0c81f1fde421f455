/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package cz.velterix.notification.parsers;

public interface iTenderParser
{
}
