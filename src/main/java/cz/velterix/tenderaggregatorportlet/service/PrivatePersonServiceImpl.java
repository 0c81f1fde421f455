/*
 * Spring service that passes each PrivatePerson call straight to the injected DAO, one transaction
 * per public method call when invoked through the Spring proxy.
 */
package cz.velterix.tenderaggregatorportlet.service;

import cz.velterix.tenderaggregatorportlet.dao.PrivatePersonDao;
import cz.velterix.tenderaggregatorportlet.domain.PrivatePerson;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("privatePersonService")
public class PrivatePersonServiceImpl implements PrivatePersonService {

    /**
     * The field is resolved by the bean name privatePersonDao, so a second PrivatePersonDao bean
     * does not make injection ambiguous.
     */
    @Autowired
    @Qualifier("privatePersonDao")
    private PrivatePersonDao privatePersonDao;

    @Override
    @Transactional
    public List<PrivatePerson> getPrivatePersons() {
        return privatePersonDao.getPrivatePersons();
    }

    @Override
    @Transactional
    public PrivatePerson getPrivatePerson(Long id) {
        return privatePersonDao.getPrivatePerson(id);
    }
    
    @Override
    @Transactional
    public void saveOrUpdatePrivatePerson(PrivatePerson person) {
        privatePersonDao.saveOrUpdatePrivatePerson(person);
    }
    
    @Override
    @Transactional
    public PrivatePerson findByEmailAndPassword(String email, String password) {
        // The email and password are handed over unchanged, so any matching rule, such as case
        // handling, lives in the DAO.
        return privatePersonDao.findByEmailAndPassword(email, password);
    }
}
