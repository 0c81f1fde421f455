/*
 * Resolves CPV categories by category number and, for a set of them, makes categories sharing a
 * section number point at one common CpvSection instance. The set method resolves each category,
 * collects their sections, keeps one section per distinct number and reassigns it. It then merges
 * every resolved category back into the result, so categories without a section are kept too.
 */
package cz.velterix.tenderaggregatordatamining.services;

import cz.velterix.tenderaggregatordatamining.dao.CpvCategoryDao;
import cz.velterix.tenderaggregatordatamining.domain.CpvCategory;
import cz.velterix.tenderaggregatordatamining.domain.CpvSection;

import java.util.HashSet;
import java.util.Set;

public class CpvCategoryServiceImpl {

	/**
	 * Matches only on the category number. An unmatched category comes back as the given object,
	 * unsaved.
	 */
	public CpvCategory findOrCreate(CpvCategory cpvCategory) {
		if(cpvCategory==null)
			return null;
		CpvCategory fCpvCategory=null;
		CpvCategory focCpvCategory=null;
		
		fCpvCategory = new CpvCategoryDao().findByCategoryNumber(cpvCategory.getNumber());
		focCpvCategory = fCpvCategory!=null?fCpvCategory:cpvCategory;
		return focCpvCategory;
	}

	/**
	 * Null input gives null, and an empty set also gives null because fCpvCategories is only
	 * created for a non-empty input.
	 */
	public Set<CpvCategory> findOrCreateCpvCategories(Set<CpvCategory> cpvCategories) {
		Set<CpvCategory> fCpvCategories=null;
		if(cpvCategories==null)
			return null;
		else if(!cpvCategories.isEmpty()){
			fCpvCategories=new HashSet<CpvCategory>();
			CpvCategory fCpvCategory=null;
				for(CpvCategory cpvCategory : cpvCategories){
					fCpvCategory = findOrCreate(cpvCategory);
					fCpvCategories.add(fCpvCategory);
				}

			// Sections come from the resolved categories, which may be database rows, and those
			// without a section are skipped.
			Set<CpvSection> cpvSections = new HashSet<CpvSection>();
			for(CpvCategory cpvCategory : fCpvCategories){
				if(cpvCategory.getCpvSection()!=null){
					cpvSections.add(cpvCategory.getCpvSection());
				}
			}
			
			
			//vyber jenom unikatni oddily CPV u jednotlivych CPV kategorii
			Set<String> cpvSectionNumbers = new HashSet<String>();
			for(CpvSection cpvS : cpvSections){
						cpvSectionNumbers.add(cpvS.getNumber());
			}
			Set<CpvSection> cpvSectionsUnique = new HashSet<CpvSection>();
			String number;
			// For each distinct number the first section found with that number wins. Example: two
			// categories whose sections are separate objects A and B, both numbered "03", both end
			// up pointing at whichever of A or B is met first.
			for(String cpvSectionNumber : cpvSectionNumbers){
				for(CpvSection c : cpvSections){
					number = c!=null?c.getNumber():null;
					System.out.println("number: " + number + " " + " cpvSectionNumber: " + cpvSectionNumber);
					if(number!=null){
						if(cpvSectionNumber.equals(number)){
							cpvSectionsUnique.add(c);
							break;
						}
					}
				}
			}
			
			//Bude potreba prirazeni k CpvCategory z DB.
			//K CPV Category kterou jsme vlozil do Tender pomoci metody findOrCreate chybi CPV Section
			Set<CpvCategory> cpvCategoriesUnique = new HashSet<CpvCategory>();
			for(CpvSection cpvSection : cpvSectionsUnique){
				for(CpvCategory cpvCategory :fCpvCategories){
					if(cpvCategory.getCpvSection()!=null){
						if(cpvCategory.getCpvSection().getNumber()!=null){
							if(cpvSectionsUnique!=null){
								if(cpvCategory.getCpvSection().getNumber().equals(cpvSection.getNumber())){
									// This changes the section of the resolved category objects
									// themselves, including any returned by the DAO.
									cpvCategory.setCpvSection(cpvSection);
									cpvCategoriesUnique.add(cpvCategory);
								}
							}
						}
					}
				}	
			}
			// Categories without a section (not in the code list) are kept, to be stored with the tender.
			cpvCategoriesUnique.addAll(fCpvCategories);
			// After the addAll this set holds every resolved category, so it replaces
			// fCpvCategories whenever the input was non-empty.
			if(!cpvCategoriesUnique.isEmpty()){
				fCpvCategories=cpvCategoriesUnique;
			}
			
			return fCpvCategories;
		}
		
		return fCpvCategories;
	}


}
