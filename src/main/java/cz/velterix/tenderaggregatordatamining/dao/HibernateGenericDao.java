package cz.velterix.tenderaggregatordatamining.dao;

import cz.velterix.tenderaggregatordatamining.util.HibernateUtil;

import java.util.List;
import java.util.function.Function;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Example;

/**
 * Společný základ DAO datamining části. Každá operace otevře vlastní session a před návratem ji
 * zavře, takže vrácené objekty jsou odpojené.
 */
public abstract class HibernateGenericDao<T> {

	private final Class<T> entityClass;

	/**
	 * Passing the class explicitly keeps this working for any depth of subclassing.
	 */
	protected HibernateGenericDao(Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	/**
	 * Provede práci v jedné transakci; při chybě ji vrátí zpět a výjimku předá dál.
	 */
	protected <R> R inTransaction(Function<Session, R> work) {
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
	 * První nalezený záznam podle kritérií, nebo null.
	 */
	@SuppressWarnings("unchecked")
	protected T first(Function<Session, Criteria> criteria) {
		// The caller builds the Criteria inside this session, and setMaxResults(1) caps it.
		// Without an order, which row comes back is unspecified.
		List<T> list = inTransaction(sess -> criteria.apply(sess).setMaxResults(1).list());
		return list.isEmpty() ? null : list.get(0);
	}

	public void saveOrUpdate(T entity) {
		inTransaction(sess -> {
			sess.saveOrUpdate(entity);
			return null;
		});
	}

	public void save(T entity) {
		// The generated id returned by save is dropped here, but Hibernate sets it on the entity
		// itself.
		inTransaction(sess -> sess.save(entity));
	}

	/**
	 * Záznam se stejnými vyplněnými jednoduchými vlastnostmi (vazby se neporovnávají), nebo null.
	 */
	public T findByExample(T exampleInstance) {
		// Null properties of the example are left out of the match, so a sparsely filled example
		// can match many rows.
		return first(sess -> sess.createCriteria(entityClass).add(Example.create(exampleInstance)));
	}
}
