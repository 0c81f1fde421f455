package cz.velterix.notification.dao;

import cz.velterix.notification.domain.LegalForm;

import org.hibernate.criterion.Restrictions;

public class LegalFormDao extends HibernateGenericDao<LegalForm, Long> {

	/**
	 * Právní forma se zadaným kódem, nebo (když kód chybí či nesedí) se zadaným názvem.
	 */
	public LegalForm findByCodeOrLegalFormName(Integer legalFormCode, String legalForm) {
		// Rows matching the code or the name qualify alike. No order decides which one returns.
		return first(Restrictions.or(Restrictions.eq("legalFormCode", legalFormCode), Restrictions.eq("legalForm", legalForm)));
	}
}
