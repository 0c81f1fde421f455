/*
 * CPV classes get only the generic operations, with the entity class read from the type argument.
 */
package cz.velterix.notification.dao;

import cz.velterix.notification.domain.CpvClass;

public class CpvClassDao extends HibernateGenericDao<CpvClass, Long> {
}
