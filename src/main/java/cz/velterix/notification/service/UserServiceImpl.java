/*
 * Implements user access by passing each method to a HibernateUserDao built for that call; the
 * service has no fields, so calls share no state.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.dao.HibernateUserDao;
import cz.velterix.notification.dao.UserDao;
import cz.velterix.notification.domain.User;

import java.util.Date;
import java.util.List;

public class UserServiceImpl implements UserService
{
	
	@Override
	public List<User> getUsers()
	{
		UserDao userDao = new HibernateUserDao();
		return userDao.findAll();
	}
	
	@Override
	public User getUser(Long id)
	{
		UserDao userDao = new HibernateUserDao();
		return userDao.findById(id);
	}
	
	@Override
	public List<User> findForNotification(Date date)
	{
		// The date is passed on unchanged, and the DAO decides which users qualify.
		UserDao userDao = new HibernateUserDao();
		return userDao.findForNotification(date);
	}
	
	@Override
	public void saveOrUpdate(User user)
	{
		UserDao userDao = new HibernateUserDao();
		userDao.saveOrUpdate(user);
	}
}
