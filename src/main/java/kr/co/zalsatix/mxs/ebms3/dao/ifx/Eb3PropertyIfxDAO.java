/*
 * Stores and loads the Property extension of MxsObject records in a single table over JDBC. Each
 * method without a Connection argument opens a DBAgent, calls the matching Connection overload,
 * commits, and on failure rolls back before rethrowing. The Connection overloads each prepare and
 * run one statement, close it themselves and never commit, so a caller holding its own connection
 * can group several of them into one transaction. Reads rebuild an MxsObject with a Property
 * attached from each row. Error code 1005 means the object has no Property extension, 1006 to 1009
 * mean a persistence failure in insert, find, update or delete, and 1010 means a SQL failure.
 */
package kr.co.zalsatix.mxs.ebms3.dao.ifx;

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

public class Eb3PropertyIfxDAO extends MxsDAO {
     /**
     * 로거
     */
    private final static Logger _logger = Logger.getLogger(Eb3PropertyIfxDAO.class);

    /**
     * The four statements below and the single-field update all use this table name.
     */
    private static String _tableName = "bf_mxs_eb30_property";
    
    /**
     * The seven placeholders take obid, created_by, parent_type, parent_obid, name, type and
     * value, in that order. created_on and the modified columns are not set by this statement.
     */
    public static String _INSERT_PROPERTY_STATEMENT =
    	new StringBuffer().append("INSERT INTO ")
    		.append(_tableName)   
        	.append(" (obid, created_by, parent_type, parent_obid, name, type, value) ")
        	.append(" VALUES (?, ?, ?, ?, ?, ?, ?)")
        	.toString();

    /**
     * This statement has no WHERE clause. findObject and findObjects append one equality test for
     * each query condition.
     */
    public static String _FIND_PROPERTY_STATEMENT =
    	new StringBuffer().append("SELECT obid, created_by, created_on, modified_by, modified_on, ")
        	.append(" parent_type, parent_obid, name, type, value ")
    		.append(" FROM ")
    		.append(_tableName)
    		.toString();
    
    /**
     * modified_on is taken from the database clock using Informix syntax, so no parameter is
     * needed for it. Parameter 7, the obid, picks the row.
     */
    public static String _UPDATE_PROPERTY_STATEMENT =
    	new StringBuffer().append("UPDATE ")
    		.append(_tableName)
            .append(" SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5),")
            .append("  parent_type=?, parent_obid=?, name=?, type=?, value=? ")
            .append(" WHERE obid=?") 
            .toString();
	
	public static String _DELETE_PROPERTY_STATEMENT =
		new StringBuffer().append("DELETE FROM ")
			.append(_tableName)
    		.append(" WHERE obid=?")
    		.toString();

    
    public Eb3PropertyIfxDAO() {
    	super();
    }

