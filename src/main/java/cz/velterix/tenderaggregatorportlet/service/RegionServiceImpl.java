/*
 * Spring service that exposes region reads by delegating each call to the regionDao bean within a
 * transaction.
 */
package cz.velterix.tenderaggregatorportlet.service;

import cz.velterix.tenderaggregatorportlet.dao.RegionDao;
import cz.velterix.tenderaggregatorportlet.domain.Region;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("regionService")
public class RegionServiceImpl implements RegionService {
    /**
     * The qualifier ties this field to the bean named regionDao.
     */
    @Autowired
    @Qualifier("regionDao")
    private RegionDao regionDao;

    @Override
    @Transactional
    public List<Region> getRegions() {
        return regionDao.getRegions();
    }
    
    @Override
    @Transactional
    public Region getRegion(Integer id) {
        // Uses the DAO's own getRegion rather than the generic lookup, so a missing id yields
        // whatever that method returns.
        return regionDao.getRegion(id);
    }

    @Override
    @Transactional
    public Set<Region> getByNames(String[] regionNames) {
        return regionDao.getByNames(regionNames);
    }
}
