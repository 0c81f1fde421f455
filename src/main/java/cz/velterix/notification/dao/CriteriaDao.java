package cz.velterix.notification.dao;

import cz.velterix.notification.domain.Criteria;

/**
 * Interface zabezpečující CRUD operace s kriterii.
 */
public interface CriteriaDao extends IGenericDao<Criteria, Long> {
	
}
