/*
 * Loads and stores Tender entities through Hibernate. Every call that reaches the database opens
 * its own session from HibernateUtil and begins a transaction. On HibernateException it rolls back
 * and rethrows, and it closes the session in finally, so returned tenders are detached. Lookups
 * cover a market URL or market name paired with the market id, a field-by-field match of a whole
 * tender, a radius search in native PostGIS SQL and a notification query assembled from a Criteria
 * object. No state is kept between calls, so the methods can be called in any order.
 */
package cz.velterix.notification.dao;

import cz.velterix.notification.domain.CpvCategory;
import cz.velterix.notification.domain.CpvSection;
import cz.velterix.notification.domain.Region;
import cz.velterix.notification.domain.Tender;
import cz.velterix.notification.util.HibernateUtil;

import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.StandardBasicTypes;

public class HibernateTenderDao extends HibernateGenericDao<Tender, Long> implements TenderDao {
	
	/*********************************************************************
	 * 
	 * OPERACE NAD ZAKÁZKOU
	 * 
	 *********************************************************************/
	
	/**
	 * Metoda pro vložení nové zakázky do databáze.
	 * 
	 * @param tender
	 */
	@Override
	public void saveOrUpdate(Tender tender) {
		// Hibernate inserts a tender that has no identifier yet and updates one that has it; the
		// commit flushes the change to the database.
		Session sess = HibernateUtil.getSessionFactory().openSession();
		Transaction tx = null;
		try {
			tx = sess.beginTransaction();
			sess.saveOrUpdate(tender);
			tx.commit();
		} catch (HibernateException e) {
			// tx stays null when beginTransaction itself failed, so rollback is attempted only on
			// a transaction that was actually started.
			if (tx != null) {
				tx.rollback();
			}
			// Rethrowing after rollback lets the caller see the failure instead of a silently lost
			// write.
			throw e;
		} finally {
			sess.close();
		}
	}
	
