/*
 * Passes both private person reads to a HibernatePrivatePersonDao created per call, so each
 * request uses its own DAO and the service holds no fields.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.dao.HibernatePrivatePersonDao;
import cz.velterix.notification.dao.PrivatePersonDao;
import cz.velterix.notification.domain.PrivatePerson;

import java.util.List;

public class PrivatePersonServiceImpl implements PrivatePersonService
{
	@Override
	public List<PrivatePerson> getPrivatePersons()
	{
		PrivatePersonDao privatePersonDao = new HibernatePrivatePersonDao();
		return privatePersonDao.findAll();
	}

	@Override
	public PrivatePerson getPrivatePerson(Long id)
	{
		PrivatePersonDao privatePersonDao = new HibernatePrivatePersonDao();
		return privatePersonDao.findById(id);
	}
}