    /**
     * The extension check runs before a DBAgent is created, so an object without a Property fails
     * with 1005 and never opens a connection.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {

		if (!(obj.getExtension("Property") instanceof Property)) {
			throw new MxsDAOException(1005);
		}
		
        DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();

            deleteObject(obj, conn);

            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch (kr.co.zalsatix.mxs.dao.MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally {
            // The agent is closed on every path, including after a rollback.
            tx.close();
        }

        return true;
    }

    /**
     * Returns null when no row matches. There is no extension check here because nothing is
     * written.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
    	
        DBAgent tx = new DBAgent();
        MxsObject vo = null;
        
        try {
            Connection conn = tx.open();
            vo = findObject(qc, conn);
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (kr.co.zalsatix.mxs.dao.MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }

        return vo;
    }

    /**
     * Returns an empty list when no row matches. A failure while opening the agent is reported as
     * 1007, the same code findObject uses.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
    	
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();
        
        try {
            Connection conn = tx.open();

            list = findObjects(qc, conn);

            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (kr.co.zalsatix.mxs.dao.MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }

        return list;
    }

    /**
     * Same transaction pattern as deleteObject, except that a persistence failure is reported as
     * 1006.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {

		if (!(obj.getExtension("Property") instanceof Property)) {
			throw new MxsDAOException(1005);
		}

        DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();

            insertObject(obj, conn);

            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        } catch (kr.co.zalsatix.mxs.dao.MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }

        return true;
    }

    /**
     * Same transaction pattern as deleteObject, except that a persistence failure is reported as
     * 1008.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {

		if (!(obj.getExtension("Property") instanceof Property)) {
			throw new MxsDAOException(1005);
		}

        DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();

            updateObject(obj, conn);

            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        } catch (kr.co.zalsatix.mxs.dao.MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }

        return true;
    }

	/**
	 * Passes this DAO's table name to the superclass single-column update. This method makes no
	 * Property check.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * The caller owns the connection and its commit or rollback. The extension check is repeated
	 * because this overload can be called directly.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

		if (!(obj.getExtension("Property") instanceof Property)) {
			throw new MxsDAOException(1005);
		}
    	
    	PreparedStatement ps = null;

        try {
			ps = conn.prepareStatement(_INSERT_PROPERTY_STATEMENT);
			Property vo = (Property) obj.getExtension("Property");

			// obid and created_by come from the wrapper object. The other five values come from
			// its Property extension.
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
		}
		finally {
			// A failure to close the statement is only logged at debug level, so it never replaces
			// the method's result or an exception already being thrown.
			try {
				if (ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("insertObject Close Error=" + ignor.getMessage());
			}
		}

		return true;
	}
	
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {

		if (!(obj.getExtension("Property") instanceof Property)) {
			throw new MxsDAOException(1005);
		}

		Property vo = (Property) obj.getExtension("Property");

        PreparedStatement ps = null;
        
        try {
			ps = conn.prepareStatement(_UPDATE_PROPERTY_STATEMENT);

			// The bind order follows the SET clause, and the obid is bound last for the WHERE
			// clause.
			ps.setString(1, obj.getModifiedBy());
			ps.setInt(2, vo.getParentType());
			ps.setString(3, vo.getParentObid());
			ps.setString(4, vo.getPropertyName());
			ps.setString(5, vo.getType());
			ps.setString(6, vo.getContent());
			ps.setString(7, obj.getObid());

			// If no row has this obid, zero rows change and the method still returns true.
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			try {
				if (ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("updateObject Close Error=" + ignor.getMessage());
			}
		}

		return true;
	}
	
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {

		if (!(obj.getExtension("Property") instanceof Property)) {
			throw new MxsDAOException(1005);
		}

        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(_DELETE_PROPERTY_STATEMENT);
            ps.setString(1, obj.getObid());
            
            // The row is matched by obid only, and a delete that matches nothing still returns
            // true.
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
			try {
				if (ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("deleteObject Close Error=" + ignor.getMessage());
			}
        }

		return true;
	}

	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
    	
        MxsObject vo = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
        	String sql = _FIND_PROPERTY_STATEMENT;
        	// After the first condition the connector changes to AND. For example, conditions on
        	// name and parent_obid give "... WHERE name = ? AND parent_obid = ?". With zero
        	// conditions the base SELECT is used as is.
        	String WHERE_OR_AND = " WHERE ";
        	int nCond = qc.getSize();
        	if (nCond > 0) {
	        	for(int n=0; n<nCond; n++) {
	        		// Field names become part of the SQL text, while the values are bound later as
	        		// parameters.
	        		sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
	        		WHERE_OR_AND = " AND ";
	        	}
        	}

            ps = conn.prepareStatement(sql);

        	// Parameter positions are n+1 because JDBC counts from 1. Only String and Integer
        	// values are bound here.
        	if (nCond > 0) {
	        	for(int n=0; n<nCond; n++) {
	        		Object value = qc.getValue(n);
	        		if (value instanceof String) {
	        			ps.setString(n+1, (String) value);
	        		}
					else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer) value).intValue());
					}
	        	}
        	}

            rs = ps.executeQuery();
            // Only the first row returned is used, so when several rows match, which one is chosen
            // depends on the database's order.
            if (rs.next()) { 
                vo = new MxsObject(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));

				// The Property copies the row's obid, so the wrapper and its extension share one
				// id. It is stored under the same "Property" key that the write methods check.
				Property prop = new Property();
                prop.setObid(vo.getObid());
                prop.setParentType(rs.getInt("parent_type"));
                prop.setParentObid(rs.getString("parent_obid"));
                prop.setPropertyName(rs.getString("name"));
                prop.setType(rs.getString("type"));
                prop.setContent(rs.getString("value"));
                
                vo.putExtension("Property", prop);
            }
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
			try {
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("findObject Close Error=" + ignor.getMessage());
			}
		}

        return vo;
    }

    /**
     * Same query building and binding as findObject, but every matching row is collected.
     */
    public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
    	
        ArrayList list = new ArrayList();
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
        	String sql = _FIND_PROPERTY_STATEMENT;
        	String WHERE_OR_AND = " WHERE ";
        	int nCond = qc.getSize();
        	if (nCond > 0) {
	        	for(int n=0; n<nCond; n++) {
		        	sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
        			WHERE_OR_AND = " AND ";
	        	}
        	}

            ps = conn.prepareStatement(sql);
            
        	if (nCond > 0) {
	        	for(int n=0; n<nCond; n++) {
	        		Object value = qc.getValue(n);
	        		if (value instanceof String) {
	        			ps.setString(n+1, (String) value);
	        		}
					else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer) value).intValue());
					}
	        	}
        	}

            rs = ps.executeQuery();
            // Each row becomes a new MxsObject and Property pair, added to the list in result-set
            // order.
            while (rs.next()) { 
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
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("findObjects Close Error=" + ignor.getMessage());
			}
        }

        return list;
    }
}
