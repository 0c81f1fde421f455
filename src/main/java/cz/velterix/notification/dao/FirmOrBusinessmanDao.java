package cz.velterix.notification.dao;

import cz.velterix.notification.domain.FirmOrBusinessman;

/**
 * Interface zabezpečující CRUD operace s podnikatelem/firmou.
 */
public interface FirmOrBusinessmanDao extends IGenericDao<FirmOrBusinessman, Long> {
	
	/**
	 * Metoda pro vyhledání podnikatele/firmy na základě e-mailu a hesla.
	 * 
	 * @param email
	 * @param password
	 * @return
	 */
	public FirmOrBusinessman findByEmailAndPassword(String email, String password);
	
}
