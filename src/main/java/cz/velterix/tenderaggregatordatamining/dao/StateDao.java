/*
 * Hibernate DAO bound to State that adds nothing beyond the generic base.
 */
package cz.velterix.tenderaggregatordatamining.dao;

import cz.velterix.tenderaggregatordatamining.domain.State;

public class StateDao extends HibernateGenericDao<State> {

	public StateDao() {
		super(State.class);
	}
}
