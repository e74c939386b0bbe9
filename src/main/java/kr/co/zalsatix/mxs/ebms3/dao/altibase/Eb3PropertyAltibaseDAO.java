/*
 * Stores, updates, deletes and looks up EbMS property rows in one Altibase table, keeping the
 * common object fields from an MxsObject and the property fields from its "Property" extension.
 * Each public method without a Connection argument opens its own DBAgent transaction, calls the
 * matching Connection overload, commits on success, and on failure rolls back and rethrows as an
 * MxsDAOException before closing the agent in a finally block. The Connection overloads do the
 * JDBC work with prepared statements built from the shared SQL strings. They neither commit nor
 * close the connection, so a caller can run several of them inside one transaction. Reads turn
 * each row back into an MxsObject with a Property extension.
 */
package kr.co.zalsatix.mxs.ebms3.dao.altibase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.Property;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

/*
 * EbMS 3.0 property DAO for Altibase.
 */
public class Eb3PropertyAltibaseDAO extends MxsDAO {
	/**
	 * The logger is only used for debug messages when closing a statement or result set fails. The
	 * class is resolved by name through loadClass, so a missing class ends class initialization
	 * with a NoClassDefFoundError.
	 */
	private static final Logger _logger = Logger.getLogger(loadClass("kr.co.zalsatix.mxs.ebms3.dao.altibase.Eb3PropertyAltibaseDAO"));
	
	/**
	 * This field is declared before the SQL strings, so it is already set when they are built
	 * during class initialization. Reassigning it later would only change the single-field update,
	 * which reads it at call time.
	 */
	private static String _tableName = "bf_mxs_eb30_property";

	/**
	 * The placeholders bind obid, created_by, parent_type, parent_obid, name, type and value in
	 * that order. The created_on, modified_by and modified_on columns are not written by this
	 * insert.
	 */
	public static String _INSERT_PROPERTY_STATEMENT = new StringBuffer()
                .append("INSERT INTO ").append(_tableName).append(" (obid, created_by, parent_type, parent_obid, name, type, value) ")
                .append(" VALUES (?, ?, ?, ?, ?, ?, ?)")
                .toString();
        /**
         * The statement has no WHERE clause. findObject and findObjects append one equality test
         * for each query condition.
         */
        public static String _FIND_PROPERTY_STATEMENT = new StringBuffer()
                .append("SELECT obid, created_by, created_on, modified_by, modified_on,")
                .append("  parent_type, parent_obid, name, type, value ")
                .append(" FROM ").append(_tableName).toString();
        /**
         * The database fills modified_on with SYSTIMESTAMP, so it is not bound. Parameters 1 to 6
         * are the SET columns, and obid is parameter 7 in the WHERE clause.
         */
        public static String _UPDATE_PROPERTY_STATEMENT = new StringBuffer()
                .append("UPDATE ").append(_tableName)
                .append(" SET modified_by=?, modified_on = SYSTIMESTAMP,")
                .append("  parent_type=?, parent_obid=?, name=?, type=?, value=? ")
                .append(" WHERE obid=?")
                .toString();        
        /**
         * Rows are matched on obid alone.
         */
        public static String _DELETE_PROPERTY_STATEMENT = new StringBuffer()
                .append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();
       
        /**
         * The extension type is checked before any transaction opens, so a wrong or missing
         * "Property" extension fails with code 1005 without touching the database. A persistence
         * failure maps to 1009. An MxsDAOException from the inner delete is rethrown unchanged
         * after the rollback.
         */
        public boolean deleteObject(MxsObject obj) throws MxsDAOException {
            if (!(obj.getExtension("Property") instanceof Property)) {
                throw new MxsDAOException(1005);
            }
            
            DBAgent tx = new DBAgent();
            try {
                Connection conn = tx.open();
                this.deleteObject(obj, conn);

                tx.commit();
            } catch (BfPersistenceException e) {
                // Rolling back before the rethrow keeps partial work from being committed. The
                // finally block closes the agent on every path.
                tx.rollback(e);
                throw new MxsDAOException(1009, e);
            } catch (MxsDAOException e) {
                tx.rollback(e);
                throw e;
            } finally {
                tx.close();
            }
            
            return true;
        }

