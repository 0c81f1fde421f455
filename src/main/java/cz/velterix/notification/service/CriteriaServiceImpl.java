/*
 * Implements criteria reads by passing each call to a HibernateCriteriaDao created fresh for that
 * call, so the service keeps no state between calls.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.dao.CriteriaDao;
import cz.velterix.notification.dao.HibernateCriteriaDao;
import cz.velterix.notification.domain.Criteria;

import java.util.List;

public class CriteriaServiceImpl implements CriteriaService
{
	@Override
	public List<Criteria> getAllCriteria()
	{
		CriteriaDao criteriaDao = new HibernateCriteriaDao();
		return criteriaDao.findAll();
	}
	
	@Override
	public Criteria getCriteria(Long id)
	{
		CriteriaDao criteriaDao = new HibernateCriteriaDao();
		return criteriaDao.findById(id);
	}
}
