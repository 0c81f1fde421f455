/*
 * Declares read access to firms or businessmen: all records, or one by Long id.
 */
package cz.velterix.notification.service;

import cz.velterix.notification.domain.FirmOrBusinessman;

import java.util.List;

public interface FirmOrBusinessmanService
{
	public List<FirmOrBusinessman> getFirmsOrBusinessmen();
	public FirmOrBusinessman getFirmOrBusinessman(Long id);
}