        /**
         * Returns null when no row matches the condition. A persistence failure maps to code 1007,
         * the same code findObjects uses.
         */
        public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
            
            DBAgent tx = new DBAgent();
            MxsObject vo = null;
            try {
                Connection conn = tx.open();
                vo = this.findObject(qc, conn);

                tx.commit();
            } catch (BfPersistenceException e) {
                tx.rollback(e);
                throw new MxsDAOException(1007, e);
            } catch (MxsDAOException e) {
                tx.rollback(e);
                throw e;
            } finally {
                tx.close();
            }
            
            return vo;
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
            
            // The empty list made here is replaced by the list the inner findObjects returns. When
            // nothing matches, the caller gets an empty list rather than null.
            DBAgent tx = new DBAgent();
            ArrayList list = new ArrayList();
            try {
                Connection conn = tx.open();
                list = this.findObjects(qc, conn);

                tx.commit();
            } catch (BfPersistenceException e) {
                tx.rollback(e);
                throw new MxsDAOException(1007, e);
            } catch (MxsDAOException e) {
                tx.rollback(e);
                throw e;
            } finally {
                tx.close();
            }
            
            return list;
        }

        /**
         * Runs the same type check as the inner insert before a transaction opens. A persistence
         * failure maps to code 1006.
         */
        public boolean insertObject(MxsObject obj) throws MxsDAOException {
            if (!(obj.getExtension("Property") instanceof Property)) {
                throw new MxsDAOException(1005);
            }

            DBAgent tx = new DBAgent();
            try {
                Connection conn = tx.open();
                this.insertObject(obj, conn);

                tx.commit();
            } catch (BfPersistenceException e) {
                tx.rollback(e);
                throw new MxsDAOException(1006, e);
            } catch (MxsDAOException e) {
                tx.rollback(e);
                throw e;
            } finally {
                tx.close();
            }

            return true;
        }

        /**
         * A persistence failure maps to code 1008. The check, commit and rollback pattern matches
         * insertObject.
         */
        public boolean updateObject(MxsObject obj) throws MxsDAOException {
            if (!(obj.getExtension("Property") instanceof Property)) {
                throw new MxsDAOException(1005);
            }

            DBAgent tx = new DBAgent();
            try {
                Connection conn = tx.open();
                this.updateObject(obj, conn);

                tx.commit();
            } catch (BfPersistenceException e) {
                tx.rollback(e);
                throw new MxsDAOException(1008, e);
            } catch (MxsDAOException e) {
                tx.rollback(e);
                throw e;
            } finally {
                tx.close();
            }

            return true;
        }
        
        /**
         * Updates one column of one row in this DAO's table through the base class, passing the
         * table name. Unlike the other write methods, it does not check the Property extension.
         */
        public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
            return super.updateObject(Eb3PropertyAltibaseDAO._tableName, obid, field, value);
        }
 
        /**
         * The caller owns the connection and its transaction: this method does not commit, roll
         * back or close it. A SQL failure maps to code 1010.
         */
        public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

            if (!(obj.getExtension("Property") instanceof Property)) {
                throw new MxsDAOException(1005);
            }
                
            PreparedStatement ps = null;
            try {
                ps = conn.prepareStatement(_INSERT_PROPERTY_STATEMENT);
                  	
                Property vo = (Property) obj.getExtension("Property");
                
                // The indexes follow the column order of the insert statement. The obid and
                // creator come from the wrapper object, and the rest come from the Property
                // extension.
                ps.setString(1, obj.getObid());
                ps.setString(2, obj.getCreatedBy());
                ps.setInt(3, vo.getParentType());
                ps.setString(4, vo.getParentObid());
                ps.setString(5, vo.getPropertyName());
                ps.setString(6, vo.getType());
                ps.setString(7, vo.getContent());
                ps.executeUpdate();
            } catch (SQLException e) {
                throw new MxsDAOException(1010, e);
            } finally {
                // A failure while closing is only logged at debug level, so it cannot replace the
                // result or an exception already being thrown.
                try {
                    if (ps != null)
                        ps.close();
                } catch (SQLException ignor) {
                	_logger.debug(new StringBuffer().append("insertObject Close Error=")
                                .append(ignor.getMessage()).toString());
                }
            }            
            return true;
        }


        /**
         * The row is matched on obid. If no row matches, executeUpdate changes nothing and the
         * method still returns true.
         */
        public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
            if (!(obj.getExtension("Property") instanceof Property)) {
                throw new MxsDAOException(1005);
            }
            
            Property vo = (Property) obj.getExtension("Property");
            
            PreparedStatement ps = null;
            try {
                ps = conn.prepareStatement(_UPDATE_PROPERTY_STATEMENT);

                // modified_by comes from the wrapper object. The obid bound last selects the row.
                ps.setString(1, obj.getModifiedBy());
                ps.setInt(2, vo.getParentType());
                ps.setString(3, vo.getParentObid());
                ps.setString(4, vo.getPropertyName());
                ps.setString(5, vo.getType());
                ps.setString(6, vo.getContent());
                ps.setString(7, obj.getObid());
                ps.executeUpdate();
            } catch (SQLException e) {
                throw new MxsDAOException(1010, e);
            } finally {
                try {
                    if (ps != null)
                        ps.close();
                } catch (SQLException ignor) {
                	_logger.debug(new StringBuffer().append("updateObject Close Error=")
                                .append(ignor.getMessage()).toString());
                }
            }            
            return true;
        }

        
        /**
         * Only the obid of the object is used. The method returns true even when no row had that
         * obid.
         */
        public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
            
            if (!(obj.getExtension("Property") instanceof Property)) {
                throw new MxsDAOException(1005);
            }
            
            PreparedStatement ps = null;
            try {
                ps = conn.prepareStatement(_DELETE_PROPERTY_STATEMENT);
                ps.setString(1, obj.getObid());
                ps.executeUpdate();
            } catch (SQLException e) {
                throw new MxsDAOException(1010, e);
            } finally {
                try {
                    if (ps != null) {
                        ps.close();
                    }
                } catch (SQLException ignor) {
                	_logger.debug(new StringBuffer()
                            .append("deleteObject Close Error=").append(ignor.getMessage()).toString());
                }
            }
            return true;
        }


        /**
         * The SQL is built from the query condition. For example, fields parent_obid and name give
         * "... FROM bf_mxs_eb30_property WHERE parent_obid = ? AND name = ?". Field names go into
         * the SQL text, while values are bound as parameters. With zero conditions the query
         * selects every row.
         */
        public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
            MxsObject vo = null;
            ResultSet rs = null;
            PreparedStatement ps = null;

            try {
                String sql = _FIND_PROPERTY_STATEMENT;
                String WHERE_OR_AND = " WHERE ";
                int nCond = qc.getSize();
                if (nCond > 0) {

                    // one equality clause per condition field, values bound below
                    for (int n = 0; n < nCond; n++) {
                        sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
                                .append(qc.getField(n)).append(" = ?").toString();
                        // After the first clause, every later field is joined with AND.
                        WHERE_OR_AND = " AND ";
                    }
                }
                ps = conn.prepareStatement(sql);

                // JDBC parameters start at 1, so condition n is bound at index n + 1. The setter
                // is chosen by the value's runtime type, String or Integer.
                if (nCond > 0) {
                    for (int n = 0; n < nCond; n++) {
                        Object value = qc.getValue(n);
                        if (value instanceof String) {
                            ps.setString(n + 1, (String) value);
                        } else if (value instanceof Integer) {
                            ps.setInt(n + 1, ((Integer) value).intValue());
                        }
                    }
                }

                rs = ps.executeQuery();
                // Only the first row is read. The query has no ORDER BY, so when several rows
                // match, which one comes first is up to the database.
                if (rs.next()) {
                    vo = new MxsObject(rs.getString("obid"));
                    vo.setCreatedBy(rs.getString("created_by"));
                    vo.setCreatedOn(rs.getTimestamp("created_on"));
                    vo.setModifiedBy(rs.getString("modified_by"));
                    vo.setModifiedOn(rs.getTimestamp("modified_on"));

                    // The Property carries the same obid as its wrapper object, so both views of
                    // the row share one identifier.
                    Property prop = new Property();
                    prop.setObid(vo.getObid());
                    prop.setParentType(rs.getInt("parent_type"));
                    prop.setParentObid(rs.getString("parent_obid"));
                    prop.setPropertyName(rs.getString("name"));
                    prop.setType(rs.getString("type"));
                    prop.setContent(rs.getString("value"));
                    
                    // The extension is stored under the key "Property", the same key the write
                    // methods check and cast.
                    vo.putExtension("Property", prop);
                }
            } catch (SQLException e) {
                throw new MxsDAOException(1010, e);
            } finally {
                // The result set is closed before its statement. Close failures are only logged,
                // like in the write methods.
                try {
                    if (rs != null)
                        rs.close();
                    if (ps != null)
                        ps.close();
                } catch (SQLException ignor) {
                	_logger.debug(new StringBuffer().append("findObject Close Error=")
                            .append(ignor.getMessage()).toString());
                }
            }
            return vo;
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
            ArrayList list = new ArrayList();
            ResultSet rs = null;
            PreparedStatement ps = null;

            try {
                String sql = _FIND_PROPERTY_STATEMENT;
                String WHERE_OR_AND = " WHERE ";
                int nCond = qc.getSize();
                if (nCond > 0) {

                    // one equality clause per condition field, values bound below
                    for (int n = 0; n < nCond; n++) {
                        sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
                                .append(qc.getField(n)).append(" = ?").toString();
                        WHERE_OR_AND = " AND ";
                    }
                }
                ps = conn.prepareStatement(sql);

                if (nCond > 0) {
                    for (int n = 0; n < nCond; n++) {
                        Object value = qc.getValue(n);
                        if (value instanceof String) {
                            ps.setString(n + 1, (String) value);
                        } else if (value instanceof Integer) {
                            ps.setInt(n + 1, ((Integer) value).intValue());
                        }
                    }
                }

                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row gets its own new MxsObject and Property, so the list entries share
                    // no state.
                    MxsObject vo = new MxsObject(rs.getString("obid"));
                    vo.setCreatedBy(rs.getString("created_by"));
                    vo.setCreatedOn(rs.getTimestamp("created_on"));
                    vo.setModifiedBy(rs.getString("modified_by"));
                    vo.setModifiedOn(rs.getTimestamp("modified_on"));

                    Property prop = new Property();
                    prop.setObid(vo.getObid());
                    prop.setParentType(rs.getInt("parent_type"));
                    prop.setParentObid(rs.getString("parent_obid"));
                    prop.setPropertyName(rs.getString("name"));
                    prop.setType(rs.getString("type"));
                    prop.setContent(rs.getString("value"));
                    
                    vo.putExtension("Property", prop);
                    list.add(vo);
                }
            } catch (SQLException e) {
                throw new MxsDAOException(1010, e);
            } finally {
                try {
                    if (rs != null)
                        rs.close();
                    if (ps != null)
                        ps.close();
                } catch (SQLException ignor) {
                    
                	_logger.debug(new StringBuffer().append("findObjects Close Error=")
                            .append(ignor.getMessage()).toString());
                }
            }
            
          
            return list;
        }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so it can be
     * called from a static field initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
