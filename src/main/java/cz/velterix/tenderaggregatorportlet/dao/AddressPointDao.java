package cz.velterix.tenderaggregatorportlet.dao;

import cz.velterix.tenderaggregatorportlet.domain.AddressPoint;
import cz.velterix.tenderaggregatorportlet.domain.User;

import java.util.List;

public interface AddressPointDao {

    List<AddressPoint> getAddressPoints();
    User getAddressPoint(Long id);
    void saveOrUpdateAddressPoint(AddressPoint addressPoint);
}
