/*
 * Generic CRUD contract for an entity type T keyed by a serializable identifier type.
 */
package cz.velterix.notification.dao;

import java.io.Serializable;
import java.util.List;

public interface IGenericDao<T,ID extends Serializable> {
	
	Class<T> getEntityClass();
	T findById(ID id);	
	List<T> findAll();	
	void saveOrUpdate(T entity);	
	void delete(T entity);

}
