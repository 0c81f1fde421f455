package cz.velterix.notification.dao;

import cz.velterix.notification.domain.Criteria;
import cz.velterix.notification.domain.Tender;

import java.util.List;

/**
 * Interface zabezpečující CRUD operace s veřejnou zakázkou.
 */
public interface TenderDao extends IGenericDao<Tender, Long> {
	
	/**
	 * Metoda pro nalezeni zakazek, ktere splnuji kriteria vyhledavani.
	 * 
	 * @param criteria
	 * @return tendersForNotification
	 */
	public List<Tender> findByCriteria(Criteria criteria);
	
}
