/*
 * Forwards each claim-check lookup or error-record insert to one of two static DAOs, handing it a
 * database handle from a `SqlManager` accessor named after the table being queried. No instance
 * state is held, so calls can be made in any order and on any instance. Methods taking two or more
 * filter values first pack them into a `HashMap` whose keys the DAO reads by name, while the rest
 * pass arguments straight through. Any `SQLException` from the DAO propagates unchanged to the
 * caller.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.DocErrDAO;
import hira.ddmd.jmc.client.dao.ResultInspectionDocumentDAO;
import hira.ddmd.jmc.client.dao.SqlManager;
import hira.ddmd.jmc.client.model.dto.exam.CExamTbjbm100Bean;
import hira.ddmd.jmc.client.model.dto.exam.CExamTbjda030Bean;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CExamInfo {
	/**
	 * Static, so every `CExamInfo` shares this one DAO; only the two insert methods use it.
	 */
	private static DocErrDAO docDao = new DocErrDAO();
	/**
	 * Public static and shared, so outside code reaches the same instance that every lookup method
	 * here uses.
	 */
	public static ResultInspectionDocumentDAO reDao = new ResultInspectionDocumentDAO();

	/**
	 * Writes one error record through the `DdmdData` handle, unlike the lookups, which use
	 * table-specific handles.
	 */
	public void insertDocErr(DocErrBean bean) throws SQLException {
		docDao.insertDocErr(SqlManager.getInstanceDdmdData(), bean);
	}

	/**
	 * Passes the whole list to the DAO in a single call instead of looping over `insertDocErr`
	 * here.
	 */
	public void insertDocErrList(List<DocErrBean> docErrList) throws SQLException {
		docDao.insertDocErrList(SqlManager.getInstanceDdmdData(), docErrList);
	}

	/**
	 * Uses the `Tbjcc010` handle, as do `getResultCnt16`, `getResultCnt28`, `getResultValue78`,
	 * `getResultValue01_22`, `getResultValueOrgTpCd` and `getYkihoResultCnt`.
	 */
	public int getResultCnt07(String ykiho) throws SQLException {
		return reDao.getResultCnt07(SqlManager.getInstanceTbjcc010(), ykiho);
	}

	public int getResultCnt10(String sickSym, String recuFrDt) throws SQLException {
		return reDao.getResultCnt10(SqlManager.getInstanceTbjbm100(), sickSym, recuFrDt);
	}

	/**
	 * The `$` in the name is a legal Java identifier character and must match the DAO method name
	 * exactly.
	 */
	public int getResultCnt11_05$06(String ykiho, String frDt) throws SQLException {
		return reDao.getResultCnt11_05$06(SqlManager.getInstanceTbjcg010(), ykiho, frDt);
	}

	/**
	 * The three `11_09` sub-queries all use the `Tbjcg010` handle and differ only in their extra
	 * filter arguments.
	 */
	public int getResultCnt11_09_sub1(String ykiho, String frDt, String outDate) throws SQLException {
		return reDao.getResultCnt11_09_sub1(SqlManager.getInstanceTbjcg010(), ykiho, frDt, outDate);
	}

	public int getResultCnt11_09_sub2(String ykiho, String frDt, String outDate) throws SQLException {
		return reDao.getResultCnt11_09_sub2(SqlManager.getInstanceTbjcg010(), ykiho, frDt, outDate);
	}

	public int getResultCnt11_09_sub3(String ykiho, String frDt, String mprscGrantKiho, String mprscGrantDt) throws SQLException {
		return reDao.getResultCnt11_09_sub3(SqlManager.getInstanceTbjcg010(), ykiho, frDt, mprscGrantKiho, mprscGrantDt);
	}

	public int getResultCnt16(String ykiho) throws SQLException {
		return reDao.getResultCnt16(SqlManager.getInstanceTbjcc010(), ykiho);
	}

	public int getResultCnt26(String sickSym) throws SQLException {
		return reDao.getResultCnt26(SqlManager.getInstanceTbjbm100(), sickSym);
	}

	public int getResultCnt28(String commCd) throws SQLException {
		return reDao.getResultCnt28(SqlManager.getInstanceTbjcc010(), commCd);
	}

	/**
	 * Uses the `Tbjcg180` handle, unlike the `getResultCnt11_xx` variants, which use `Tbjcg010`.
	 */
	public int getResultCnt11(String ykiho) throws SQLException {
		return reDao.getResultCnt11(SqlManager.getInstanceTbjcg180(), ykiho);
	}

	public int getResultCnt60(String ykiho, String recuFrDt) throws SQLException {
		return reDao.getResultCnt60(SqlManager.getInstanceTbjcg180(), ykiho, recuFrDt);
	}

	public String getResultValue78(String mprscIssueAdmin) throws SQLException {
		return reDao.getResultValue78(SqlManager.getInstanceTbjcc010(), mprscIssueAdmin);
	}

	public String getResultValue01_22(String ykiho) throws SQLException {
		return reDao.getResultValue01_22(SqlManager.getInstanceTbjcc010(), ykiho);
	}

	public int getResultCnt78_11(String mprscIssueAdmin, String mprscGrantNo) throws SQLException {
		return reDao.getResultCnt78_11(SqlManager.getInstanceTbjcg010(), mprscIssueAdmin, mprscGrantNo);
	}

	public CExamTbjda030Bean getResultValue02(String suppAdmSym) throws SQLException {
		return reDao.getResultValue02(SqlManager.getInstanceTbjda030(), suppAdmSym);
	}

	/**
	 * The six map keys must match the names the DAO reads; a null argument is stored as a null
	 * value, since `HashMap` permits nulls.
	 */
	public CExamTbjbm100Bean getResult04(String tblKbn, String sickSym, String recuFrDt40, String recuFrDt20, String formCd, String scn)
			throws SQLException {
		Map<String, String> params = new HashMap<>();

		params.put("tblKbn", tblKbn);
		params.put("sickSym", sickSym);
		params.put("recuFrDt40", recuFrDt40);
		params.put("recuFrDt20", recuFrDt20);
		params.put("formCd", formCd);
		params.put("scn", scn);

		return reDao.getResultValue04(SqlManager.getInstanceTbjbm100(), params);
	}

	/**
	 * Uses only two of the keys from `getResult04`, under the same names and on the same
	 * `Tbjbm100` handle.
	 */
	public int getResult04_Drug(String sickSym, String recuFrDt20) throws SQLException {
		Map<String, String> params = new HashMap<>();

		params.put("sickSym", sickSym);
		params.put("recuFrDt20", recuFrDt20);
		return reDao.getResultValue04_Drug(SqlManager.getInstanceTbjbm100(), params);
	}

	public String getResultValueOrgTpCd(String ykiho) throws SQLException {
		return reDao.getResultValueOrgTpCd(SqlManager.getInstanceTbjcc010(), ykiho);
	}

	public int getResultSpcDescCnt(String spcDesc) throws SQLException {
		return reDao.getResultSpcDescCnt(SqlManager.getInstanceTbjbm100(), spcDesc);
	}

	/**
	 * Unlike `getResultSpcDescCnt`, adds a date filter and so passes a map rather than a single
	 * string.
	 */
	public int getResultSpcDescCnt2(String spcDesc, String recuFrDt) throws SQLException {
		Map<String, String> params = new HashMap<>();

		params.put("spcDesc", spcDesc);
		params.put("recuFrDt", recuFrDt);

		return reDao.getResultSpcDescCnt2(SqlManager.getInstanceTbjbm100(), params);
	}

	public int getYkihoResultCnt(String ykiho) throws SQLException {
		return reDao.getYkihoResultCnt(SqlManager.getInstanceTbjcc010(), ykiho);
	}

	/**
	 * The key keeps the capitalised spelling `SpcSymType`, and the call goes to
	 * `getResultSpcSymTypeCnt` despite this method's name.
	 */
	public int getResultCnt26_15(String SpcSymType, String recuFrDt) throws SQLException {
		Map<String, String> params = new HashMap<>();

		params.put("SpcSymType", SpcSymType);
		params.put("recuFrDt", recuFrDt);

		return reDao.getResultSpcSymTypeCnt(SqlManager.getInstanceTbjbm100(), params);
	}

	/**
	 * Uses the `Tbjac103` handle, which is shared with `getResultCnt66_05`.
	 */
	public String getResultValue34_04(String vistDt) throws SQLException {
		return reDao.getResultValue34_04(SqlManager.getInstanceTbjac103(), vistDt);
	}

	public int getResultCnt66_05(String lvDate) throws SQLException {
		return reDao.getResultCnt66_05(SqlManager.getInstanceTbjac103(), lvDate);
	}

	/**
	 * Uses the `Tbjbm106` handle, which is shared with `getResultCnt04_08`.
	 */
	public int getResultCnt04_07(String symptGrpSym) throws SQLException {
		return reDao.getResultCnt04_07(SqlManager.getInstanceTbjbm106(), symptGrpSym);
	}

	public int getResultCnt04_08(String symptSym) throws SQLException {
		return reDao.getResultCnt04_08(SqlManager.getInstanceTbjbm106(), symptSym);
	}

	
}
