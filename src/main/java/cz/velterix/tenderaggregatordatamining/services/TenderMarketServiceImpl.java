/*
 * Looks up a TenderMarket by example through TenderMarketDao. It returns the stored match, or else
 * the given market unsaved so the caller can still attach it to a tender. Null input gives null.
 */
package cz.velterix.tenderaggregatordatamining.services;

import cz.velterix.tenderaggregatordatamining.dao.TenderMarketDao;
import cz.velterix.tenderaggregatordatamining.domain.TenderMarket;

/**
 * Sluzba pokryvajici metody nad tabulkou TenderMarket
 */
public class TenderMarketServiceImpl {
	
	public TenderMarket findOrCreate(TenderMarket tenderMarket) {
		if(tenderMarket==null)
			return null;
		TenderMarket fTenderMarket=null;
		TenderMarket focTenderMarket=null;
		
		fTenderMarket = new TenderMarketDao().findByExample(tenderMarket);
		focTenderMarket = fTenderMarket!=null?fTenderMarket:tenderMarket;
		return focTenderMarket;
	}



}
