/*
 * Declares tender access: listing, lookup by Long id, search by Criteria, and saving or updating a
 * tender.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.domain.Criteria;
import cz.velterix.notification.domain.Tender;

import java.util.List;

public interface TenderService
{
	public List<Tender> getTenders();
	public Tender getTender(Long id);
	public List<Tender> findByCriteria(Criteria criteria);
	void saveOrUpdate(Tender tender);

}
