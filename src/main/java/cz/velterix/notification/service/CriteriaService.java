/*
 * Declares read access to criteria: the full list, or one criterion by Long id.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.domain.Criteria;

import java.util.List;

public interface CriteriaService
{
	public List<Criteria> getAllCriteria();
	public Criteria getCriteria(Long id);
}
