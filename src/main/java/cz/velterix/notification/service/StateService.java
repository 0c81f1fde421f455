/*
 * Returns the stored state matching the given example, or the given state itself when none
 * matches; null input yields null.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.dao.StateDao;
import cz.velterix.notification.domain.State;

public class StateService
{
	public State findOrCreate(State state)
	{
		if(state == null)
			return null;

		State fState = null;
		State focState = null;
		
		fState = new StateDao().findByExample(state);

		focState = fState != null ? fState : state;

		return focState;
	}
}
