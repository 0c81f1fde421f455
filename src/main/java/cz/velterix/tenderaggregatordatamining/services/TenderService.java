/*
 * Declares the tender operations: listing and fetching tenders, querying with a Hibernate
 * Criteria, saving, and finding tenders scoped to a tender market by its name.
 */
package cz.velterix.tenderaggregatordatamining.services;

import cz.velterix.tenderaggregatordatamining.domain.Tender;

import java.util.List;

import org.hibernate.Criteria;

/**
 * Rozhrani sluzby pro praci se zakazkami
 */
public interface TenderService {

	public List<Tender> getTenders();

	public Tender getTender(Long id);

	public List<Tender> findByCriteria(Criteria criteria);	
	
	public void saveOrUpdate(Tender tender);
	
	/**
	 * These finders take the market's name, not its id, so implementations filter tenders by the
	 * related market's name.
	 */
	public Tender findOldestActiveTender(String tenderMarketName);
	
	public Tender findLastCreatedTenderOnTenderMarket(String tenderMarketName);
	
	public Tender findYoungestNonActiveTender(String tenderMarketName);
	
	public List<Tender> findByTenderMarket(String tenderMarketName);
	
}
