/*
 * Declares tender reads: the full list, one tender by Long id, and filtered searches built either
 * from generic query lists or from a fixed set of search fields.
 */
package cz.velterix.tenderaggregatorportlet.dao;

import cz.velterix.tenderaggregatorportlet.domain.Tender;

import java.util.Date;
import java.util.List;

public interface TenderDao {
    public List<Tender> getTenders();

    public Tender getTender(Long id);
    
    public List<Tender> getTenderByQuery(List<String> parameters, List<String> operators, List<String> values);
    
    public List<Tender> getTenderByQuery(List<String> parameters, List<String> operators, String[] values);
    
    /**
     * Each criterion has its own Op string, and dates and values come as From/To pairs. Because so
     * many arguments are Strings, swapping two still compiles.
     */
    public List<Tender> getTendersByParameters(String tenderName, String tenderNameOp, String submitterName, String submitterNameOp, String submitterIdNo, String submitterIdNoOp, String[] stateIds, String stateIdsOp, String[] regionIds, String regionIdsOp, String[] cpvSectionNumbers, String cpvSectionNumbersOp, String fullTextKeywords, String fullTextKeywordsOp, Date deadlineFrom, Date deadlineTo, String deadlineOp, Date publicationDateFrom, Date publicationDateTo, String publicationDateOp, Float estimatedValueFrom, Float estimatedValueTo);
}
