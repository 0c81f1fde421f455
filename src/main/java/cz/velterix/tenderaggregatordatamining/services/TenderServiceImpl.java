/*
 * Resolves an incoming Tender against stored data and delegates market-scoped queries and deletes
 * to a fresh HibernateTenderDao on each call. findOrCreate either returns the existing tender with
 * refreshed state and update time, or prepares the given tender by resolving its market,
 * contracting authority, state and CPV categories and stamping its times. Nothing is saved by
 * findOrCreate itself. Four interface methods, getTenders, getTender, findByCriteria and
 * saveOrUpdate, return null or do nothing.
 */
package cz.velterix.tenderaggregatordatamining.services;

import cz.velterix.tenderaggregatordatamining.dao.HibernateTenderDao;
import cz.velterix.tenderaggregatordatamining.dao.TenderDao;
import cz.velterix.tenderaggregatordatamining.domain.LegalEntity;
import cz.velterix.tenderaggregatordatamining.domain.State;
import cz.velterix.tenderaggregatordatamining.domain.Tender;
import cz.velterix.tenderaggregatordatamining.domain.TenderMarket;

import java.util.Calendar;
import java.util.List;

import org.hibernate.Criteria;

/**
 * Sluzba pokryvajici metody nad tabulkou Tender
 */
public class TenderServiceImpl implements TenderService{
	
	/**
	 * An existing tender is identified by market name plus its id on that market, so
	 * tender.getTenderMarket() must be non-null.
	 */
	public Tender findOrCreate(Tender tender) {
		if(tender==null)
			return null;
		Tender fTender=null;
		Tender focTender=null;
		
		//1. Existuje tato zakazka v DB ?
			//Pokud Ano vrat ji a aktualizuj stav
		fTender = new HibernateTenderDao().findByTenderMarketNameAndIdOnTenderMarket(tender.getTenderMarket().getName(), tender.getIdOnTenderMarket());
		
		if(fTender!=null){
			focTender = fTender;
			// The incoming tender's state overrides the stored one, resolved to a stored State
			// when one matches.
			State fState = new StateServiceImpl().findOrCreate(tender.getState());
			focTender.setState(fState);
			// Only the update time is refreshed, so the stored creation time is kept.
			Calendar curentDateTime = Calendar.getInstance();
			focTender.setUpdated(curentDateTime);
			return focTender;
		}
		
			
			//Pokud ne pokracuj
		//2. Existuje tender market, ktery nam zadanou zakazku nabídl?
			//Pokud Ano vrat ho, Pokud ne pokracuj s timto sam
		//3. Existuje subjekt s danym IdentificationNumberem
			//Pokud Ano vrat jej, pokud ne tak se pokus vygenerovat ho
			//z naseho backgroud serveru
		fTender = tender;
		
		// Resolving the contracting authority can reach ARES and geocoding through
		// LegalEntityServiceImpl and AddressPointServiceImpl, which may save addresses and streets
		// even though the tender itself is not saved here.
		TenderMarket fTenderMarket = new TenderMarketServiceImpl().findOrCreate(tender.getTenderMarket());
		LegalEntity fContractingAuthority = new LegalEntityServiceImpl().findOrCreate(tender.getContractingAuthority());
		State fState = new StateServiceImpl().findOrCreate(tender.getState());
		focTender = fTender;
		focTender.setState(fState);
		focTender.setTenderMarket(fTenderMarket);
		focTender.setContractingAuthority(fContractingAuthority);
		// One Calendar instance is shared, so created and updated hold the same moment for a new
		// tender.
		Calendar curentDateTime = Calendar.getInstance();
		focTender.setCreated(curentDateTime);
		focTender.setUpdated(curentDateTime);
		// CPV categories are resolved last, and a null or empty category set leaves the tender
		// with null categories.
		focTender.setCpvCategories(new CpvCategoryServiceImpl().findOrCreateCpvCategories(tender.getCpvCategories()));
		return focTender;
	}




	@Override
	public List<Tender> getTenders() {
		return null;
	}




	@Override
	public Tender getTender(Long id) {
		return null;
	}




	@Override
	public List<Tender> findByCriteria(Criteria criteria) {
		return null;
	
	}
	
	




	@Override
	public void saveOrUpdate(Tender tender) {
		return ;
		
	}
	
	
	@Override
	public Tender findOldestActiveTender(String tenderMarketName) {
		TenderDao tenderDao = new HibernateTenderDao();
		return tenderDao.findOldestActiveTender( tenderMarketName);
		
	}
	
	@Override
	public List<Tender> findByTenderMarket( String tenderMarketName) {
		TenderDao tenderDao = new HibernateTenderDao();
		return tenderDao.findByTenderMarket(tenderMarketName);
		
	}
	
	/**
	 * Deletes by the tender's system number on its market, whereas the overload below deletes by
	 * the database id.
	 */
	public void deleteTender(String sysNumberOnTenderMarket){
		TenderDao tenderDao = new HibernateTenderDao();
		tenderDao.deleteTender(sysNumberOnTenderMarket);
	}
	
	public void deleteTender(Long id) {
		TenderDao tenderDao = new HibernateTenderDao();
		tenderDao.deleteTender(id);
	}

	@Override
	public Tender findLastCreatedTenderOnTenderMarket(String tenderMarketName) {
		TenderDao tenderDao = new HibernateTenderDao();
		return tenderDao.findLastCreatedTenderOnTenderMarket(tenderMarketName);
	}




	@Override
	public Tender findYoungestNonActiveTender(String tenderMarketName) {
		TenderDao tenderDao = new HibernateTenderDao();
		return tenderDao.findYoungestNonActiveTender(tenderMarketName);
	}


}
