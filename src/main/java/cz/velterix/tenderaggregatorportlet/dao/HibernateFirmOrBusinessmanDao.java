/*
 * Stores and looks up FirmOrBusinessman records with HQL on the current Hibernate session, beside
 * the generic operations inherited from HibernateGenericDao. Lookups by id and by email plus
 * password return one entity or null. Saving goes through Session.saveOrUpdate, which attaches the
 * passed object itself. The inherited saveOrUpdate differs: it merges and returns a managed copy.
 */
package cz.velterix.tenderaggregatorportlet.dao;

import cz.velterix.tenderaggregatorportlet.domain.FirmOrBusinessman;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("firmOrBusinessmanDao")
public class HibernateFirmOrBusinessmanDao extends HibernateGenericDao<FirmOrBusinessman, Long> implements FirmOrBusinessmanDao {

    /**
     * The parent's SessionFactory field is private, so this class injects its own reference for
     * its queries.
     */
    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public List<FirmOrBusinessman> getFirmOrBusinessmen() {
        List<FirmOrBusinessman> firmOrBusinessmen = sessionFactory.getCurrentSession().createQuery("from FirmOrBusinessman").list();
        return firmOrBusinessmen;
    }

    @Override
    public FirmOrBusinessman getFirmOrBusinessman(Long id) {
        // Gives the same entity as the inherited findById, but through an HQL query; no row with
        // the id gives null.
        Query query = sessionFactory.getCurrentSession().createQuery("from FirmOrBusinessman as firmOrBusinessman where firmOrBusinessman.id = :id");
        query.setParameter("id", id);

        FirmOrBusinessman firmOrBusinessman = (FirmOrBusinessman) query.uniqueResult();
        return firmOrBusinessman;
    }

    @Override
    public void saveOrUpdateFirmOrBusinessman(FirmOrBusinessman firmOrBusinessman) {
        // Inserts a transient object or reattaches and updates a detached one; throws if the
        // session already holds another instance with the same id.
        sessionFactory.getCurrentSession().saveOrUpdate(firmOrBusinessman);
    }

    @Override
    public FirmOrBusinessman findByEmailAndPassword(String email, String password) {
        // Email and password must both equal the stored values exactly. No match gives null, and
        // more than one match makes uniqueResult throw.
        Query query = sessionFactory.getCurrentSession().createQuery("from FirmOrBusinessman as firmOrBusinessman where firmOrBusinessman.email = :email and firmOrBusinessman.password = :password");
        query.setParameter("email", email);
        query.setParameter("password", password);

        FirmOrBusinessman firmOrBusinessman = (FirmOrBusinessman) query.uniqueResult();
        return firmOrBusinessman;
    }
}
