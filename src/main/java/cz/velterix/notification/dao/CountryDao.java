/*
 * Country entities get only the generic operations; the entity class is read from this class's
 * type argument.
 */
package cz.velterix.notification.dao;

import cz.velterix.notification.domain.Country;

public class CountryDao extends HibernateGenericDao<Country, Long> {
}
