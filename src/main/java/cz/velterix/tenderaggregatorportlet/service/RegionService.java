/*
 * Declares region reads for callers: all regions, one by Integer id, or a set chosen by names.
 */
package cz.velterix.tenderaggregatorportlet.service;

import cz.velterix.tenderaggregatorportlet.domain.Region;

import java.util.List;
import java.util.Set;

public interface RegionService {
    public List<Region> getRegions();
    
    public Region getRegion(Integer id);

    public Set<Region> getByNames(String[] regionNames);
}
