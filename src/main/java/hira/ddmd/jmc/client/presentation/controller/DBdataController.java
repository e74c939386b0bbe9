/*
 * Looks up request-document info for a map of query parameters through the request-document DAO,
 * taken once from ClientDAOHolder when the instance is created; DataAccessException passes through
 * unchanged.
 */
package hira.ddmd.jmc.client.presentation.controller;

import hira.ddmd.jmc.client.dao.ClientDAOHolder;
import hira.ddmd.jmc.client.dao.RequestDocumentDAO;
import hira.ddmd.jmc.client.model.dto.RequestDocument;
import hira.ddmd.jmc.common.dao.DataAccessException;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class DBdataController {

	private final Logger logger = Logger.getLogger(DBdataController.class);

	private final RequestDocumentDAO rdDao = ClientDAOHolder
			.getRequestDocumentDAO();
	
	public List<RequestDocument> getInfo(Map<String, String> params)
			throws DataAccessException {
		return rdDao.getDocInfo(params);
	}
	

}
