/*
 * Declares region data access on top of the generic DAO, with Integer as the region key.
 */
package cz.velterix.tenderaggregatorportlet.dao;

import cz.velterix.tenderaggregatorportlet.domain.Region;

import java.util.List;
import java.util.Set;

public interface RegionDao extends IGenericDao<Region, Integer> {
    
    public List<Region> getRegions();
    
    public Region getRegion(Integer id);
    
    public Set<Region> getByNames(String[] regionNames);
}
