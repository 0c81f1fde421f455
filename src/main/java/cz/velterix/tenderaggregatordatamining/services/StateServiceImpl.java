/*
 * Looks up a State by example through StateDao and returns the stored match, or else the given
 * object unsaved. Null input gives null.
 */
package cz.velterix.tenderaggregatordatamining.services;

import cz.velterix.tenderaggregatordatamining.dao.StateDao;
import cz.velterix.tenderaggregatordatamining.domain.State;

/**
 * Sluzba pokryvajici metody nad tabulkou State
 */
public class StateServiceImpl {
	
	public State findOrCreate(State state) {
		if(state==null)
			return null;
		State fState=null;
		State focState=null;
		
		fState = new StateDao().findByExample(state);
		focState = fState!=null?fState:state;
		return focState;
	}

}
