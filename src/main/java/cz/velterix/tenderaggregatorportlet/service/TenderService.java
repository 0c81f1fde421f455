/*
 * Declares tender reads for callers: all tenders, one by Long id, a search over named filter
 * fields, and two generic query forms.
 */
package cz.velterix.tenderaggregatorportlet.service;

import cz.velterix.tenderaggregatorportlet.domain.Tender;

import java.util.Date;
import java.util.List;

public interface TenderService {
    public List<Tender> getTenders();
    
    public List<Tender> getTendersByParameters(String tenderName, String tenderNameOp, String submitterName, String submitterNameOp, String submitterIdNo, String submitterIdNoOp, String[] stateIds, String stateIdsOp, String[] regionIds, String regionIdsOp, String[] cpvSectionNumbers, String cpvSectionNumbersOp, String fullTextKeywords, String fullTextKeywordsOp, Date deadlineFrom, Date deadlineTo, String deadlineOp, Date publicationDateFrom, Date publicationDateTo, String publicationDateOp, Float estimatedValueFrom, Float estimatedValueTo);
    
    /**
     * The two getTenderByQuery overloads differ only in the type of values, so passing a bare null
     * for values is ambiguous and does not compile.
     */
    public List<Tender> getTenderByQuery(List<String> parameters, List<String> operators, List<String> values);
    
    public List<Tender> getTenderByQuery(List<String> parameters, List<String> operators, String[] values);
    
    public Tender getTender(Long id);
    
}
