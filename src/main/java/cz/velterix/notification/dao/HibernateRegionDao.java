/*
 * Region gets only the generic operations, keyed by Integer to match Region's Integer id rather
 * than Long.
 */
package cz.velterix.notification.dao;

import cz.velterix.notification.domain.Region;

public class HibernateRegionDao extends HibernateGenericDao<Region, Integer> implements RegionDao {
}
