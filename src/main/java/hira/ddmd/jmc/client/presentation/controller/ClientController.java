/*
 * Deletes request or result documents by id. It removes the database rows through the matching
 * DAO, logging to the matching logger, then removes the documents' files. It also inherits the
 * notice and document-info lookups of its parent classes.
 */
package hira.ddmd.jmc.client.presentation.controller;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.dao.ClientDAOHolder;
import hira.ddmd.jmc.client.dao.RequestDocumentDAO;
import hira.ddmd.jmc.client.dao.ResultDocumentDAO;
import hira.ddmd.jmc.client.util.FileUtil;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.dao.DataAccessException;

import java.util.List;

import org.apache.log4j.Logger;

public class ClientController extends NoticeController {

	public int deleteList(List<String> delIds, int delDocType) throws DdmdException {
		Logger logger;
		
		// 0 selects request documents and 1 result documents; any other value skips database
		// deletion but still deletes files.
		switch (delDocType) {
		case 0:
			logger = ClientContext.getInstance().getDdmdLogger("DMD");
			logger.info("청구 문서 삭제 : " + delIds.toString());
			
			RequestDocumentDAO dDao = ClientDAOHolder.getRequestDocumentDAO();
			try {
				dDao.deleteRequestDocument(delIds);
			} catch (DataAccessException e) {
				// A DAO failure is rethrown as DdmdException 1105 before any files are touched.
				throw new DdmdException(1105,
						"청구문서를 삭제하지 못했습니다.", e);
			}
			break;
		case 1:
			logger = ClientContext.getInstance().getDdmdLogger("NTC");
			logger.info("통보 문서 삭제 : " + delIds.toString());
			
			ResultDocumentDAO nDao = ClientDAOHolder.getResultDocumentDAO();
			try {
				nDao.deleteResultDocuments(delIds);
			} catch (DataAccessException e) {
				throw new DdmdException(1105,
						"통보문서를 삭제하지 못했습니다.", e);
			}
			break;
		}
		
		FileUtil.deleteDocFiles(delIds, delDocType);
		
		// Returns the number of ids passed in, not a count confirmed by the DAO.
		return delIds.size();
	}

}
