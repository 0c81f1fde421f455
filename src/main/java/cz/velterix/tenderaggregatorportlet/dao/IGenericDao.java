package cz.velterix.tenderaggregatorportlet.dao;

import java.io.Serializable;
import java.util.List;

/**
 * IGenericDao interface.
 * 
 * Methods for basic CRUD view.
 * 
 * @param <T>
 *            Entity
 * @param <ID>
 *            Type of entity primary key
 */
public interface IGenericDao<T, ID extends Serializable> {

	/**
	 * Get the class of entity.
	 * 
	 * @return Class
	 */
	Class<T> getEntityClass();

	/**
	 * Find an object by primary key.
	 * 
	 * @param id
	 * @return Object
	 */
	T findById(ID id);

	/**
	 * Find all the entities.
	 * 
	 * @return List of entities
	 */
	List<T> findAll();

	/**
	 * Insert or update a record.
	 * 
	 * @param entity
	 */
	T saveOrUpdate(T entity);

	/**
	 * Delete an entity.
	 * 
	 * @param entity
	 */
	void delete(T entity);
}
