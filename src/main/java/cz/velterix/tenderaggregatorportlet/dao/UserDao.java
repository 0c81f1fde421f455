/*
 * Declares user data access on the generic DAO keyed by Long, adding lookup by email and
 * save-or-update.
 */
package cz.velterix.tenderaggregatorportlet.dao;

import cz.velterix.tenderaggregatorportlet.domain.User;

import java.util.List;

public interface UserDao extends IGenericDao<User, Long> {

    public List<User> getUsers();

    public User getUser(Long id);

    public User getUserByEmail(String email);
    
    public void saveOrUpdateUser(User user);
}
