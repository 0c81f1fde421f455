/*
 * Resolves incoming tenders against stored data, and passes listing, lookup, criteria search and
 * saving to a HibernateTenderDao created per call. findOrCreate writes nothing for the tender
 * itself, though resolving the contracting authority can store address points and streets;
 * saveOrUpdate is the method that hands a tender to the DAO.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.dao.HibernateTenderDao;
import cz.velterix.notification.dao.TenderDao;
import cz.velterix.notification.domain.CpvCategory;
import cz.velterix.notification.domain.Criteria;
import cz.velterix.notification.domain.LegalEntity;
import cz.velterix.notification.domain.State;
import cz.velterix.notification.domain.Tender;
import cz.velterix.notification.domain.TenderMarket;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TenderServiceImpl implements TenderService
{
	public Tender findOrCreate(Tender tender)
	{
		if(tender == null)
			return null;

		Tender fTender = null;
		Tender focTender = null;

		// A tender is identified by its market name plus its id on that market, so the tender must
		// carry a non-null market.
		fTender = new HibernateTenderDao().findByTenderMarketNameAndIdOnTenderMarket(tender.getTenderMarket().getName(), tender.getIdOnTenderMarket());

		if(fTender != null)
		{
			focTender = fTender;
			return focTender;
		}

		focTender = tender;
		TenderMarket fTenderMarket = new TenderMarketService().findOrCreate(tender.getTenderMarket());
		LegalEntity fContractingAuthority = new LegalEntityService().findOrCreate(tender.getContractingAuthority());
		State fState = new StateService().findOrCreate(tender.getState());

		focTender.setState(fState);
		focTender.setTenderMarket(fTenderMarket);
		focTender.setContractingAuthority(fContractingAuthority);

		// Each category is swapped for its resolved counterpart, and the set keeps equal resolved
		// entries only once. An empty category set leaves the original set in place, and the
		// category set itself must be non-null.
		Set<CpvCategory> fCpvCategories = new HashSet<CpvCategory>();

		if(!tender.getCpvCategories().isEmpty())
		{
			for(CpvCategory cpvCategory : tender.getCpvCategories())
			{
				CpvCategory fCpvCategory = new CpvCategoryService().findOrCreate(cpvCategory);
				fCpvCategories.add(fCpvCategory);
			}

			focTender.setCpvCategories(fCpvCategories);

			return focTender;
		}	

		return focTender;
	}	
	
	@Override
	public List<Tender> getTenders()
	{
		TenderDao tenderDao = new HibernateTenderDao();
		return tenderDao.findAll();
	}
	
	@Override
	public Tender getTender(Long id)
	{
		TenderDao tenderDao = new HibernateTenderDao();
		return tenderDao.findById(id);
	}
	
	@Override
	public List<Tender> findByCriteria(Criteria criteria)
	{
		TenderDao tenderDao = new HibernateTenderDao();
		return tenderDao.findByCriteria(criteria);
	}
	
	@Override
	public void saveOrUpdate(Tender tender)
	{
		TenderDao tenderDao = new HibernateTenderDao();
		tenderDao.saveOrUpdate(tender);
	}
}
