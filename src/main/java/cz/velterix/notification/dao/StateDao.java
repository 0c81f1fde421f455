/*
 * Tender states get only the generic operations, with the entity class read from the type
 * argument.
 */
package cz.velterix.notification.dao;

import cz.velterix.notification.domain.State;

public class StateDao extends HibernateGenericDao<State, Long> {
}
