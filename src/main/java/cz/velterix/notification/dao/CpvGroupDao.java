/*
 * CPV groups get only the generic operations, with the entity class read from the type argument.
 */
package cz.velterix.notification.dao;

import cz.velterix.notification.domain.CpvGroup;

public class CpvGroupDao extends HibernateGenericDao<CpvGroup, Long> {
}
