/*
 * Declares reading all countries or one by id, and saving a new or changed country.
 */
package cz.velterix.tenderaggregatorportlet.dao;

import cz.velterix.tenderaggregatorportlet.domain.Country;

import java.util.List;

public interface CountryDao {

    List<Country> getCountries();
    Country getCountry(Long id);
    void saveOrUpdateCountry(Country country);
}
