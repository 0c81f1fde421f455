/*
 * Declares listing, lookup by Long id, save-or-update and lookup by email and password for
 * PrivatePerson records, mirroring the firm-or-businessman service.
 */
package cz.velterix.tenderaggregatorportlet.service;

import cz.velterix.tenderaggregatorportlet.domain.PrivatePerson;

import java.util.List;

public interface PrivatePersonService {

    public List<PrivatePerson> getPrivatePersons();

    public PrivatePerson getPrivatePerson(Long id);
    
    public void saveOrUpdatePrivatePerson(PrivatePerson person);

    public PrivatePerson findByEmailAndPassword(String email, String password);
}
