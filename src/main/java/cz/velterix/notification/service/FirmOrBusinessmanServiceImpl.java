/*
 * Serves firm-or-businessman reads by passing each call straight to a new
 * HibernateFirmOrBusinessmanDao, so no state is shared between calls.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.dao.FirmOrBusinessmanDao;
import cz.velterix.notification.dao.HibernateFirmOrBusinessmanDao;
import cz.velterix.notification.domain.FirmOrBusinessman;

import java.util.List;

public class FirmOrBusinessmanServiceImpl implements FirmOrBusinessmanService
{
	@Override
	public List<FirmOrBusinessman> getFirmsOrBusinessmen()
	{
		// The DAO is typed by its interface, so only this construction line ties the service to
		// Hibernate.
		FirmOrBusinessmanDao firmOrBusinessmanDao = new HibernateFirmOrBusinessmanDao();
		return firmOrBusinessmanDao.findAll();
	}
	
	@Override
	public FirmOrBusinessman getFirmOrBusinessman(Long id)
	{
		FirmOrBusinessmanDao firmOrBusinessmanDao = new HibernateFirmOrBusinessmanDao();
		return firmOrBusinessmanDao.findById(id);
	}
}
