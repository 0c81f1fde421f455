/*
 * Generic persistence contract for any entity type T, and Serializable so that implementations can
 * be serialized.
 */
package cz.velterix.tenderaggregatordatamining.dao;

import java.io.Serializable;
import java.util.List;

public interface iGenericDao<T> extends Serializable{
	
    void saveOrUpdate(T entity);

    void save(T entity);

    T getById(int entityId);

    List findByExample(T exampleInstance);
}
