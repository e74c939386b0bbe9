/*
 * Runs the count and value lookups used by the inspection items, each method executing one named
 * iBATIS statement through the SqlMapClient the caller supplies. SUPPORTS propagation makes each
 * call join a transaction already open in the caller, or run without one if there is none. A
 * single argument is passed straight through as the statement parameter; two or more go into a
 * HashMap whose keys must match the property names the mapped statement uses. The class keeps no
 * state, so one instance can serve every caller.
 */
package hira.ddmd.jmc.client.dao;

import com.ibatis.sqlmap.client.SqlMapClient;

import hira.ddmd.jmc.client.model.dto.exam.CExamTbjbm100Bean;
import hira.ddmd.jmc.client.model.dto.exam.CExamTbjda030Bean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class ResultInspectionDocumentDAO {
    /**
     * 확진 기입 관련 점검 항목 [07 - 15 ]
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultCnt07(SqlMapClient sqlMap, String ykiho) throws SQLException {
        // The cast requires the statement to return an integer-mapped result; any other type
        // throws ClassCastException.
        return (Integer)sqlMap.queryForObject("selectCnt_07_15", ykiho);
    }
    
    /**
     * 상병기호 확인 관련 점검 항목 [10 - 09]
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultCnt10(SqlMapClient sqlMap, String sickSym, String recuFrDt) throws SQLException {
        // A new map per call; the key strings are the contract with the mapped SQL, so renaming
        // one breaks the binding.
        Map<String, String> params = new HashMap<String, String>();
    	params.put("sickSym", sickSym);
        params.put("recuFrDt", recuFrDt);
        
        return (Integer)sqlMap.queryForObject("selectCnt_10_09", params );
    }
   
    /**
     * Kiho에 의한 검진종별 점검 항목 [11 - 05, 11 - 06]
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultCnt11_05$06(SqlMapClient sqlMap, String ykiho, String frDt) throws SQLException {
    	 // The single statement selectCnt_11_05 serves both items 11-05 and 11-06.
    	 Map<String, String> params = new HashMap<String, String>();
    	    	     	
    	 params.put("ykiho", ykiho);
         params.put("frDt", frDt);
         
         return (Integer)sqlMap.queryForObject("selectCnt_11_05", params);
    }
    
    /**
     * 진료내역_진료일자 범위 점검 항목 [11_09_sub1]
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultCnt11_09_sub1(SqlMapClient sqlMap, String ykiho, String frDt, String outDate) throws SQLException {
        // The keys and values are the same as in sub2; the two methods differ only in the
        // statement they run.
        Map<String, String> params = new HashMap<String, String>();
                
        params.put("ykiho", ykiho);
        params.put("frDt", frDt);
        params.put("outDate", outDate);
        
        return (Integer)sqlMap.queryForObject("selectCnt_11_09_sub1", params);
    }
    
    /**
     * 진료내역_진료일자 [퇴원일이후,말일] 점검 항목 [11_09_sub2]
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultCnt11_09_sub2(SqlMapClient sqlMap, String ykiho, String frDt, String outDate) throws SQLException {
        // Same three keys as sub1, so one caller's arguments can feed both checks.
        Map<String, String> params =  new HashMap<String, String>();
        
        params.put("ykiho", ykiho);
        params.put("frDt", frDt);
        params.put("outDate", outDate);
        
        return (Integer)sqlMap.queryForObject("selectCnt_11_09_sub2", params );
    }

    /**
     * 특정검사 : 특정검사/특정기호 점검 항목 [11_09_sub3]
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultCnt11_09_sub3(SqlMapClient sqlMap, String ykiho, String frDt, String mprscGrantKiho, String mprscGrantDt) throws SQLException {
        // The largest parameter set here: institution, start date, and the grant code and date of
        // the specific item.
        Map<String, String> params =  new HashMap<String, String>();
        
        params.put("ykiho", ykiho);
        params.put("frDt", frDt);
        params.put("mprscGrantKiho", mprscGrantKiho);
        params.put("mprscGrantDt", mprscGrantDt);
        
        return (Integer)sqlMap.queryForObject("selectCnt_11_09_sub3",params);
    }
    
    /**
     * 기관정보 기관기호 점검 항목 [16 - 16]
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultCnt16(SqlMapClient sqlMap, String ykiho) throws SQLException {
        // The bare ykiho string is the whole parameter, as in getResultCnt07 and getResultCnt11.
        return (Integer)sqlMap.queryForObject("selectCnt_16_16", ykiho);
    }
    
    /**
     * 상병기호의 기호 구분  점검 항목 [26 - 10]
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultCnt26(SqlMapClient sqlMap, String sickSym) throws SQLException {
        // The disease code alone is the parameter; the symbol-type rule lives in the mapped
        // statement.
        return (Integer)sqlMap.queryForObject("selectCnt_26_10", sickSym );
    }
   
    /**
     * 공단코드 :공통코드 상병분류 점검 항목 [28 - 03]
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultCnt28(SqlMapClient sqlMap, String commCd) throws SQLException {
        return (Integer)sqlMap.queryForObject("selectCnt_28_03", commCd);
    }
   
    /**
     * 본인부담율 본인부담율 점검 항목 [11_01 ]
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultCnt11(SqlMapClient sqlMap, String ykiho) throws SQLException {
        return (Integer)sqlMap.queryForObject("selectCnt_11_01",ykiho);
    }
    
    
    /**
     * 예방접종 처방제지코드/보건소 관리번호 유효성 점검 항목 [60 - 19, 60 - 20 ]
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultCnt60(SqlMapClient sqlMap, String ykiho, String recuFrDt) throws SQLException {
        // The one statement selectCnt_60_19 covers both items 60-19 and 60-20.
        Map<String, String> params = new HashMap<String, String>();
        
        params.put("ykiho", ykiho);
        params.put("recuFrDt", recuFrDt);
        
        return (Integer)sqlMap.queryForObject("selectCnt_60_19", params );
    }
  
    /**
     * 특정문자의 발행기관 점검 항목 [78 - 01 ]
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public String getResultValue78(SqlMapClient sqlMap, String mprscIssueAdmin) throws SQLException {
        // A String result with no matching row comes back as null from queryForObject, so callers
        // must handle null.
        return (String)sqlMap.queryForObject("selectValue_78_01", mprscIssueAdmin);
    }
    
    /**
     * 기관코드별 의료행위 기관정보[01 - 22] 
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public String getResultValue01_22(SqlMapClient sqlMap, String ykiho) throws SQLException {
        return (String)sqlMap.queryForObject("selectValue_01_22", ykiho);
    }
   
    /**
     * 기관코드별 의료행위 기관정보[78 - 11]  
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultCnt78_11(SqlMapClient sqlMap, String mprscIssueAdmin, String mprscGrantNo) throws SQLException {
        // Combines the issuing institution with the grant number to count matches for item 78-11.
        Map<String, String> params = new HashMap<String, String>();
        
        params.put("mprscIssueAdmin", mprscIssueAdmin);
        params.put("mprscGrantNo", mprscGrantNo);
        
        return (Integer)sqlMap.queryForObject("selectCnt_78_11", params );
    }
   
    /**
     * 기관코드별 의료행위 기관정보  [02 - 01]
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public CExamTbjda030Bean getResultValue02(SqlMapClient sqlMap, String suppAdmSym) throws SQLException {
        // Returns a whole row bean and not a count; null means no row matched.
        return (CExamTbjda030Bean)sqlMap.queryForObject("selectValue_02_01", suppAdmSym);
    }   
   
    /**
     * 청구서 - 기호관련  bean 반환, 점검 항목 [04 - 04]
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public CExamTbjbm100Bean getResultValue04(SqlMapClient sqlMap, Map<String, String> sqlParameters) throws SQLException {
        // The caller's map is passed through as is, so the caller sets the keys the statement
        // expects.
        return (CExamTbjbm100Bean)sqlMap.queryForObject("selectValue_04_04", sqlParameters );
    }
    
    /**
     * 청구서 - 기호관련 건수 반환, 점검 항목 [04 - Drug]
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultValue04_Drug(SqlMapClient sqlMap, Map<String, String> sqlParameters) throws SQLException {
        // Takes the same kind of caller-built map as getResultValue04, but returns a count.
        return (Integer)sqlMap.queryForObject("selectValue_04_Drug", sqlParameters);
    }
   
    /**
     * 보건의료기관종별코드 구분  점검 항목 Value 반환
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public String getResultValueOrgTpCd(SqlMapClient sqlMap, String ykiho) throws SQLException {
        return (String)sqlMap.queryForObject("selectValueOrgTpCd", ykiho);
    }
    
    /**
     * 특정내역 코드가 있는지 확인한다.
     * 
     * @param specialCode
     * @return
     * @throws SQLException
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultSpcDescCnt(SqlMapClient sqlMap, String specialCode) throws SQLException {
    	// A count above zero means the code exists.
    	return (Integer)sqlMap.queryForObject("selectSpcDescCnt", specialCode);
    }
    
    /**
     * 특정내역 코드가 있는지 확인한다.
     * 
     * @param sqlParameters
     * @return
     * @throws SQLException
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultSpcDescCnt2(SqlMapClient sqlMap, Map<String, String> sqlParameters) throws SQLException {
    	// The map-based version of getResultSpcDescCnt, for checks that need more than the code.
    	return (Integer)sqlMap.queryForObject("selectSpcDescCnt2", sqlParameters);
    }
    
    /**
     * 기관코드 별 건수
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getYkihoResultCnt(SqlMapClient sqlMap, String ykiho) throws SQLException {
        // Counts rows for one institution code.
        return (Integer)sqlMap.queryForObject("selectYkihoCnt", ykiho);
    }
    
    
    /**
     * 특정기호 , 특정 분류기호와 매칭되는 상병기호의 건수를 리턴한다.
     * 
     * @param sqlParameters
     * @return
     * @throws SQLException
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultSpcSymTypeCnt(SqlMapClient sqlMap, Map<String, String> sqlParameters) throws SQLException {
    	// Unlike the other methods, this statement id is the same as the method name.
    	return (Integer)sqlMap.queryForObject("getResultSpcSymTypeCnt", sqlParameters);
    }
   
    /**
     * 화재확인번호 유효성 점검 항목 [34_04]
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public String getResultValue34_04(SqlMapClient sqlMap, String vistDt) throws SQLException {
       // The visit date is the only parameter; null means no row matched.
       return (String)sqlMap.queryForObject("selectValue_34_04", vistDt);
    }
   
   /**
    * 시술및수술코드 점검 항목 [66 - 05]
    */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultCnt66_05(SqlMapClient sqlMap, String lvDate) throws SQLException
    {
        // The date string is passed as is; its format must match what the mapped SQL compares
        // against.
        return (Integer)sqlMap.queryForObject("selectCnt_66_05", lvDate);
    }
   
   /**
    *증상군별 상병분류 확인 점검 항목 [04 - 07]
    */
    @Transactional(propagation = Propagation.SUPPORTS)
    public int getResultCnt04_07(SqlMapClient sqlMap, String symptGrpSym) throws SQLException {
        // Checks a symptom-group code for item 04-07.
        return (Integer)sqlMap.queryForObject("selectCnt_04_07", symptGrpSym);
    }
    
    /**
     * 증상코드 유효성 점검 항목 [04 - 08]
     */
     @Transactional(propagation = Propagation.SUPPORTS)
     public int getResultCnt04_08(SqlMapClient sqlMap, String symptSym) throws SQLException {
         // Checks a single symptom code for item 04-08; zero means it is not found.
         return (Integer)sqlMap.queryForObject("selectCnt_04_08", symptSym);
     }
}
