package cz.velterix.notification.dao;

import cz.velterix.notification.util.HibernateUtil;

import java.io.Serializable;
import java.util.List;
import java.util.function.Function;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Example;

/**
 * Společný základ DAO notifikační části. Každá operace otevře vlastní session a před návratem ji
 * zavře, takže vrácené objekty jsou odpojené.
 */
public class HibernateGenericDao<T, ID extends Serializable> implements IGenericDao<T, ID> {

	private final Class<T> entityClass;

	/**
	 * Třída entity se čte z typového parametru podtřídy, např. HibernateTenderDao extends
	 * HibernateGenericDao&lt;Tender, Long&gt;.
	 */
	@SuppressWarnings("unchecked")
	public HibernateGenericDao() {
		// This requires the direct superclass to be HibernateGenericDao with concrete arguments.
		// Instantiating the base directly, or subclassing a subclass, makes this cast throw
		// ClassCastException.
		this.entityClass = (Class<T>) ((java.lang.reflect.ParameterizedType) getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
	}

	/**
	 * Provede práci v jedné transakci; při chybě ji vrátí zpět a výjimku předá dál.
	 */
	protected <R> R inTransaction(Function<Session, R> work) {
		// Each call gets a fresh session that closes in finally, so returned entities are already
		// detached.
		Session sess = HibernateUtil.getSessionFactory().openSession();
		Transaction tx = null;
		try {
			tx = sess.beginTransaction();
			R result = work.apply(sess);
			tx.commit();
			return result;
		} catch (HibernateException e) {
			if (tx != null) {
				tx.rollback();
			}
			throw e;
		} finally {
			sess.close();
		}
	}

	/**
	 * První záznam splňující podmínku, nebo null.
	 */
	@SuppressWarnings("unchecked")
	protected T first(Criterion criterion) {
		// setMaxResults(1) fetches at most one row. No order is set, so with several matches the
		// row returned is unspecified.
		List<T> list = inTransaction(sess -> sess.createCriteria(entityClass).add(criterion).setMaxResults(1).list());
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public Class<T> getEntityClass() {
		return entityClass;
	}

	@Override
	public T findById(ID id) {
		return inTransaction(sess -> sess.get(entityClass, id));
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<T> findAll() {
		return inTransaction(sess -> sess.createCriteria(entityClass).list());
	}

	@Override
	public void saveOrUpdate(T entity) {
		inTransaction(sess -> {
			sess.saveOrUpdate(entity);
			// Returns null only to satisfy Function; the caller ignores the result.
			return null;
		});
	}

	@Override
	public void delete(T entity) {
		inTransaction(sess -> {
			sess.delete(entity);
			return null;
		});
	}

	/**
	 * Záznam se stejnými vyplněnými jednoduchými vlastnostmi (vazby se neporovnávají), nebo null.
	 */
	public T findByExample(T exampleInstance) {
		// Null properties of the example are left out of the match, so a sparsely filled example
		// can match many rows.
		return first(Example.create(exampleInstance));
	}
}
