package cz.velterix.notification.dao;

import cz.velterix.notification.domain.PrivatePerson;

/**
 * Interface zabezpečující CRUD operace s fyzickou osobou.
 */
public interface PrivatePersonDao extends IGenericDao<PrivatePerson, Long> {
	
	/**
	 * Metoda pro vyhledání uživatele na základě jeho emailu a hesla.
	 * 
	 * @param email
	 * @param password
	 * @return
	 */
	public PrivatePerson findByEmailAndPassword(String email, String password);
	
}
