/*
 * Spring repository that reads and writes User rows through the current session of the injected
 * SessionFactory, so each call joins whatever session the surrounding context has bound.
 */
package cz.velterix.tenderaggregatorportlet.dao;

import cz.velterix.tenderaggregatorportlet.domain.User;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("userDao")
public class HibernateUserDao extends HibernateGenericDao<User, Long> implements UserDao {

    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public List<User> getUsers() {
        // HQL over User is polymorphic, so each row comes back as its mapped subclass, such as
        // PrivatePerson or FirmOrBusinessman.
        return sessionFactory.getCurrentSession().createQuery("from User as user").list();
    }

    @Override
    public User getUser(Long id) {
        // Session.get yields null for an unknown id.
        return (User) sessionFactory.getCurrentSession().get(User.class, id);
    }

    /**
     * Private persons and firms alike; null when no user has this e-mail.
     */
    @Override
    public User getUserByEmail(String email) {
        Query query = sessionFactory.getCurrentSession().createQuery("from User as user where user.email = :email");
        query.setParameter("email", email);
        // If more than one user matches, uniqueResult throws instead of picking one.
        return (User) query.uniqueResult();
    }

    @Override
    public void saveOrUpdateUser(User user) {
        sessionFactory.getCurrentSession().saveOrUpdate(user);
    }
}
