/*
 * Looks up CPV categories for the data-mining side.
 */
package cz.velterix.tenderaggregatordatamining.dao;

import cz.velterix.tenderaggregatordatamining.domain.CpvCategory;

import org.hibernate.criterion.Restrictions;

public class CpvCategoryDao extends HibernateGenericDao<CpvCategory> {

	public CpvCategoryDao() {
		super(CpvCategory.class);
	}

	/**
	 * Matches the number string exactly; with duplicates only the first row returned comes back,
	 * otherwise null.
	 */
	public CpvCategory findByCategoryNumber(String number) {
		return first(sess -> sess.createCriteria(CpvCategory.class)
				.add(Restrictions.eq("number", number)));
	}
}
