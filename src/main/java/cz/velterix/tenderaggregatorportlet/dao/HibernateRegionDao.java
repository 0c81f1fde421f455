/*
 * Reads Region entities with HQL on the current session of the injected SessionFactory, and
 * inherits find, merge and delete from HibernateGenericDao. getRegion fetches a region by id.
 * getByNames resolves an array of names by querying each name in turn and collecting the results
 * in a set. Every call needs a session bound to the current context.
 */
package cz.velterix.tenderaggregatorportlet.dao;

import cz.velterix.tenderaggregatorportlet.domain.Region;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("regionDao")
public class HibernateRegionDao extends HibernateGenericDao<Region, Integer> implements RegionDao {

    /**
     * The parent's SessionFactory field is private, so this class injects its own reference for
     * its queries.
     */
    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public List<Region> getRegions() {
        List<Region> regions = sessionFactory.getCurrentSession().createQuery("from Region as region").list();
        return regions;
    }

    @Override
    public Region getRegion(Integer id) {
        // The query is HQL, not SQL; uniqueResult gives null when no region has the id.
        String sql = "from Region as region where region.id = :id";
        Region region = (Region) sessionFactory.getCurrentSession().createQuery(sql).setParameter("id", id).uniqueResult();
        return region;
    }

    @Override
    public Set<Region> getByNames(String[] regionNames) {

        // A null array gives null, not an empty set; an empty array gives an empty set.
        if (regionNames == null) {
            return null;
        }

        Set<Region> regionNamesSet = new HashSet<Region>();

        //look up each region by its name
        for(int i=0; i < regionNames.length; i++) {

            // Each name costs one query. An unknown name makes uniqueResult return null, and a
            // name shared by several regions makes it throw.
            Query query = sessionFactory.getCurrentSession().createQuery("from Region as region where name = :regionName");
            query.setParameter("regionName", regionNames[i]);
            Region fRegion = (Region) query.uniqueResult();
            regionNamesSet.add(fRegion);
        }

        return regionNamesSet;
    }
}
