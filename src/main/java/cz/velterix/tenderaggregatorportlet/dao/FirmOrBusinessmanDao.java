/*
 * Adds FirmOrBusinessman operations to the generic Long-keyed DAO: listing all, fetching by id,
 * saving a new or changed record, and finding one record whose email and password both match.
 */
package cz.velterix.tenderaggregatorportlet.dao;

import cz.velterix.tenderaggregatorportlet.domain.FirmOrBusinessman;

import java.util.List;

public interface FirmOrBusinessmanDao extends IGenericDao<FirmOrBusinessman, Long> {

    List<FirmOrBusinessman> getFirmOrBusinessmen();
    FirmOrBusinessman getFirmOrBusinessman(Long id);
    void saveOrUpdateFirmOrBusinessman(FirmOrBusinessman person);
    FirmOrBusinessman findByEmailAndPassword(String email, String password);
}
