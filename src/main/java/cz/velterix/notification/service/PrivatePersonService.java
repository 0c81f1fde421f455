/*
 * Declares read access to private persons: all of them, or one by Long id.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.domain.PrivatePerson;

import java.util.List;

public interface PrivatePersonService
{
	public List<PrivatePerson> getPrivatePersons();
	public PrivatePerson getPrivatePerson(Long id);
}
