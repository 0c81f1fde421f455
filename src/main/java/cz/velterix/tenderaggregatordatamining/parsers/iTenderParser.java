/*
 * An empty interface in the parsers package, declaring no methods.
 */
package cz.velterix.tenderaggregatordatamining.parsers;

public interface iTenderParser {
}
