/*
 * Spring service that hands every FirmOrBusinessman operation one-to-one to the injected DAO. Each
 * method runs under Spring's transaction management, so the DAO work in one call shares one
 * transaction.
 */
package cz.velterix.tenderaggregatorportlet.service;

import cz.velterix.tenderaggregatorportlet.dao.FirmOrBusinessmanDao;
import cz.velterix.tenderaggregatorportlet.domain.FirmOrBusinessman;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("firmOrBusinessmanService")
public class FirmOrBusinessmanServiceImpl implements FirmOrBusinessmanService {

    /**
     * The field is injected by bean name. If the class is built with new outside Spring, the field
     * stays null and every method then throws NullPointerException.
     */
    @Autowired
    @Qualifier("firmOrBusinessmanDao")
    private FirmOrBusinessmanDao firmOrBusinessmanDao;

    @Override
    @Transactional
    public List<FirmOrBusinessman> getFirmOrBusinessmen() {
        return firmOrBusinessmanDao.getFirmOrBusinessmen();
    }

    @Override
    @Transactional
    public FirmOrBusinessman getFirmOrBusinessman(Long id) {
        return firmOrBusinessmanDao.getFirmOrBusinessman(id);
    }
    
    @Override
    @Transactional
    public void saveOrUpdateFirmOrBusinessman(FirmOrBusinessman firmOrBusinessman) {
        // The DAO decides whether this inserts or updates. The surrounding transaction commits the
        // write when the method returns normally.
        firmOrBusinessmanDao.saveOrUpdateFirmOrBusinessman(firmOrBusinessman);
    }

    @Override
    @Transactional
    public FirmOrBusinessman findByEmailAndPassword(String email, String password) {
        return firmOrBusinessmanDao.findByEmailAndPassword(email, password);
    }
}
