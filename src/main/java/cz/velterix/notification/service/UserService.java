/*
 * Declares user access: listing, lookup by Long id, finding users for notification at a Date, and
 * saving.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.domain.User;

import java.util.Date;
import java.util.List;

public interface UserService
{
	public List<User> getUsers();
	public User getUser(Long id);
	public List<User> findForNotification(Date date);
	public void saveOrUpdate(User user);
}
