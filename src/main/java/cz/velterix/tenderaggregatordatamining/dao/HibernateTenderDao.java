/*
 * Reads, updates and deletes tenders on the data-mining side. Most lookups start from
 * byTenderMarket, which joins the market and filters it by name. State-based lookups add the state
 * join through withState, then first() caps the result at one row. Each call runs in its own
 * transaction, and both deletes go straight to the database as bulk HQL.
 */
package cz.velterix.tenderaggregatordatamining.dao;

import cz.velterix.tenderaggregatordatamining.domain.Tender;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Přístup k zakázkám; každá metoda otevře vlastní session a před návratem ji zavře, takže vrácené
 * zakázky jsou odpojené.
 */
public class HibernateTenderDao extends HibernateGenericDao<Tender> implements TenderDao {

	/** Stavy, ve kterých je zakázka aktivní. */
	private static final String[] ACTIVE_STATES = {"ZŘ - Příjem nabídek", "Zadávací řízení"};

	public HibernateTenderDao() {
		super(Tender.class);
	}

	/**
	 * The root alias 'tender' is what withState and the property paths rely on. The market join is
	 * an inner join, so tenders without a market never match.
	 */
	private static Criteria byTenderMarket(Session sess, String tenderMarketName) {
		return sess.createCriteria(Tender.class, "tender")
				.createAlias("tender.tenderMarket", "tenderMarket")
				.add(Restrictions.eq("tenderMarket.name", tenderMarketName));
	}

	/**
	 * Must wrap a criteria from byTenderMarket because it uses the 'tender' alias. As an inner
	 * join, it drops tenders that have no state row.
	 */
	private static Criteria withState(Criteria criteria) {
		return criteria.createAlias("tender.state", "state");
	}

	/**
	 * Reattaches a detached tender and writes it on commit, so the tender must already be stored,
	 * for example one returned by these lookups.
	 */
	@Override
	public void update(Tender tender) {
		inTransaction(sess -> {
			sess.update(tender);
			return null;
		});
	}

	@Override
	public Tender findByUrlAndIdOnTenderMarket(String idOnTenderMarket, String urlOnTenderMarket) {
		return first(sess -> sess.createCriteria(Tender.class)
				.add(Restrictions.eq("urlOnTenderMarket", urlOnTenderMarket))
				.add(Restrictions.eq("idOnTenderMarket", idOnTenderMarket)));
	}

	/**
	 * Nejdříve uložená zakázka tržiště, která je ještě v aktivním stavu.
	 */
	@Override
	public Tender findOldestActiveTender(String tenderMarketName) {
		// Sorting by created and then id picks the earliest tender, with id breaking ties. For
		// example, two tenders created at the same instant with ids 7 and 9 give 7.
		return first(sess -> withState(byTenderMarket(sess, tenderMarketName))
				.add(Restrictions.in("state.state", (Object[]) ACTIVE_STATES))
				.addOrder(Order.asc("created")).addOrder(Order.asc("id")));
	}

	/**
	 * Naposledy uložená zakázka tržiště, která už aktivní není.
	 */
	@Override
	public Tender findYoungestNonActiveTender(String tenderMarketName) {
		// The isNull branch matches a joined state row whose text is null. Descending order picks
		// the latest tender, with a higher id winning ties.
		return first(sess -> withState(byTenderMarket(sess, tenderMarketName))
				.add(Restrictions.or(Restrictions.isNull("state.state"),
						Restrictions.not(Restrictions.in("state.state", (Object[]) ACTIVE_STATES))))
				.addOrder(Order.desc("created")).addOrder(Order.desc("id")));
	}

	@Override
	public Tender findByTenderMarketNameAndIdOnTenderMarket(String tenderMarketName, String idOnTenderMarket) {
		return first(sess -> byTenderMarket(sess, tenderMarketName)
				.add(Restrictions.eq("idOnTenderMarket", idOnTenderMarket)));
	}

	/**
	 * Zakázka se stejným tržištěm, id na tržišti a URL.
	 */
	@Override
	public Tender findByTender(Tender tender) {
		// The tender and its market must be non-null, because their fields are read inside the
		// open transaction.
		return first(sess -> byTenderMarket(sess, tender.getTenderMarket().getName())
				.add(Restrictions.eq("idOnTenderMarket", tender.getIdOnTenderMarket()))
				.add(Restrictions.eq("urlOnTenderMarket", tender.getUrlOnTenderMarket())));
	}

	@Override
	public Tender findById(long tenderId) {
		// Uses session get, so an unknown id returns null rather than throwing.
		return inTransaction(sess -> sess.get(Tender.class, tenderId));
	}

	@Override
	public Tender findLastCreatedTenderOnTenderMarket(String tenderMarketName) {
		return first(sess -> byTenderMarket(sess, tenderMarketName)
				.addOrder(Order.desc("created")).addOrder(Order.desc("id")));
	}

	/**
	 * Zakázky, jejichž zadavatel sídlí do zadané vzdálenosti (v metrech) od pozice.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Tender> findByDistanceFromPositoin(Integer distance, Float latitude, Float longitude) {
		// The given point is built longitude first, tagged SRID 4326, then transformed to SRID
		// 2065 along with the stored gps. ST_DWithin compares the distance in that system's units.
		String sql = "SELECT {tender.*} FROM tender tender "
				+ "JOIN legal_entity legalEntity ON (tender.legal_entity_id = legalEntity.id) "
				+ "JOIN address_point addressPoint ON (legalEntity.address_point_id = addressPoint.id) "
				+ "WHERE ST_DWithin(ST_Transform(addressPoint.gps, 2065), "
				+ "ST_Transform(ST_SetSRID(ST_MakePoint(:lon, :lat), 4326), 2065), :distance)";
		return inTransaction(sess -> sess.createSQLQuery(sql).addEntity("tender", Tender.class)
				.setParameter("lon", longitude).setParameter("lat", latitude)
				.setParameter("distance", distance).list());
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Tender> findByTenderMarket(String tenderMarketName) {
		return inTransaction(sess -> byTenderMarket(sess, tenderMarketName).list());
	}

	@Override
	public void deleteTender(String urlOnTenderMarket) {
		// A bulk delete skips loaded objects and cascades, and it removes every tender with this
		// URL, whether that is zero, one or several.
		inTransaction(sess -> sess.createQuery("delete from Tender where urlOnTenderMarket = :url")
				.setParameter("url", urlOnTenderMarket).executeUpdate());
	}

	@Override
	public void deleteTender(Long tenderId) {
		inTransaction(sess -> sess.createQuery("delete from Tender where id = :id")
				.setParameter("id", tenderId).executeUpdate());
	}
}
