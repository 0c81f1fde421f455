/*
 * Spring service that forwards each CPV section call to the injected CpvSectionDao inside a
 * transaction, adding no logic of its own.
 */
package cz.velterix.tenderaggregatorportlet.service;

import cz.velterix.tenderaggregatorportlet.dao.CpvSectionDao;
import cz.velterix.tenderaggregatorportlet.domain.CpvSection;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("cpvSectionService")
public class CpvSectionServiceImpl implements CpvSectionService {
    /**
     * The qualifier binds the bean named cpvSectionDao, so renaming that bean breaks injection.
     */
    @Autowired
    @Qualifier("cpvSectionDao")
    private CpvSectionDao cpvSectionDao;

    @Override
    @Transactional
    public List<CpvSection> getCpvSections() {
        return cpvSectionDao.getCpvSections();
    }
    
    @Override
    @Transactional
    public CpvSection getCpvSection(Integer id) {
        // Unlike the other lookups, this one uses the generic findById rather than a dedicated
        // getter.
        return cpvSectionDao.findById(id);
    }
    
    @Override
    @Transactional
    public Set<CpvSection> getByNumbers(String[] cpvSectionsNumbers) {
        return cpvSectionDao.getByNumbers(cpvSectionsNumbers);
    }
}
