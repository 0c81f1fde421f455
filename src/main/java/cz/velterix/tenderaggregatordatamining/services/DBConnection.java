/*
 * Declares an empty class with no fields or methods.
 */
package cz.velterix.tenderaggregatordatamining.services;

public class DBConnection {

}
