/*
 * Gives each entity DAO find-by-id, find-all, merge and delete over the current session of the
 * SessionFactory. The constructor reads the entity class once from the concrete subclass's generic
 * superclass declaration. Every query and lookup reuses that class. Subclasses add their own
 * entity-specific queries on top.
 */
package cz.velterix.tenderaggregatorportlet.dao;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class HibernateGenericDao<T, ID extends Serializable> implements IGenericDao <T, ID> {

    private final Class<T> persistentClass;

    @SuppressWarnings("unchecked")
    public HibernateGenericDao(){
        // The runtime class must extend this class directly with concrete type arguments. For
        // HibernateRegionDao, argument 0 is Region. For an indirect subclass, getGenericSuperclass
        // is not a ParameterizedType and the cast fails.
        this.persistentClass =(Class<T>)((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public Class<T> getEntityClass(){
        return persistentClass;
    }

    @Override
    public T findById(ID id){
        // Session.get returns null when no row has the id.
        T result = (T) sessionFactory.getCurrentSession().get(getEntityClass(), id);
        return result;
    }

    @Override
    public List<T> findAll() {
        // HQL accepts the fully qualified class name as the entity name.
        String className = getEntityClass().getName();
        @SuppressWarnings("unchecked")
        Query query = sessionFactory.getCurrentSession().createQuery("from " + className);
        return query.list();
    }

    @Override
    public T saveOrUpdate(T entity){
        // merge copies state onto a managed instance and returns that instance. The argument stays
        // detached, so callers must keep using the returned object.
        T savedEntity = (T) sessionFactory.getCurrentSession().merge(entity);
        return savedEntity;
    }

    @Override
    public void delete(T entity){
        sessionFactory.getCurrentSession().delete(entity);
    }

}
