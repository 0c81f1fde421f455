/*
 * Declares reading all address points or one by id, and saving a new or changed address point.
 */
package cz.velterix.tenderaggregatorportlet.dao;

import cz.velterix.tenderaggregatorportlet.domain.AddressPoint;

import java.util.List;

public interface AddressPointDao {

    List<AddressPoint> getAddressPoints();
    AddressPoint getAddressPoint(Long id);
    void saveOrUpdateAddressPoint(AddressPoint addressPoint);
}
