package cz.velterix.notification.dao;

import cz.velterix.notification.domain.LegalEntity;

import org.hibernate.criterion.Restrictions;

/**
 * Finds a legal entity by exact identification number. With duplicates only the first row returned
 * is kept; otherwise it returns null.
 */
public class LegalEntityDao extends HibernateGenericDao<LegalEntity, Long> {

	public LegalEntity findByIdentificationNo(String identificationNumber) {
		return first(Restrictions.eq("identificationNumber", identificationNumber));
	}
}
