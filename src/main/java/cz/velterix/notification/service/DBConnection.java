/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package cz.velterix.notification.service;

public class DBConnection
{
}