	/**
	 * Metoda pro aktualizaci údajů o nabídce.
	 * 
	 * @param tender
	 */
	public void update(Tender tender){
		// Unlike saveOrUpdate, Hibernate's update only reattaches the instance and issues an
		// UPDATE, so the tender must already have a stored row.
		Session sess = HibernateUtil.getSessionFactory().openSession();
		Transaction tx = null;
		try {
			tx = sess.beginTransaction();
			sess.update(tender);
			tx.commit();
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
	 * Metoda pro nalezení zakázky na základě URL adresy tenderového trhu a id nabídky na tenderovém trhu.
	 * 
	 * @param urlOnTenderMarket
	 * @param idOnTenderMarket
	 * @return
	 */
	public Tender findByUrlAndIdOnTenderMarket(String urlOnTenderMarket, String idOnTenderMarket) {
		
		Tender fTender = null;
		// The pair of market URL and market id is treated as identifying one tender.
		String queryString = "from Tender tender where tender.urlOnTenderMarket = :urlOnTenderMarket and tender.idOnTenderMarket = :idOnTenderMarket";		
		Session sess = HibernateUtil.getSessionFactory().openSession();
		Transaction tx = null;
		try {
			tx = sess.beginTransaction();
			Query query = sess.createQuery(queryString);
			query.setParameter("urlOnTenderMarket", urlOnTenderMarket);
			query.setParameter("idOnTenderMarket", idOnTenderMarket);
			// Returns null when no row matches; several matching rows make uniqueResult throw,
			// which rolls back and rethrows.
			fTender = (Tender) query.uniqueResult();
			tx.commit();
		} catch (HibernateException e) {
			if (tx != null) {
				tx.rollback();
			}
			throw e;
		} finally {
			sess.close();
		}
		return fTender;
	}
	
	/**
	 * Metoda pro nalezení zakázky na základě názvu tenderového trhu a id nabídky na tenderovém trhu.
	 * 
	 * @param tenderMarketName
	 * @param idOnTenderMarket
	 * @return
	 */
	public Tender findByTenderMarketNameAndIdOnTenderMarket(String tenderMarketName,String idOnTenderMarket) {
		
		Tender fTender = null;
		Session sess = HibernateUtil.getSessionFactory().openSession();
		Transaction tx = null;
		try {
			tx = sess.beginTransaction();
			// The nested createCriteria joins the tenderMarket association, so the name
			// restriction applies to the market while idOnTenderMarket applies to the tender.
			Criteria criteria = sess.createCriteria(Tender.class)
					.add(Restrictions.eq("idOnTenderMarket", idOnTenderMarket))
					.createCriteria("tenderMarket")
					.add(Restrictions.eq("name", tenderMarketName));
			fTender = (Tender)criteria.uniqueResult();
			tx.commit();
		} catch (HibernateException e) {
			if (tx != null) {
				tx.rollback();
			}
			throw e;
		} finally {
			sess.close();
		}
		return fTender;
	}
	
	/**
	 * Metoda pro nalezení zakázky na základě parametrů zakázky.
	 * 
	 * @param tender
	 * @return
	 */
	public Tender findByTender(Tender tender) {
		
		Tender fTender = null;
		Set<CpvCategory> cpvCategories = tender.getCpvCategories();
		
		// Plain "= :param" is never true in SQL when the parameter is null. Each optional field
		// therefore also accepts a null column paired with a null parameter. The casts give the
		// date parameters a type the database can compare with null.
		String queryString = 
				"from Tender tender where "
				+ "name = :name and state =:state and "
				+ "url_on_tender_market =:urlOnTenderMarket and "
				+ "(start_date =:startDate or start_date is null and cast(:startDate as timestamp) is null) and "
				+ "(deadline =:deadline or deadline is null and cast(:deadline as timestamp) is null) and "
				+ "(description =:description or description is null and :description is null) and "
				+ "(type_of_performance = :typeOfPerformance or type_of_performance is null and :typeOfPerformance is null) and "
				+ "(framework_agreement = :frameworkAgreement or framework_agreement is null and :frameworkAgreement is null) and "
				+ "(procurement_result = :procurementResult or procurement_result is null and :procurementResult is null) and "
				+ "(estimated_value =:estimatedValue or estimated_value is null and :estimatedValue is null) and "
				+ "(currency =:currency or currency is null and :currency is null) and "
				+ "(requirement_for_qualification_suppliers =:requirementForQualificationSuppliers or requirement_for_qualification_suppliers is null and :requirementForQualificationSuppliers is null) and "
				+ "(basic_qualification_requirements =:basicQualificationRequirements or basic_qualification_requirements is null and :basicQualificationRequirements is null)";		
		
		if(cpvCategories != null && cpvCategories.isEmpty()){
			String appendQueryString = "";
			for (int i = 0; i < cpvCategories.size() ; i++) {
				// Each pass appends one numbered placeholder; for two categories this yields
				// cpvCodeNumber0 and cpvCodeNumber1, which the loop below binds in the set's
				// iteration order.
				appendQueryString = " and tender.cpvCodes.number =:cpvCodeNumber" + i;
				queryString += appendQueryString;
			}
		}
		
		Session sess = HibernateUtil.getSessionFactory().openSession();
		Transaction tx = null;
		try {
			tx = sess.beginTransaction();
			Query query = sess.createQuery(queryString);
			query.setParameter("name", tender.getName());
			query.setParameter("state", tender.getState());
			query.setParameter("urlOnTenderMarket", tender.getUrlOnTenderMarket());
			// Binding with an explicit CALENDAR type keeps the parameter typed even when the date
			// is null, which the null branch of the query needs.
			query.setParameter("startDate", tender.getStartDate(), StandardBasicTypes.CALENDAR);
			System.out.println("startDate: " + tender.getStartDate());
			query.setParameter("deadline" ,tender.getDeadline(), StandardBasicTypes.CALENDAR);
			System.out.println("deadline: " + tender.getDeadline());
			// The remaining values are bound with explicit types for the same reason: a null value
			// would otherwise have no type to compare against.
			query.setParameter("description", tender.getDescription(), StandardBasicTypes.STRING);
			query.setParameter("typeOfPerformance", tender.getTypeOfPerformance(), StandardBasicTypes.STRING);
			query.setParameter("frameworkAgreement", tender.getFrameworkAgreement(), StandardBasicTypes.BOOLEAN);
			query.setParameter("procurementResult", tender.getProcurementResult(), StandardBasicTypes.STRING);
			query.setParameter("estimatedValue", tender.getEstimatedValue(), StandardBasicTypes.FLOAT);
			query.setParameter("currency", tender.getCurrency(), StandardBasicTypes.STRING);
			query.setParameter("requirementForQualificationSuppliers", tender.getRequirementForQualificationSuppliers(), StandardBasicTypes.STRING);
			query.setParameter("basicQualificationRequirements", tender.getBasicQualificationRequirements(), StandardBasicTypes.STRING);
			
			if(cpvCategories != null && cpvCategories.isEmpty()){
				int i = 0;
				for (CpvCategory c: cpvCategories) {
					query.setParameter("cpvCodeNumber" + i++, c.getName());
				}
			}//end if cpv Codes
	
			// Every listed field is compared with equality, an empty one with an empty column, so
			// the tender is found only if all of them match one stored row.
			fTender = (Tender) query.uniqueResult();
			// A null result is returned as is, so the caller decides whether the tender is new.
			if(fTender == null){
				System.out.println("Nic nenalezeno");
			}
			tx.commit();
		} catch (HibernateException e) {
			if (tx != null) {
				tx.rollback();
			}
			throw e;
		} finally {
			sess.close();
		}
		return fTender;
	}
	
	/**
	 * Metoda pro načtení zadání z databáze.
	 * 
	 * @param id - id zakázky v databázi
	 * @return
	 */
	public Tender findById(long id){
		Session sess = HibernateUtil.getSessionFactory().openSession();
		Transaction tx = null;
		try {
			tx = sess.beginTransaction();
			// get returns null when no row has this id; the session is still closed in finally,
			// leaving the returned tender detached.
			Tender tender = (Tender) sess.get(Tender.class, id);
			return tender;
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
	 * Metoda pro nalezení zakázek, jejichž zadavatel leží do zadané vzdálenosti od pozice.
	 * 
	 * @param distance
	 * @param longitude
	 * @param latitude
	 * @return
	 */
	public List<Tender> findByDistanceFromPositoin(Integer distance,
			Float longitude, Float latitude){
		// Any missing argument makes the method return null rather than an empty list, so callers
		// must check for null.
		if (distance != null && longitude != null
				&& latitude != null) {

			// The caller's position is built as 'POINT(lon lat)' text from the two parameters,
			// longitude first. It is transformed into the same reference system 2065 as the stored
			// GPS point, so ST_DWithin measures distance in that system's units. The LEFT JOINs
			// reach the point through the tender's legal entity and its address point.
			String sql = 
					"SELECT {tender.*}, town.name  " +
					"FROM tender tender " +
					"LEFT JOIN legal_entity legalEntity " +
					"ON (tender.legal_entity_id = legalEntity.id) "+
					"LEFT JOIN address_point addressPoint " +
					"ON (legalEntity.address_point_id = addressPoint.id) " +
					"LEFT JOIN town town " +
					"ON (addressPoint.town_id = town.id) "+
					// POSTGIS FUNCTION
					"WHERE ST_DWithin("+ 
					// SOURCE coordinate transformed
					"ST_Transform(addressPoint.gps,2065)," +
					// MY POSITION coordinate transformed
					"ST_Transform(ST_GeometryFromText('POINT(' || :lon || ' ' || :lat || ')',4326), 2065),"
							+" :distance) order by legalEntity.id;";

			Session sess = HibernateUtil.getSessionFactory().openSession();
			Transaction tx = null;
			try {
				tx = sess.beginTransaction();
				// addEntity maps the columns selected by {tender.*} onto Tender objects under the
				// alias "tender".
				Query query = sess.createSQLQuery(sql)
						.addEntity("tender", Tender.class)
						.setParameter("lon", longitude)
						.setParameter("lat", latitude)
						.setParameter("distance", distance);
				List<Tender> tenders = query.list();
				return tenders;
			} catch (HibernateException e) {
				if (tx != null) {
					tx.rollback();
				}
				throw e;
			} finally {
				sess.close();
			}
		} else {
			return null;
		}
	}
	
	/*********************************************************************
	 * 
	 * OPERACE NAD KRITERII
	 * 
	 *********************************************************************/
	
	/**
	 * Metoda pro nalezeni zakazek, ktere splnuji kriteria vyhledavani.
	 * 
	 * @param criteria
	 * @return tendersForNotification
	 */
	@Override
	public List<Tender> findByCriteria(cz.velterix.notification.domain.Criteria criteria) {
		
		List<Tender> tenders = null;
		// Only tenders in one of the two listed states are ever returned, and distinct removes
		// duplicate rows produced by joins.
		String sql = "select distinct tender from Tender tender where (tender.state.state = 'ZŘ - Příjem nabídek' or tender.state.state ='Zadávací řízení') ";
		
		Set<CpvSection> cpvSections = criteria.getCpvSections();				
		// An empty set becomes null here, so the CPV branch below is skipped both for no set and
		// for an empty one.
		CpvSection[] cpvSectionsArr = (cpvSections != null) && (cpvSections.size() > 0) ? cpvSections.toArray(new CpvSection[cpvSections.size()]) : null;
		
		Set<Region> regions = criteria.getRegions();		
		// An empty region set still yields an array, of length zero, which the length check below
		// filters out.
		Region[] regionsArr = (regions != null) ? regions.toArray(new Region[regions.size()]) : null;
		
		String keywords = criteria.getKeywords();					
		
		Float estimatedValueFrom = criteria.getValueFrom();
		Float estimatedValueTo = criteria.getValueTo();
				
		String submitterIdNo = criteria.getContrAuthIdNo();
		
		String submitterName = criteria.getContrAuthName();		
		
		//region cpvSections
		
		if ((cpvSectionsArr != null) && (cpvSectionsArr.length > 0)) {
			// This replaces the whole base query with a join variant, so it must run before
			// any other fragment is appended. For two sections it adds "(
			// cpvCategory.cpvSection.number = :section0 or cpvCategory.cpvSection.number =
			// :section1 ) ".
			sql = "select distinct tender from Tender tender join tender.cpvCategories as cpvCategory where (tender.state.state = 'ZŘ - Příjem nabídek' or tender.state.state ='Zadávací řízení') and (";
		
			for (int i = 0; i < cpvSectionsArr.length; i++) {

				sql += " cpvCategory.cpvSection.number = :section" + i + " ";
				if ((cpvSectionsArr.length >= 2)
						&& (i <= cpvSectionsArr.length - 2)) {
					sql = sql + "or";
				}
			}
			sql += ") ";
		}
		
		//end region cpvSections
		
		//region regions
		
		if ((regionsArr != null) && (regionsArr.length > 0)) {
			// Regions are matched through the contracting authority's address point. For three
			// regions this adds "and ( ... = :region0 or ... = :region1 or ... = :region2 ) ",
			// since "or" follows every item except the last.
			sql +="and (";
		
			for (int i = 0; i < regionsArr.length; i++) {
					
				sql += " tender.contractingAuthority.addressPoint.region.name = :region"+ i +" ";
				if((regionsArr.length >= 2) && (i <= regionsArr.length-2) ){
					sql = sql+"or";
				}
			}
			sql +=") ";			
		}	
		
		//end region regions
			
		//region keywords
		
		if((keywords != null) && (!keywords.trim().equals(""))){			
			// Each keyword token must occur in either the description or the name, and tokens are
			// joined with "or", so matching any single word is enough.
			sql +="and (";
			
			// Keywords are split on runs of whitespace, so no token is empty.
			String[] arrayFromKeywords = keywords.trim().split("\\s+");
			
			for (int i = 0; i < arrayFromKeywords.length; i++) {
				sql += " tender.description like :keyword"+ i +" or tender.name like :keyword"+ i +" ";
				if((arrayFromKeywords.length >= 2) && (i <= arrayFromKeywords.length-2) ){
					sql = sql+"or";
				}
			}
			sql +=") ";
		}
		
		//region price
		
		if((estimatedValueFrom != null) && (estimatedValueTo != null)){			
			// between is inclusive. With valueFrom 1000 and valueTo 5000 a tender valued exactly
			// 5000 qualifies. When only one bound is set, one of the two one-sided comparisons
			// below is used instead, and at most one of the three branches runs.
			sql +="and (";
			sql +=" tender.estimatedValue between :estimatedValueFrom and :estimatedValueTo ) ";
		}
		
		if((estimatedValueFrom != null) && (estimatedValueTo == null)){
			sql +="and (";
			sql +=" tender.estimatedValue >= :estimatedValueFrom ) ";
		}
		
		if((estimatedValueTo != null) && (estimatedValueFrom == null)){
			sql +="and (";
			sql +=" tender.estimatedValue <= :estimatedValueTo ) ";
		}
		
		//end region price
		
		//region SubmitterIdNo
		
		if((submitterIdNo != null) && (!submitterIdNo.trim().equals(""))){			
			// Emptiness is checked on the trimmed value, but the untrimmed value is bound later,
			// so surrounding spaces take part in the exact comparison.
			sql +="and (";			
			sql += " tender.contractingAuthority.identificationNumber = :submitterIdNo ) ";		
		}
		
		//end region SubmitterIdNo
		
		//region SubmitterName
		
		if((submitterName != null) && (!submitterName.trim().equals(""))){			
			sql +="and (";			
			// The contracting authority's name must match exactly, not by the like pattern used
			// for keywords.
			sql += " tender.contractingAuthority.name = :submitterName ) ";		
		}
		
		//end region SubmitterName

		Session session = HibernateUtil.getSessionFactory().openSession();		
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			Query query = session.createQuery(sql);			
			
			// When the query text equals one of these two fixed strings, no parameters are bound.
			// Otherwise each binding below repeats the condition that appended its placeholder, so
			// every name set has a matching placeholder in the query.
			if (sql.equals("select distinct tender from Tender tender where (tender.state.state = 'ZŘ - Příjem nabídek' or tender.state.state ='Zadávací řízení') and")||
				sql.equals("select distinct tender from Tender tender join tender.cpvCategories as cpvCategory where (tender.state.state = 'ZŘ - Příjem nabídek' or tender.state.state ='Zadávací řízení') and (")) {
				// v dotazu nejsou žádné parametry k nastavení
			} else{
				if((cpvSectionsArr != null) && (cpvSectionsArr.length > 0)){
					for (int i = 0; i < cpvSectionsArr.length; i++) {
						// Indices follow the same array order used when the section placeholders
						// were appended.
						query.setParameter("section"+i , cpvSectionsArr[i].getNumber());
					}
				}
				
				if((regionsArr != null) && (regionsArr.length > 0)){
					for (int i = 0; i < regionsArr.length; i++) {
						query.setParameter("region"+i ,regionsArr[i].getName());
					}
				}
					
				if((keywords != null) && (!keywords.trim().equals(""))){
					// Splitting again with the same trim and regex reproduces the token list, so
					// keywordN binds to the Nth token appended earlier.
					String[] arrayFromKeywords = keywords.trim().split("\\s+");
					for (int i = 0; i < arrayFromKeywords.length; i++) {
						// Wrapping in % makes like match the token anywhere in the text, for
						// example "%road%" for the token road.
						query.setParameter("keyword"+i ,"%" + arrayFromKeywords[i].trim() + "%");
					}
				}			
				if((estimatedValueFrom != null) && (estimatedValueTo != null)){					
					query.setParameter("estimatedValueFrom" , estimatedValueFrom);
					query.setParameter("estimatedValueTo" , estimatedValueTo);
				}
				
				if((estimatedValueFrom != null) && (estimatedValueTo == null)){
					query.setParameter("estimatedValueFrom" , estimatedValueFrom);
				}
				
				if((estimatedValueTo != null) && (estimatedValueFrom == null)){
					query.setParameter("estimatedValueTo" , estimatedValueTo);
				}
				
				if((submitterIdNo != null) && (!submitterIdNo.trim().equals(""))){
					query.setParameter("submitterIdNo" , submitterIdNo);
				}
				
				if((submitterName != null) && (!submitterName.trim().equals(""))){
					query.setParameter("submitterName" , submitterName);
				}
			}
			
			// list returns every matching tender, or an empty list when nothing matches.
			tenders = query.list();
		}catch (HibernateException e) {
			if (tx != null) {
				tx.rollback();
			}
			throw e;
		} finally {
			session.close();
		}
		
		return tenders;
	}
	
	
}
