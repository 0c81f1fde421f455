/*
 * Spring service that passes tender reads and searches to the injected TenderDao, with each public
 * method wrapped in a transaction. The search methods add nothing to the DAO result: they hold it
 * in a local list and return it. All filtering rules therefore live in the DAO.
 */
package cz.velterix.tenderaggregatorportlet.service;

import cz.velterix.tenderaggregatorportlet.dao.TenderDao;
import cz.velterix.tenderaggregatorportlet.domain.Tender;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("tenderService")
public class TenderServiceImpl implements TenderService {
    @Autowired
    @Qualifier("tenderDao")
    private TenderDao tenderDao;

    @Override
    @Transactional
    public List<Tender> getTenders() {
        return tenderDao.getTenders();
    }
    
    @Override
    @Transactional
    public List<Tender> getTendersByParameters(String tenderName, String tenderNameOp, String submitterName, String submitterNameOp, String submitterIdNo, String submitterIdNoOp, String[] stateIds, String stateIdsOp, String[] regionIds, String regionIdsOp, String[] cpvSectionNumbers, String cpvSectionNumbersOp, String fullTextKeywords, String fullTextKeywordsOp, Date deadlineFrom, Date deadlineTo, String deadlineOp, Date publicationDateFrom, Date publicationDateTo, String publicationDateOp, Float estimatedValueFrom, Float estimatedValueTo) {
        List<Tender> tenders = tenderDao.getTendersByParameters(tenderName, tenderNameOp, submitterName, submitterNameOp, submitterIdNo, submitterIdNoOp, stateIds, stateIdsOp, regionIds, regionIdsOp, cpvSectionNumbers, cpvSectionNumbersOp, fullTextKeywords, fullTextKeywordsOp, deadlineFrom, deadlineTo, deadlineOp, publicationDateFrom, publicationDateTo, publicationDateOp, estimatedValueFrom, estimatedValueTo);
        return tenders;
    } 
    
    @Override
    @Transactional
    public List<Tender> getTenderByQuery(List<String> parameters, List<String> operators, List<String> values) {
        List<Tender> tenders = tenderDao.getTenderByQuery(parameters, operators, values);
        return tenders;
    }
    
    @Override
    @Transactional
    public List<Tender> getTenderByQuery(List<String> parameters, List<String> operators, String[] values) {
        List<Tender> tenders = tenderDao.getTenderByQuery(parameters, operators, values);
        return tenders;
    }  

    @Override
    @Transactional
    public Tender getTender(Long id) {
        // A single lookup by Long id, with no extra handling here for a missing tender.
        return tenderDao.getTender(id);
    }
}
