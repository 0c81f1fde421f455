package cz.velterix.notification.dao;

import cz.velterix.notification.domain.Region;

/**
 * Interface zabezpečující CRUD operace s regionem.
 */
public interface RegionDao extends IGenericDao<Region, Integer> {
	
}
