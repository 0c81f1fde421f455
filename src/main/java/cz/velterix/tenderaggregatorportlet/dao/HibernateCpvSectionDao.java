/*
 * Reads CpvSection entities with HQL on the current session of the injected Hibernate
 * SessionFactory, and inherits find, merge and delete from HibernateGenericDao. getByNumbers runs
 * one query for each supplied number and gathers the results in a set. Every call needs a session
 * bound to the current context, or getCurrentSession fails.
 */
package cz.velterix.tenderaggregatorportlet.dao;

import cz.velterix.tenderaggregatorportlet.domain.CpvSection;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("cpvSectionDao")
public class HibernateCpvSectionDao extends HibernateGenericDao<CpvSection, Integer> implements CpvSectionDao {

    /**
     * The parent's SessionFactory field is private, so this class injects its own reference for
     * its queries.
     */
    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public List<CpvSection> getCpvSections() {
        List<CpvSection> cpvSections = sessionFactory.getCurrentSession().createQuery("from CpvSection as cpvSection").list();
        return cpvSections;
    }

    @Override
    public CpvSection getCpvSection(Integer id) {
        return null;
    }

    @Override
    public Set<CpvSection> getByNumbers(String[] cpvSectionNumbers) {

        // A null array gives null rather than an empty set, so callers must check for null before
        // iterating.
        if (cpvSectionNumbers == null) {
            return null;
        }

        Set<CpvSection> cpvSectionNumbersSet = new HashSet<CpvSection>();

        //look up each CPV section by its number
        for(int i=0; i < cpvSectionNumbers.length; i++) {
            // Each number costs one query, so n numbers mean n round trips. uniqueResult returns
            // null for a number no section has, and throws when more than one section shares it.
            Query query = sessionFactory.getCurrentSession().createQuery("from CpvSection as cpvSection where number = :number");
            query.setParameter("number", cpvSectionNumbers[i]);
            CpvSection fCpvSection = (CpvSection) query.uniqueResult();
            cpvSectionNumbersSet.add(fCpvSection);
        }

        return cpvSectionNumbersSet;
    }
}
