/*
 * Persists and removes exam request documents through iBATIS named statements, with the
 * SqlMapClient passed in by each caller rather than held by the DAO. A batch insert writes every
 * RequestDocumentInfo row first, adds their file sizes onto the parent RequestDocument, then
 * inserts the parent with that total. The methods marked REQUIRED roll back on any Throwable,
 * which includes the checked SQLException that Spring would not roll back for by default.
 */
package hira.ddmd.jmc.client.dao;

import com.ibatis.sqlmap.client.SqlMapClient;

import hira.ddmd.jmc.client.model.dto.RequestDocument;
import hira.ddmd.jmc.client.model.dto.RequestDocumentInfo;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class ExamRequestDocumentDAO extends IbatisDAO {

    private final Logger logger = Logger.getLogger(this.getClass());

    /**
     * SUPPORTS joins a caller's transaction when one is active and otherwise runs without one.
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public void insertRequestDocuments(final SqlMapClient sqlMap, final Map<String, Object> params) throws SQLException {

        if (params == null) {
            throw new IllegalArgumentException();
        }

        // params must carry the list under "rdInfos" and the parent under "rd"; if either is
        // missing, the dereferences below throw NullPointerException rather than the
        // IllegalArgumentException used for a null map.
        final List<RequestDocumentInfo> rdInfos = (List<RequestDocumentInfo>) params.get("rdInfos");
        final RequestDocument rd = (RequestDocument) params.get("rd");

        // The total starts from the size already on rd, so rd at 100 with infos of 20 and 30 ends
        // at 150; an empty list leaves it unchanged.
        long totFileSz = rd.getTotFileSz();

        for (final Iterator<RequestDocumentInfo> i = rdInfos.iterator(); i.hasNext();) {

            final RequestDocumentInfo rdi = i.next();

            this.insertRequestDocumentInfo(sqlMap, rdi);

            totFileSz += rdi.getFileSz();

        }

        rd.setTotFileSz(totFileSz);

        // The parent row goes in only after every info insert has returned, carrying the
        // accumulated total.
        this.insertRequestDocument(sqlMap, rd);
    }

    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
    public void insertRequestDocumentInfo(final SqlMapClient sqlMap, final RequestDocumentInfo requestDocumentInfo) throws SQLException {

        if (requestDocumentInfo == null) {
            throw new IllegalArgumentException();
        }

        sqlMap.insert("insertRequestDocumentInfo", requestDocumentInfo);

    }

    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
    public void insertRequestDocument(final SqlMapClient sqlMap, final RequestDocument requestDocument) throws SQLException {

        if (requestDocument == null) {
            throw new IllegalArgumentException();
        }

        sqlMap.insert("insertRequestDocument", requestDocument);

    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public List<RequestDocument> getReqDocs(final SqlMapClient sqlMap) throws SQLException {
        // No parameter is passed, so the "selectReqDocs" statement alone decides which rows come
        // back.
        return (List<RequestDocument>) sqlMap.queryForList("selectReqDocs");
    }

    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
    public void deleteReqDoc(final SqlMapClient sqlMap, final String dmdDocId) throws SQLException {
        sqlMap.delete("deleteReqDoc", dmdDocId);
    }
    
    /**
     * ID 목록에 해당하는 요청 문서들을 한 번에 삭제한다.
     * @param sqlMap
     * @param delIds
     * @throws SQLException
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
    public void deleteReqDocList(final SqlMapClient sqlMap, final Map delIds) throws SQLException {
        // The whole map is handed to the statement as its parameter object, so its keys must match
        // the names the "deleteReqDocList" mapping reads.
        sqlMap.delete("deleteReqDocList", delIds);
    }

}
