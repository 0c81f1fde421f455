/*
 * Resolves a legal entity by identification number in three steps: the database, then the
 * EconomicSubjectARES lookup, then the caller's own object. In the last two cases the entity's
 * address point and legal form are replaced by whatever their services resolve, and the entity
 * itself is not saved here. Progress messages are printed to standard output.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.api.EconomicSubjectARES;
import cz.velterix.notification.dao.LegalEntityDao;
import cz.velterix.notification.domain.AddressPoint;
import cz.velterix.notification.domain.LegalEntity;
import cz.velterix.notification.domain.LegalForm;

public class LegalEntityService
{
	public LegalEntity findOrCreate(LegalEntity legalEntity)
	{
		System.out.println("LEGAL ENTITY");

		if(legalEntity == null)
			return null;
		
		System.out.println("LEGAL ENTITY IS NOT NULL");

		LegalEntity fLegalEntity = null;
		LegalEntity focLegalEntity = null;

		fLegalEntity = new LegalEntityDao().findByIdentificationNo(legalEntity.getIdentificationNumber());

		if(fLegalEntity != null)
		{
			focLegalEntity = fLegalEntity;
			System.out.println("LEGAL ENTITY NALEZENA V DB");
			return focLegalEntity;
		}
		
		fLegalEntity = EconomicSubjectARES.getLegalEntityByIdNumber(legalEntity.getIdentificationNumber());

		if(fLegalEntity != null)
		{
			focLegalEntity = fLegalEntity;
			
			// AddressPointService may return null, in which case the entity ends up with no
			// address point.
			AddressPoint addressPoint = new AddressPointService().findOrCreate(fLegalEntity.getAddressPoint());
			LegalForm legalForm = new LegalFormService().findOrCreate(fLegalEntity.getLegalForm());
			
			focLegalEntity.setAddressPoint(addressPoint);
			focLegalEntity.setLegalForm(legalForm);
							
			return focLegalEntity;	
		}

		// Neither the database nor the lookup knew the number, so the argument itself is completed
		// and returned.
		focLegalEntity = legalEntity;

		AddressPoint addressPoint = new AddressPointService().findOrCreate(legalEntity.getAddressPoint());
		LegalForm legalForm = new LegalFormService().findOrCreate(legalEntity.getLegalForm());
		
		focLegalEntity.setAddressPoint(addressPoint);
		focLegalEntity.setLegalForm(legalForm);

		return focLegalEntity;
	}
}
