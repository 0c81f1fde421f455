/*
 * Declares listing, single lookup by Long id, save-or-update and lookup by email and password for
 * FirmOrBusinessman records.
 */
package cz.velterix.tenderaggregatorportlet.service;

import cz.velterix.tenderaggregatorportlet.domain.FirmOrBusinessman;

import java.util.List;

public interface FirmOrBusinessmanService {

    public List<FirmOrBusinessman> getFirmOrBusinessmen();

    public FirmOrBusinessman getFirmOrBusinessman(Long id);
    
    public void saveOrUpdateFirmOrBusinessman(FirmOrBusinessman firmOrBusinessman);

    public FirmOrBusinessman findByEmailAndPassword(String email, String password);
}
