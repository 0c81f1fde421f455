/*
 * CPV sections get only the generic operations, with the entity class read from the type argument.
 */
package cz.velterix.notification.dao;

import cz.velterix.notification.domain.CpvSection;

public class CpvSectionDao extends HibernateGenericDao<CpvSection, Long> {
}
