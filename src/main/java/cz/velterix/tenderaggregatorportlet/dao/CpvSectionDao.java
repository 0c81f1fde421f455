/*
 * Adds CPV section operations to the generic Integer-keyed DAO: listing all, fetching one by id,
 * and collecting several by their numbers.
 */
package cz.velterix.tenderaggregatorportlet.dao;

import cz.velterix.tenderaggregatorportlet.domain.CpvSection;

import java.util.List;
import java.util.Set;

public interface CpvSectionDao extends IGenericDao<CpvSection, Integer> {

    List<CpvSection> getCpvSections();
    CpvSection getCpvSection(Integer id);
    Set<CpvSection> getByNumbers(String[] cpvSectionNumbers);
}
