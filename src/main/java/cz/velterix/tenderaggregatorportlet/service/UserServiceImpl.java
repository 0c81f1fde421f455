/*
 * Spring service that forwards each user lookup and each save straight to the userDao bean. The
 * only thing it adds is a transaction around each call.
 */
package cz.velterix.tenderaggregatorportlet.service;

import cz.velterix.tenderaggregatorportlet.dao.UserDao;
import cz.velterix.tenderaggregatorportlet.domain.User;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as "userService"; every method wraps a DAO call in a Spring transaction.
 */
@Service("userService")
public class UserServiceImpl implements UserService {

    /**
     * The field is injected by bean name, so it remains null when the class is created with new
     * outside Spring.
     */
    @Autowired
    @Qualifier("userDao")
    private UserDao userDao;

    @Override
    @Transactional
    public List<User> getUsers() {
        return userDao.getUsers();
    }

    @Override
    @Transactional
    public User getUser(Long id) {
        return userDao.getUser(id);
    }

    @Override
    @Transactional
    public void saveOrUpdateUser(User user) {
        // The DAO decides whether this is an insert or an update. The transaction commits when
        // this method returns.
        userDao.saveOrUpdateUser(user);
    }

    @Override
    @Transactional
    public User getUserByEmail(String email) {
        return userDao.getUserByEmail(email);
    }
}
