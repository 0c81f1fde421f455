/*
 * Declares user listing, lookup by Long id or email, and save-or-update for service callers.
 */
package cz.velterix.tenderaggregatorportlet.service;

import cz.velterix.tenderaggregatorportlet.domain.User;

import java.util.List;

public interface UserService {
    public List<User> getUsers();

    public User getUser(Long id);
  
    public void saveOrUpdateUser(User user);

    public User getUserByEmail(String email);
}
