/*
 * Writes and deletes for transfer message rows through the inherited iBATIS helpers, each in a
 * REQUIRED transaction that rolls back on any Throwable. Insert and response update reject null
 * input; deletes work by a reference id string or by an age cutoff.
 */
package hira.ddmd.jmc.client.dao;

import hira.ddmd.jmc.client.model.dto.TransferMessage;
import hira.ddmd.jmc.common.dao.DataAccessException;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository(value="transferMessageDAO")
public class TransferMessageDAO extends IbatisDAO {

	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public void insertTransferMessage(TransferMessage transferMessage) throws DataAccessException {
		if (transferMessage == null) {
			throw new IllegalArgumentException();
		}

		insert("insertTransferMessage", transferMessage);
	}

	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public void updateTrnsResMessage(TransferMessage transferMessage) throws DataAccessException {
		if (transferMessage == null) {
			throw new IllegalArgumentException();
		}

		update("updateTrnsResMessage", transferMessage);
	}

	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public int deleteTransferMessagesByRefIdList(String refIdList) throws DataAccessException{
		// Returns the count from delete; the request and result document deletes call it once per
		// id.
		return delete("deleteTrnsMessagesByRefIdList", refIdList);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public void deleteExpiredTransferMessages(Date date) throws DataAccessException{
		// One formatted cutoff string drives both deletes, error infos first and then transfer
		// messages, so both tables are trimmed to the same moment.
		String value = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		delete("deleteExpiredErrorInfos", value);
		delete("deleteExpiredTrnsMessages", value);
	}
}
