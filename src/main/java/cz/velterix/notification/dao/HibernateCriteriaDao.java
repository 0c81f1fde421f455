/*
 * Backs CriteriaDao for Criteria entities entirely through the generic find, save and delete
 * operations.
 */
package cz.velterix.notification.dao;

import cz.velterix.notification.domain.Criteria;

public class HibernateCriteriaDao extends HibernateGenericDao<Criteria, Long> implements CriteriaDao {
}
