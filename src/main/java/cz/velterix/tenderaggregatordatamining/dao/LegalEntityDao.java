/*
 * Hibernate DAO for LegalEntity records that adds one lookup by identification number on top of
 * the generic base class.
 */
package cz.velterix.tenderaggregatordatamining.dao;

import cz.velterix.tenderaggregatordatamining.domain.LegalEntity;

import org.hibernate.criterion.Restrictions;

public class LegalEntityDao extends HibernateGenericDao<LegalEntity> {

	public LegalEntityDao() {
		super(LegalEntity.class);
	}

	/**
	 * Builds a Criteria with an equality restriction on the identificationNumber property and
	 * hands it to first.
	 */
	public LegalEntity findByIdentificationNo(String identificationNumber) {
		return first(sess -> sess.createCriteria(LegalEntity.class)
				.add(Restrictions.eq("identificationNumber", identificationNumber)));
	}
}
