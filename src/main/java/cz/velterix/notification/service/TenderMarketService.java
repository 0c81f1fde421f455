/*
 * Resolves a tender market to the stored one matching it by example, or returns the passed object
 * unchanged when there is no match; null gives null and nothing is written.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.dao.TenderMarketDao;
import cz.velterix.notification.domain.TenderMarket;

public class TenderMarketService
{
	public TenderMarket findOrCreate(TenderMarket tenderMarket)
	{
		if(tenderMarket == null)
			return null;

		TenderMarket fTenderMarket = null;
		TenderMarket focTenderMarket = null;

		fTenderMarket = new TenderMarketDao().findByExample(tenderMarket);

		focTenderMarket = fTenderMarket != null ? fTenderMarket : tenderMarket;

		return focTenderMarket;
	}

}
