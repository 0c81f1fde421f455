package cz.velterix.notification.dao;

import cz.velterix.notification.domain.User;

import java.util.Date;
import java.util.List;

/**
 * Interface zabezpečující CRUD operace s uživatelem.
 */
public interface UserDao extends IGenericDao<User, Long>{
	
	/**
	 * Metoda pro vyhledání uživatelů k notifikaci vzhledem k datu předanému do parametru metody.
	 * 
	 * @param date
	 * @return
	 */
	public List<User> findForNotification(Date date);

}
