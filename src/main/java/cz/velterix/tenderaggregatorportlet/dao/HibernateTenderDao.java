/*
 * Reads Tender entities through Hibernate for the Spring bean named "tenderDao", always via the
 * injected SessionFactory's current session, so callers must run where such a session is bound.
 * getTendersByParameters assembles an HQL query from whichever search criteria are filled in,
 * joining each to earlier ones with a caller-chosen operator vetted by logicalOperator. It then
 * binds the named parameters in a second pass that must mirror the building pass exactly. The
 * other methods list tenders newest first and load one by primary key.
 */
package cz.velterix.tenderaggregatorportlet.dao;

import cz.velterix.tenderaggregatorportlet.domain.Tender;

import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Concrete Tender Dao class.
 * 
 */
@Repository("tenderDao")
public class HibernateTenderDao extends HibernateGenericDao<Tender, Long>
		implements TenderDao {

	/**
	 * Shared by every query method; getCurrentSession ties each query to the session of the
	 * surrounding context instead of opening a new one.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	@Override
	public List<Tender> getTenders() {
		// Returns every tender, sorted by creation time with the newest first.
		Query query = sessionFactory.getCurrentSession().createQuery(
				"from Tender as tender order by tender.created desc");
		List<Tender> tenders = query.list();

		return tenders;
	}

	@Override
	public List<Tender> getTenderByQuery(List<String> parameters,
			List<String> operators, List<String> values) {
		Query query = sessionFactory.getCurrentSession().createQuery(
				"from Tender as tender where tender.id=1173");
		List<Tender> tenders = query.list();

		return tenders;
	}

	@Override
	public List<Tender> getTenderByQuery(List<String> parameters,
			List<String> operators, String[] values) {
		Query query = sessionFactory
				.getCurrentSession()
				.createQuery(
						"select distinct tender from Tender tender join tender.cpvCategories as cpvCategory where cpvCategory.cpvSection.number='44000000-0' and tender.name='Nákup dílenského materiálu'");
		List<Tender> tenders = query.list();

		return tenders;
	}

	/**
	 * Method for getting tenders by query parameters.
	 * 
	 * @param tenderName
	 *            Name of the tender
	 * @param operator1
	 *            Operator joining the submitter name condition
	 * @param submitterName
	 *            Name of the submitter
	 * @param operator2
	 *            Operator joining the submitter identification number condition
	 * @param submitterIdNo
	 *            Identification number of the submitter
	 * @param operator3
	 *            Operator joining the states condition
	 * @param states
	 *            List of chosen states
	 * @param operator4
	 *            Operator joining the regions condition
	 * @param regions
	 *            List of chosen regions
	 * @param operator5
	 *            Operator joining the sections condition
	 * @param sections
	 *            List of chosen sections
	 * @param operator6
	 *            Operator joining the keywords condition
	 * @param keyWords
	 *            String with keywords
	 * @param operator8
	 *            Operator joining the start date conditions
	 */
	@Override
	public List<Tender> getTendersByParameters(String tenderName,
			String operator1, String submitterName, String operator2,
			String submitterIdNo, String operator3, String[] states,
			String operator4, String[] regions, String operator5,
			String[] sections, String operator6, String keyWords,
			String operator7, Date deadlineFrom, Date deadlineTo, String operator8, Date startDateFrom, Date startDateTo, String operator9, Float estimatedValueFrom, Float estimatedValueTo) {
		// Stays null when no criterion is filled in, because the query is then never run.
		List<Tender> tenders = null;
		// Each block below appends its clause only when its criterion is present; the operator
		// argument before a clause is used only if an earlier criterion was present, so an unused
		// operator may be null. Example: tenderName "X", states {"A","B"}, operator3 "and" builds
		// "... where tender.name = :tenderName  and  ( tender.state.state = :state0 or
		// tender.state.state = :state1 ) ".
		String sql = "select distinct tender from Tender as tender where";

		// Creating query
		if ((tenderName != null) && (!tenderName.trim().equals(""))) {
			sql += " tender.name = :tenderName ";
		}

		// A name that is null or only whitespace counts as absent here and in every later presence
		// check, so a blank string never adds a clause or a parameter.
		if ((submitterName != null) && (!submitterName.trim().equals(""))) {
			if ((tenderName != null) && (!tenderName.trim().equals(""))) {
				sql += logicalOperator(operator1);
			}

			sql += " tender.contractingAuthority.name = :submitterName ";
		}

		if ((submitterIdNo != null) && (!submitterIdNo.trim().equals(""))) {
			if (((tenderName != null) && (!tenderName.trim().equals("")))
					|| ((submitterName != null) && (!submitterName.trim()
							.equals("")))) {
				sql += logicalOperator(operator2);
			}

			sql += " tender.contractingAuthority.identificationNumber = :submitterIdNo ";
		}

		if (states != null) {
			if (((tenderName != null) && (!tenderName.trim().equals("")))
					|| ((submitterName != null) && (!submitterName.trim()
							.equals(""))) || ((submitterIdNo != null) && (!submitterIdNo.trim().equals("")))) {
				sql += logicalOperator(operator3);
			}

			// Multi-valued criteria are bracketed so their internal "or" chain stays one unit;
			// single-value clauses are not bracketed, so with mixed operators HQL precedence
			// applies, where "and" binds tighter than "or": a or b and c means a or (b and c).
			sql += " (";
			for (int i = 0; i < states.length; i++) {
				sql += " tender.state.state = :state" + i + " ";

				// Adds "or" between alternatives but not after the last one: with three states the
				// clauses are joined as (state0 or state1 or state2).
				if ((states.length >= 2) && (i <= (states.length - 2))) {
					sql += "or ";
				}
			}
			sql += ") ";
		}

		if (regions != null) {
			if (((tenderName != null) && (!tenderName.trim().equals("")))
					|| ((submitterName != null) && (!submitterName.trim()
							.equals(""))) || ((submitterIdNo != null) && (!submitterIdNo.trim().equals(""))) || (states != null)) {
				sql += logicalOperator(operator4);
			}

			sql += " (";
			for (int i = 0; i < regions.length; i++) {
				sql += " tender.contractingAuthority.addressPoint.region.name = :region"
						+ i + " ";

				if ((regions.length >= 2) && (i <= (regions.length - 2))) {
					sql += "or ";
				}
			}
			sql += ") ";
		}

		if (sections != null) {
			// Section conditions go through the tender's CPV categories, so the base query is
			// rewritten to join them under the alias cpvCategory; the join yields one row per
			// matching category, and "distinct" collapses these back to one tender each.
			sql = sql
					.replaceAll(
							"select distinct tender from Tender as tender where",
							"select distinct tender from Tender tender join tender.cpvCategories as cpvCategory where");

			if (((tenderName != null) && (!tenderName.trim().equals("")))
					|| ((submitterName != null) && (!submitterName.trim()
							.equals(""))) || ((submitterIdNo != null) && (!submitterIdNo.trim().equals(""))) || (states != null) || (regions != null)) {
				sql += logicalOperator(operator5);
			}

			sql += " (";
			for (int i = 0; i < sections.length; i++) {
				sql += " cpvCategory.cpvSection.number = :section" + i + " ";

				if ((sections.length >= 2) && (i <= (sections.length - 2))) {
					sql += "or ";
				}
			}
			sql += ") ";
		}

		if ((keyWords != null) && (!keyWords.trim().equals(""))) {
			if (((tenderName != null) && (!tenderName.trim().equals("")))
					|| ((submitterName != null) && (!submitterName.trim()
							.equals(""))) || ((submitterIdNo != null) && (!submitterIdNo.trim().equals(""))) || (states != null) || (regions != null) || (sections != null)) {
				sql += logicalOperator(operator6);
			}

			// Keywords are separated by semicolons; String.split drops trailing empty pieces, so
			// "pump;valve;" gives two keywords.
			String[] arrayFromKeyWords = keyWords.trim().split(";");

			sql += " (";
			for (int i = 0; i < arrayFromKeyWords.length; i++) {
				// Each keyword contributes two ORed conditions, so n keywords produce 2n
				// alternatives joined only by "or", in one bracket.
				sql += " tender.description like :keyWord" + i
						+ " or tender.name like :keyWord" + i + " ";

				if ((arrayFromKeyWords.length >= 2)
						&& (i <= (arrayFromKeyWords.length - 2))) {
					sql += "or ";
				}
			}
			sql += ") ";
		}

		// operator7 links the whole deadline range to earlier criteria; when both bounds are given
		// the second is always joined with "and", forming deadlineFrom <= deadline <= deadlineTo.
		if (deadlineFrom != null) {
			if (((tenderName != null) && (!tenderName.trim().equals("")))
					|| ((submitterName != null) && (!submitterName.trim()
							.equals(""))) || ((submitterIdNo != null) && (!submitterIdNo.trim().equals(""))) || (states != null) || (regions != null) || (sections != null) || (keyWords != null && !keyWords.trim().equals(""))) {
				sql += logicalOperator(operator7);
			}
			
			sql += " tender.deadline >= :deadlineFrom ";
		}
		
		if (deadlineTo != null) {
			// The operator is added before the upper bound only when there is no lower bound,
			// since otherwise the lower bound already carried it.
			if ((((tenderName != null) && (!tenderName.trim().equals("")))
					|| ((submitterName != null) && (!submitterName.trim()
							.equals(""))) || ((submitterIdNo != null) && (!submitterIdNo.trim().equals(""))) || (states != null) || (regions != null) || (sections != null) || (keyWords != null && !keyWords.trim().equals("")))
					&& deadlineFrom == null) {
				sql += logicalOperator(operator7);
			}
			
			if(deadlineFrom != null) {
				// No spaces are needed around "and" because the previous clause ends with one and
				// the next begins with one.
				sql += "and";
			}
							
			sql += " tender.deadline <= :deadlineTo ";
		}

		// The presence check now also counts either deadline bound as an earlier criterion;
		// operator8 plays the same role for the start-date range as operator7 for the deadline.
		if (startDateFrom != null) {
			if (((tenderName != null) && (!tenderName.trim().equals("")))
					|| ((submitterName != null) && (!submitterName.trim()
							.equals(""))) || ((submitterIdNo != null) && (!submitterIdNo.trim().equals(""))) || (states != null) || (regions != null) || (sections != null) || (keyWords != null && !keyWords.trim().equals("")) || (deadlineFrom != null) || (deadlineTo != null)) {
				sql += logicalOperator(operator8);
			}
			
			sql += " tender.startDate >= :startDateFrom ";
		}
		
		if (startDateTo != null) {
			if ((((tenderName != null) && (!tenderName.trim().equals("")))
					|| ((submitterName != null) && (!submitterName.trim()
							.equals(""))) || ((submitterIdNo != null) && (!submitterIdNo.trim().equals(""))) || (states != null) || (regions != null) || (sections != null) || (keyWords != null && !keyWords.trim().equals("")) || (deadlineFrom != null) || (deadlineTo != null))
					&& startDateFrom == null) {
				sql += logicalOperator(operator8);
			}
			
			if(startDateFrom != null) {
				sql += "and";
			}
					
			sql += " tender.startDate <= :startDateTo ";
		}
		
		// operator9 joins the estimated-value range; the check counts every earlier criterion,
		// including all four date bounds.
		if (estimatedValueFrom != null) {
			if (((tenderName != null) && (!tenderName.trim().equals("")))
					|| ((submitterName != null) && (!submitterName.trim()
							.equals(""))) || ((submitterIdNo != null) && (!submitterIdNo.trim().equals(""))) || (states != null) || (regions != null) || (sections != null) || (keyWords != null && !keyWords.trim().equals("")) || (deadlineFrom != null) || (deadlineTo != null) || (startDateFrom != null) || (startDateTo != null)) {
				sql += logicalOperator(operator9);
			}
			
			sql += " tender.estimatedValue >= :estimatedValueFrom ";
		}
		
		if (estimatedValueTo != null) {
			if ((((tenderName != null) && (!tenderName.trim().equals("")))
					|| ((submitterName != null) && (!submitterName.trim()
							.equals(""))) || ((submitterIdNo != null) && (!submitterIdNo.trim().equals(""))) || (states != null) || (regions != null) || (sections != null) || (keyWords != null && !keyWords.trim().equals("")) || (deadlineFrom != null) || (deadlineTo != null) || (startDateFrom != null) || (startDateTo != null))
					&& estimatedValueFrom == null) {
				sql += logicalOperator(operator9);
			}
			
			if(estimatedValueFrom != null) {
				sql += "and";
			}
					
			sql += " tender.estimatedValue <= :estimatedValueTo ";
		}

		// If the string still equals one of the two bare prefixes, no criterion was added, and
		// running it would fail on a dangling "where".
		if (!sql.equals("select distinct tender from Tender as tender where")
				&& !sql
						.equals("select distinct tender from Tender tender join tender.cpvCategories as cpvCategory where")) {
			Query query = sessionFactory.getCurrentSession().createQuery(sql);

			// Parameters are bound under exactly the same conditions that added their clauses, so
			// each named parameter in the HQL gets a value and none is set that the query lacks.
			if ((tenderName != null) && (!tenderName.trim().equals(""))) {
				query.setParameter("tenderName", tenderName);
			}

			if ((submitterName != null) && (!submitterName.trim().equals(""))) {
				query.setParameter("submitterName", submitterName);
			}

			if ((submitterIdNo != null) && (!submitterIdNo.trim().equals(""))) {
				query.setParameter("submitterIdNo", submitterIdNo);
			}

			// Index i matches the suffix used when building, so states[0] binds :state0, states[1]
			// binds :state1 and so on; regions and sections follow the same scheme.
			if (states != null) {
				for (int i = 0; i < states.length; i++) {
					query.setParameter("state" + i, states[i]);
				}
			}

			if (regions != null) {
				for (int i = 0; i < regions.length; i++) {
					query.setParameter("region" + i, regions[i]);
				}
			}

			if (sections != null) {
				for (int i = 0; i < sections.length; i++) {
					query.setParameter("section" + i, sections[i]);
				}
			}

			if ((keyWords != null) && (!keyWords.trim().equals(""))) {
				// Split the same way as when building the query so the parameter names match
				String[] arrayFromKeyWords = keyWords.trim().split(";");

				for (int i = 0; i < arrayFromKeyWords.length; i++) {
					// The value is wrapped in "%" so LIKE matches it anywhere in the text: keyword
					// "pump" becomes "%pump%" and matches a name such as "Water pump repair".
					query.setParameter("keyWord" + i, "%"
							+ arrayFromKeyWords[i] + "%");
				}
			}
			
			if(deadlineFrom != null) {
				query.setParameter("deadlineFrom", deadlineFrom);
			}
			
			if(deadlineTo != null) {
				query.setParameter("deadlineTo", deadlineTo);
			}
			
			if(startDateFrom != null) {
				query.setParameter("startDateFrom", startDateFrom);
			}
			
			if(startDateTo != null) {
				query.setParameter("startDateTo", startDateTo);
			}
			
			if(estimatedValueFrom != null) {
				query.setParameter("estimatedValueFrom", estimatedValueFrom);
			}
			
			if(estimatedValueTo != null) {
				query.setParameter("estimatedValueTo", estimatedValueTo);
			}

			// Returns the matching tenders in no specified order, since the built HQL has no order
			// by clause.
			tenders = query.list();
		}

		return tenders;
	}

	@Override
	public Tender getTender(Long id) {
		// id is the primary key, so at most one row can match.
		String sql = "from Tender as tender where id= :id";
		Query query = sessionFactory.getCurrentSession().createQuery(sql);
		query.setParameter("id", id);

		// uniqueResult gives null when no tender has this id.
		Tender tender = (Tender) query.uniqueResult();
		return tender;
	}

	/**
	 * Turns an operator argument into an HQL connective padded with spaces, keeping its case: " OR
	 * " for "OR", " and " for " and ". Only "and" and "or" pass, ignoring case and surrounding
	 * whitespace; null or any other text throws IllegalArgumentException. Caller-supplied operator
	 * strings are spliced straight into the HQL, so this check keeps that spliced text limited to
	 * those two words.
	 */
	private static String logicalOperator(String operator) {
		String op = (operator == null) ? "" : operator.trim();
		if (op.equalsIgnoreCase("and") || op.equalsIgnoreCase("or")) {
			return " " + op + " ";
		}
		throw new IllegalArgumentException("Unsupported operator: " + operator);
	}
}
