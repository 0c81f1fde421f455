package cz.velterix.tenderaggregatorportlet.dao;

import cz.velterix.tenderaggregatorportlet.domain.PrivatePerson;

import java.util.List;

/**
 * Private Person Dao interface.
 * 
 */
public interface PrivatePersonDao extends IGenericDao<PrivatePerson, Long> {
	/* Getting records */
	List<PrivatePerson> getPrivatePersons();

	PrivatePerson getPrivatePerson(Long id);

	/* Inserting and updating records */
	void saveOrUpdatePrivatePerson(PrivatePerson privatePerson);

	/**
	 * Looks up a person by both email and password; the return for no match depends on the
	 * implementation.
	 */
	PrivatePerson findByEmailAndPassword(String email, String password);
}
