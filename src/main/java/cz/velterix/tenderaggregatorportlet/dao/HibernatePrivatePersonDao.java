/*
 * Stores and looks up PrivatePerson records with HQL on the current Hibernate session, and
 * inherits the generic operations of HibernateGenericDao. Reads by id and by email plus password
 * return one entity or null. Listing returns every stored person. Saving attaches the passed
 * object through Session.saveOrUpdate, unlike the inherited merge-based saveOrUpdate.
 */
package cz.velterix.tenderaggregatorportlet.dao;

import cz.velterix.tenderaggregatorportlet.domain.PrivatePerson;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("privatePersonDao")
public class HibernatePrivatePersonDao extends HibernateGenericDao<PrivatePerson, Long> implements PrivatePersonDao {

    /**
     * The parent's SessionFactory field is private, so this class injects its own reference for
     * its queries.
     */
    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public PrivatePerson getPrivatePerson(Long id) {
        // Matches on the identifier; no such person gives null.
        Query query = sessionFactory.getCurrentSession().createQuery("from PrivatePerson as person where person.id = :id");
        query.setParameter("id", id);

        PrivatePerson privatePerson = (PrivatePerson) query.uniqueResult();
        return privatePerson;

    }

    @Override
    public void saveOrUpdatePrivatePerson(PrivatePerson person) {
        // Inserts a transient person or updates a detached one; throws if another instance with
        // that id is already in the session.
        sessionFactory.getCurrentSession().saveOrUpdate(person);
    }

    @Override
    public List<PrivatePerson> getPrivatePersons() {
        // Loads every PrivatePerson row in one query, with no filter or paging.
        List<PrivatePerson> privatePersons = sessionFactory.getCurrentSession().createQuery("from PrivatePerson as person").list();
        return privatePersons;
    }

    @Override
    public PrivatePerson findByEmailAndPassword(String email, String password) {
        // Email and password must both equal the stored values. No match gives null; two or more
        // matching rows make uniqueResult throw.
        Query query = sessionFactory.getCurrentSession().createQuery("from PrivatePerson as privatePerson where privatePerson.email = :email and privatePerson.password = :password");
        query.setParameter("email", email);
        query.setParameter("password", password);

        PrivatePerson privatePerson = (PrivatePerson) query.uniqueResult();
        return privatePerson;
    }
}
