/*
 * Declares the persistence operations for Tender records: save or update, lookups by id, market
 * identifiers, URL or example tender, per-market age-based picks, a search by distance from a
 * point, and deletion by URL or id.
 */
package cz.velterix.tenderaggregatordatamining.dao;

import cz.velterix.tenderaggregatordatamining.domain.Tender;

import java.util.List;

public interface TenderDao {
	public void saveOrUpdate(Tender tender);
	public void update(Tender tender);
	/**
	 * The id on the market comes first and the URL second, the reverse of the order in the method
	 * name.
	 */
	public Tender findByUrlAndIdOnTenderMarket(String idOnTenderMarket, String urlOnTenderMarket);
	public Tender findOldestActiveTender(String tenderMarketName);
	public Tender findYoungestNonActiveTender(String tenderMarketName);
	public Tender findByTenderMarketNameAndIdOnTenderMarket(String tenderMarketName, String idOnTenderMarket);
	public Tender findByTender(Tender tender);
	public Tender findById(long tenderId);
	public Tender findLastCreatedTenderOnTenderMarket(String tenderMarketName);
	public List<Tender> findByDistanceFromPositoin(Integer distance, Float latitude, Float longitude);
	public List<Tender> findByTenderMarket(String tenderMarketName);
	public void deleteTender(String urlOnTenderMarket);
	public void deleteTender(Long tenderId);
}
