/*
 * Implements region reads over a HibernateRegionDao created per call, and adds findOrCreate, which
 * AddressPointService uses to resolve a geocoded region.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.dao.HibernateRegionDao;
import cz.velterix.notification.dao.RegionDao;
import cz.velterix.notification.domain.Region;

import java.util.List;
import java.util.Set;

public class RegionServiceImpl implements RegionService
{
	/**
	 * Returns the stored region matching the example, or the argument unchanged when there is no
	 * match; it saves nothing, and null gives null.
	 */
	public Region findOrCreate(Region region)
	{
		if(region == null)
			return null;

		Region fRegion = null;
		Region focRegion = null;

		fRegion = new HibernateRegionDao().findByExample(region);

		focRegion = fRegion != null ? fRegion : region;

		return focRegion;
	}
	
	@Override
	public List<Region> getRegions()
	{
		RegionDao regionDao = new HibernateRegionDao();
		List<Region> regions = regionDao.findAll();
		return regions;
	}

	@Override
	public Region getRegion(Integer id)
	{
		RegionDao regionDao = new HibernateRegionDao();
		Region region = regionDao.findById(id);
		return region;
	}

	@Override
    public Set<Region> getByNames(String[] regionNames)
    {
        return null;
    }
}
