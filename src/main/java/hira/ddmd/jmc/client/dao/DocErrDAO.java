package hira.ddmd.jmc.client.dao;

import com.ibatis.sqlmap.client.SqlMapClient;

import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class DocErrDAO {

    /**
     * Inserts one error row under the "insertDocErr" statement; a null bean is rejected before any
     * SQL runs.
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
    public void insertDocErr(final SqlMapClient sqlMap, final DocErrBean docErrBean) throws SQLException {
        if (docErrBean == null) {
            throw new IllegalArgumentException();
        }
        
        sqlMap.insert("insertDocErr", docErrBean);
        
    } 
    
    /**
     * 오류 내역들을 추가한다.
     * 
     * @param sqlMap IBatis SqlMapClient
     * @param docErrList 오류 목록
     * @throws SQLException
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
    public void insertDocErrList(final SqlMapClient sqlMap, final List<DocErrBean> docErrList) throws SQLException {
        
        // A null list is rejected, but an empty list is accepted and inserts nothing.
        if (docErrList == null) {
            throw new IllegalArgumentException();
        }
        
        // Rows are inserted one at a time in list order; with rollbackFor Throwable, a failure
        // partway rolls back the rows already inserted in the same transaction.
        final Iterator<DocErrBean> i = docErrList.iterator();
        while (i.hasNext()) {
            sqlMap.insert("insertDocErr", i.next());
        }
        
    }

    /**
     * SUPPORTS joins a caller's transaction if there is one and otherwise runs without one, which
     * is enough for a read.
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public List<DocErrBean> getDocErrs(final SqlMapClient sqlMap, final String dmdDocId) throws SQLException {

        if (dmdDocId == null) {
            throw new IllegalArgumentException();
        }

        return (List<DocErrBean>) sqlMap.queryForList("selectDocErrs", dmdDocId);

    }
    
    /**
     * 해당 문서 메시지 아이디에 해당하는 오류 내역들을 삭제한다.
     * 
     * @param sqlMap IBatis SqlMapClient
     * @param dmdDocId 삭제하고자 하는 오류 내역들의 문서 아이디
     * @throws SQLException
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
    public void deleteDocErrs(final SqlMapClient sqlMap, final String dmdDocId) throws SQLException {
        // Unlike the other methods, a null id is passed straight to the mapped statement.
        sqlMap.delete("deleteDocErrs", dmdDocId);
    }
    
    /**
     * 해당 ID 목록에 해당하는 오류 내역들을 삭제한다.
     * 
     * @param sqlMap
     * @param delIds
     * @throws SQLException
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
    public void deleteDocErrList(final SqlMapClient sqlMap, final Map delIds) throws SQLException {
        // The map is handed unchanged to the "deleteDocErrList" statement, so its keys must match
        // what that statement expects.
        sqlMap.delete("deleteDocErrList", delIds);
    }

}
