package cz.velterix.tenderaggregatordatamining.services;

import cz.velterix.tenderaggregatordatamining.api.EconomicSubjectARES;
import cz.velterix.tenderaggregatordatamining.dao.LegalEntityDao;
import cz.velterix.tenderaggregatordatamining.domain.AddressPoint;
import cz.velterix.tenderaggregatordatamining.domain.LegalEntity;
import cz.velterix.tenderaggregatordatamining.domain.LegalForm;

/**
 * Sluzba pokryvajici metody nad tabulkou LegalEntity
 */
public class LegalEntityServiceImpl {
	
	/**
	 * Resolves the entity by identification number: first from the DB, then from ARES, else from
	 * the given object. Only in the last two cases are address and legal form resolved. Null gives
	 * null.
	 */
	public LegalEntity findOrCreate(LegalEntity legalEntity) {
		System.out.println("LEGAL ENTITY");
		if(legalEntity==null)
			return null;
		System.out.println("LEGAL ENTITY IS NOT NULL"); 
		LegalEntity fLegalEntity=null;
		LegalEntity focLegalEntity=null;
		
		//1. Zjisti zda je dany subjet v DB.
		//Pokud ano vrat jej. Pokud ne: pokracuj
		fLegalEntity = new LegalEntityDao().findByIdentificationNo(legalEntity.getIdentificationNumber());
		if(fLegalEntity!=null){
			focLegalEntity= fLegalEntity;
			System.out.println("LEGAL ENTITY NALEZENA V DB");
			return focLegalEntity;
		}
		//2. Najdi legalEntity na ARES-che, pokud je nalezne, najdi (nebo vytvor pokud neexistuje) ji adresu
		fLegalEntity = EconomicSubjectARES.getLegalEntityByIdNumber(legalEntity.getIdentificationNumber());
		// ARES data replaces the given entity entirely, and its own address and legal form are
		// resolved.
		if(fLegalEntity!=null){
			focLegalEntity= fLegalEntity;
			
			//pokud je nalezeno treba zkontrolovat adresu a FL
			//najdi prislusou AddressPoint nebo ji vytvor
			AddressPoint addressPoint = new AddressPointServiceImpl().findOrCreate(fLegalEntity.getAddressPoint());
			LegalForm legalForm = new LegalFormService().findOrCreate(fLegalEntity.getLegalForm());
			focLegalEntity.setAddressPoint(addressPoint);
			focLegalEntity.setLegalForm(legalForm);
			return focLegalEntity;
		}
		
		//3. Jinak pouzij zadanou LegalEntity a dohledej jeji adresu a pravni formu
		focLegalEntity= legalEntity;
		AddressPoint addressPoint = new AddressPointServiceImpl().findOrCreate(legalEntity.getAddressPoint());
		LegalForm legalForm = new LegalFormService().findOrCreate(legalEntity.getLegalForm());
		focLegalEntity.setAddressPoint(addressPoint);
		focLegalEntity.setLegalForm(legalForm);
		
		return focLegalEntity;
	}



}
