package cz.velterix.tenderaggregatordatamining.dao;

import cz.velterix.tenderaggregatordatamining.domain.LegalForm;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class LegalFormDao extends HibernateGenericDao<LegalForm> {

	public LegalFormDao() {
		super(LegalForm.class);
	}

	/**
	 * Právní forma se zadaným kódem, nebo (když kód chybí či nesedí) se zadaným názvem.
	 */
	public LegalForm findByCodeOrLegalFormName(Integer legalFormCode, String legalForm) {
		// A code match and a name match rank equally, and the lowest id among them wins. A null
		// code matches no row, so only the name counts then.
		return first(sess -> sess.createCriteria(LegalForm.class)
				.add(Restrictions.or(Restrictions.eq("legalFormCode", legalFormCode), Restrictions.eq("legalForm", legalForm)))
				.addOrder(Order.asc("id")));
	}
}
