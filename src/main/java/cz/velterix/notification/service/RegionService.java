/*
 * Declares region reads: the full list, one region by Integer id, and a set for an array of names.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.domain.Region;

import java.util.List;
import java.util.Set;

public interface RegionService
{
	public List<Region> getRegions();
	public Region getRegion(Integer id);
	public Set<Region> getByNames(String[] regionNames);
}
