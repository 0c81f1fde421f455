/*
 * Declares service-level reads of CPV sections: all of them, one by Integer id, and a set selected
 * by number strings.
 */
package cz.velterix.tenderaggregatorportlet.service;

import cz.velterix.tenderaggregatorportlet.domain.CpvSection;

import java.util.List;
import java.util.Set;

public interface CpvSectionService {
    public List<CpvSection> getCpvSections();

    public CpvSection getCpvSection(Integer id);

    public Set<CpvSection> getByNumbers(String[] cpvSectionsNumbers);
}
