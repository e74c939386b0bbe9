/*
 * Stores and reads application channel rows in the bf_mxs_app_channel table over JDBC, using
 * Informix SQL such as CURRENT YEAR TO FRACTION(5) for timestamps. The insert, find, update and
 * delete methods each open a DBAgent, run their statements on its connection, then commit. On
 * failure they roll back, wrap the error in an MxsDAOException with a numeric code, and close the
 * agent in finally. The three-argument executeUpdate picks one of three subscriber-counter
 * statements by number on a connection the caller supplies, so those updates can join an outer
 * transaction. The two-argument overload runs the same dispatch inside its own transaction.
 */
package kr.co.zalsatix.mxs.ebms.dao.ifx;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.AppChannelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class AppChannelIfxDAO extends MxsDAO {    
	
	/**
	 * Used only by the single-column updateObject overload, which hands it to the MxsDAO
	 * superclass.
	 */
	private final String _tableName = "bf_mxs_app_channel";
	
	/**
	 * Only these five columns are bound; created_on, modified_by and modified_on are not set by
	 * this statement.
	 */
	private final String _INSERT_APPCHANNEL_STATEMENT = 
			"INSERT INTO bf_mxs_app_channel (obid, created_by, name, description, num_subscriber) VALUES (?, ?, ?, ?, ?)"                ;	


    /**
     * Has no WHERE clause; the find methods append one condition per QueryCondition entry.
     */
    private final String _FIND_APPCHANNEL_STATEMENT =
    		"SELECT obid, created_by, created_on, modified_by, modified_on, " +
    		" name, description, num_subscriber FROM bf_mxs_app_channel";
    
    private final String _UPDATE_APPCHANNEL_STATEMENT = 	
    		"UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), name=?, description=?, num_subscriber=? " +
    		" WHERE obid=?";    
    
    /**
     * The count is changed inside the statement, so the current value never has to be read into
     * Java first.
     */
    private final String _UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT = 	
    		"UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), num_subscriber=num_subscriber+1 " +
    		" WHERE obid=?";    
    
    private final String _UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT = 	
    		"UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), num_subscriber=num_subscriber-1 " +
    		" WHERE obid=?";    
        
    private final String _DELETE_APPCHANNEL_STATEMENT = 
    		"DELETE FROM bf_mxs_app_channel WHERE obid=?";	
    
    
    /**
     * The correlated EXISTS decrements each channel that has at least one relation row for the
     * given subscriber_obid. A subscriber linked to three channels gives 3 updated rows, and
     * duplicate relation rows for one channel still decrement it only once.
     */
    private final String _UPDATE__NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT = 
	    		"UPDATE bf_mxs_app_channel \t"+               		
	    		"   SET modified_by = ?,\t"+               		
	    		"       modified_on = CURRENT YEAR TO FRACTION(5),\t"+               		
	    		"       num_subscriber = num_subscriber - 1\t"+               		
	    		" WHERE EXISTS (SELECT obid\t"+               		
	    		"                 FROM bf_mxs_app_ch_to_sub_rel rel\t"+               		
	    		"                WHERE bf_mxs_app_channel.obid = rel.channel_obid AND subscriber_obid = ?)";

      
	
    /**
	 * Runs the update statement selected by sqlNo with the values of the QueryCondition.
	 * 
	 * @param     sqlNo number of the update statement
	 * @param     qc query values
	 * @return    number of updated rows
	 * @exception MxsDAOException 
	 */
    public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException{
    	int ret = -1;    	
    	// This agent owns the transaction, so the connection-taking overload below must not commit
    	// on its own.
    	DBAgent tx = new DBAgent();
    	try{
    		Connection conn = tx.open();
    		ret = executeUpdate(sqlNo, qc, conn);    		
    		tx.commit();
    	} catch(BfPersistenceException e){
    		// Also reached when the dispatch rejects an unknown sqlNo, so nothing partial is kept.
    		tx.rollback(e);			
    		// Code 1007 marks a persistence-layer failure; MxsDAOException from the dispatch is
    		// rethrown unchanged.
    		throw new MxsDAOException(1007,e);
    	} 
    	catch(MxsDAOException e){
    		tx.rollback(e);
    		throw e;
    	}
    	finally{
    		tx.close();
    	}	
    	return ret;
    }
    
    /**
	 * Runs the update statement selected by sqlNo with the values of the QueryCondition
	 * on the given connection.
	 * 
	 * @param     sqlNo number of the update statement
	 * @param     qc query values
	 * @param     conn Connection to use
	 * @return    number of updated rows
	 * @exception MxsDAOException 
	 */
    public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException{
    	
    	// The QueryCondition values are read by position: value 0 is the modifier and value 1 is
    	// the obid. For example, sqlNo 2 with values (user, CH1) decrements channel CH1. For sqlNo
    	// 3, value 1 is a subscriber obid instead.
    	if(sqlNo == 1){
    		return updateIncNum((String)qc.getValue(0), (String)qc.getValue(1), conn);
    	}
    	else if(sqlNo == 2){
    		return updateDecNum((String)qc.getValue(0), (String)qc.getValue(1), conn);
    	}
    	else if(sqlNo == 3){
    		return updateDecNumBySubObid((String)qc.getValue(0), (String)qc.getValue(1), conn);
    	}
    	else{
    		// Any number other than 1 to 3 fails with code 1016 before the connection is used.
    		throw new MxsDAOException(1016);
    	}    	    	    	
    }
    
    private int updateIncNum(String modifyby, String obid, Connection conn) throws MxsDAOException{
    	// The -1 is never returned, because every failure is thrown as an exception.
    	int ret = -1;    	
    	try{
    		PreparedStatement ps 
    			= conn.prepareStatement(_UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT);
    		ps.setString(1, modifyby);
    		ps.setString(2, obid);
    		// Returns 0 when no channel has this obid; nothing is committed here, since the caller
    		// owns the transaction.
    		ret = ps.executeUpdate();
    		ps.close();
    	}catch(Exception e){
    		// Every exception, SQL or otherwise, is reported as code 1010.
    		throw new MxsDAOException(1010,e);
    	}
    	return ret;    	
    }
    
    private int updateDecNum(String modifyby, String obid, Connection conn) throws MxsDAOException{
    	// Mirrors updateIncNum with the decrementing statement.
    	int ret = -1;    	
    	try{
    		PreparedStatement ps 
    			= conn.prepareStatement(_UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT);
    		ps.setString(1, modifyby);
    		ps.setString(2, obid);
    		ret = ps.executeUpdate();
    		ps.close();
    	}catch(Exception e){
    		throw new MxsDAOException(1010,e);
    	}
    	return ret;    	
    }
    
    /**
     * Decrements the subscriber count of every channel the given subscriber belongs to.
     * @param modifyby
     * @param obid subscriber obid
     * @param conn
     * @return number of updated rows
     * @throws MxsDAOException
     */
    private int updateDecNumBySubObid(String modifyby, String obid, Connection conn) throws MxsDAOException{    	
    	int ret = -1;    	
    	try{
    		// Binds the modifier first and the subscriber obid second, matching the placeholder
    		// order of the EXISTS statement.
    		PreparedStatement ps 
    			= conn.prepareStatement(_UPDATE__NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT);
    		ps.setString(1, modifyby);
    		ps.setString(2, obid);
    		ret = ps.executeUpdate();
    		ps.close();
    	}catch(Exception e){
    		throw new MxsDAOException(1010,e);
    	}
    	return ret;    	    	      	    	    
    }
    
	/**
	 * Inserts an AppChannel into the database.
	 * @param obj object to insert
	 * @exception MxsDAOException
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException{
		// A wrong DTO type fails with code 1005 before any connection is opened.
		if(!(obj instanceof AppChannelVO))
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_INSERT_APPCHANNEL_STATEMENT);
			AppChannelVO channel = (AppChannelVO)obj;
			ps.setString(1, channel.getObid());			
			ps.setString(2, channel.getCreatedBy());
			ps.setString(3, channel.getName());
			ps.setString(4, channel.getDescription());
			// The starting subscriber count is copied from the VO rather than set to zero.
			ps.setInt(5, channel.getNumSubscriber());
			ps.executeUpdate();
	
			tx.commit();		
		} 
		catch(BfPersistenceException e){
			tx.rollback(e);			
			// Code 1006 distinguishes persistence failures on insert from SQL failures (1010).
			throw new MxsDAOException(1006,e);
		}		
		catch(SQLException e){
			tx.rollback(e);			
			throw new MxsDAOException(1010,e);
		}
		finally{
			tx.close();
		}				
		// Success always returns true; every failure path throws instead.
		return true;		
	}//end of insertObject()
	
	
	/**
	 * Finds the first AppChannelVO matching the QueryCondition.
	 * @param qc query conditions
	 * @return AppChannelVO or null 
	 * @exception MxsDAOException
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException{
		
		DBAgent tx = new DBAgent();
		AppChannelVO channel = null;
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			String sql = _FIND_APPCHANNEL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			// With zero conditions the full, unfiltered table is queried.
			int nCond = qc.getSize();
			
			if(nCond > 0){
				for(int n=0; n < nCond; n++){
					// Field names are concatenated into the SQL text while values become
					// placeholders. Fields {name, created_by} yield "... WHERE name = ? AND
					// created_by = ?".
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
													 .append(qc.getField(n))
													 .append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}				
	
			}
			ps = conn.prepareStatement(sql);
			
			if(nCond > 0){
				for(int n=0; n < nCond; n++){
					Object value = qc.getValue(n);
					// Only String and Integer values are bound, each at position n+1 to match the
					// order of the appended fields.
					if(value instanceof String){
						ps.setString(n+1, (String)value);
					}
					else if(value instanceof Integer){
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
					
			ResultSet rs = ps.executeQuery();			
							
			// Only the first row is mapped; with no ORDER BY, which matching row comes first
			// depends on the database.
			if(rs.next())
			{						
				channel = new AppChannelVO(rs.getString("obid"));
				channel.setCreatedBy(rs.getString("created_by"));
				channel.setCreatedOn(rs.getTimestamp("created_on"));
				channel.setModifiedBy(rs.getString("modified_by"));
				channel.setModifiedOn(rs.getTimestamp("modified_on"));
				channel.setName(rs.getString("name"));
				channel.setDescription(rs.getString("description"));
				channel.setNumSubscriber(rs.getInt("num_subscriber"));		
			}
			// Committed even though it only reads, so the agent ends its transaction before
			// closing.
			tx.commit();		
		} catch(BfPersistenceException e){				
				tx.rollback(e);			
				throw new MxsDAOException(1007,e);
		}		
		catch(SQLException e){
			tx.rollback(e);			
			throw new MxsDAOException(1010,e);
		}
		finally{
			tx.close();
		}
		// Null when no row matched the conditions.
		return channel;
	}//end of findObject()
	
	/**
	 * Finds all AppChannelVO objects matching the QueryCondition.
	 * @param qc query conditions
	 * @return AppChannelVO list
	 * @exception MxsDAOException
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException{		    
		// Starts empty and is returned as-is when nothing matches, so callers never receive null.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			String sql = _FIND_APPCHANNEL_STATEMENT;			
			String WHERE_OR_AND = " WHERE ";				
			
			int nCond = qc.getSize();
			
			if(nCond > 0){
				for(int n=0; n < nCond; n++){
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
													 .append(qc.getField(n))
													 .append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}				
			}
			
			ps = conn.prepareStatement(sql);
			
			if(nCond > 0){
				for(int n=0; n < nCond; n++){
					Object value = qc.getValue(n);
					if(value instanceof String){
						ps.setString(n+1, (String)value);
					}
					else if(value instanceof Integer){
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
					
			ResultSet rs = ps.executeQuery();		
			// Each row is mapped exactly as findObject maps its single row.
			while(rs.next())
			{						
				AppChannelVO elem = new AppChannelVO(rs.getString("obid"));
				elem.setCreatedBy(rs.getString("created_by"));
				elem.setCreatedOn(rs.getTimestamp("created_on"));
				elem.setModifiedBy(rs.getString("modified_by"));
				elem.setModifiedOn(rs.getTimestamp("modified_on"));
				elem.setName(rs.getString("name"));
				elem.setDescription(rs.getString("description"));			
				elem.setNumSubscriber(rs.getInt("num_subscriber"));		
				list.add(elem);
			}				
			tx.commit();		
		} catch(BfPersistenceException e){				
			tx.rollback(e);			
			throw new MxsDAOException(1007,e);
		}		
		catch(SQLException e){
			tx.rollback(e);			
			throw new MxsDAOException(1010,e);
		}
		finally{
			tx.close();		
		}				
		return list;
	}//end of findObjects()
	
	/**
	 * Updates a single column of the row with the given object id.
	 * @param obid           obid of the row (PrimaryKey)
	 * @param columnName     column to update
	 * @param value          new value
	 * @return           boolean
	 */
	public boolean updateObject(String obid, String columnName, Object value) throws MxsDAOException{
		// Delegates to the MxsDAO generic single-column update for this table.
		return super.updateObject(_tableName, obid, columnName, value);
	}//end of updateObject()
	
	
	/**
	 * Updates an AppChannelVO in the database.
	 * @param  obj DTO to update (AppChannelVO)
	 * @return true
	 * @exception MxsDAOException
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException{
		
		if(!(obj instanceof AppChannelVO))
			throw new MxsDAOException(1005);
		
		// Safe to cast because the instanceof check above throws code 1005 for any other type.
		AppChannelVO channel = (AppChannelVO)obj;
		
		DBAgent tx = new DBAgent();
		
		try{
						
			Connection conn = tx.open();
			PreparedStatement ps = null;
	
			ps = conn.prepareStatement(_UPDATE_APPCHANNEL_STATEMENT);			
			ps.setString(1, channel.getModifiedBy());
			ps.setString(2, channel.getName());
			ps.setString(3, channel.getDescription());
			// Writes the VO's count outright, unlike the counter statements, which adjust the
			// stored value.
			ps.setInt(4, channel.getNumSubscriber());
			ps.setString(5, channel.getObid());			
			
			// The row count is ignored, so true is returned even when no row has this obid.
			ps.executeUpdate();
	
			tx.commit();		
		} catch(BfPersistenceException e){			
			tx.rollback(e);			
			// Code 1008 marks persistence failures during update.
			throw new MxsDAOException(1008,e);			
		}		
		catch(SQLException e){
			tx.rollback(e);			
			throw new MxsDAOException(1010,e);
		}
		finally{
			tx.close();
		}		
				
		return true;		
	}//end of updateObject()	
	
	/**
	 * Deletes an AppChannelVO from the database, together with its subscriber
	 * relations and performers.
	 * @param obj DTO to delete (AppChannelVO)
	 * @return true
	 * @exception MxsDAOException
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException{
		if(!(obj instanceof AppChannelVO))
			throw new MxsDAOException(1005);
			
		AppChannelVO channel = (AppChannelVO)obj;
		
		QueryCondition qc;
		
		DBAgent tx = new DBAgent();
		
		try{
			PreparedStatement ps = null;
			Connection conn = tx.open();
			qc = new QueryCondition();
			// One condition, channel_obid equal to this channel's id, serves both child tables.
			qc.add("channel_obid", channel.getObid());
			
			AppChToSubRelIfxDAO relDAO = new AppChToSubRelIfxDAO();
			// Relation and performer rows are removed on the same connection before the channel
			// row, so all three deletes commit or roll back together.
			relDAO.deleteObjects(relDAO.getTableName(), qc, conn);
			
			AppPerformerIfxDAO perfDAO = new AppPerformerIfxDAO();
			perfDAO.deleteObjects(perfDAO.getTableName(), qc, conn);
			
			ps = conn.prepareStatement(_DELETE_APPCHANNEL_STATEMENT);
			ps.setString(1, channel.getObid());
			// A missing obid deletes nothing and still ends in commit and true.
			ps.executeUpdate();
			
			tx.commit();		
		} catch(BfPersistenceException e){
			tx.rollback(e);			
			// Code 1009 marks persistence failures during delete.
			throw new MxsDAOException(1009,e);
		}		
		catch(SQLException e){
			tx.rollback(e);			
			throw new MxsDAOException(1010,e);			
		}
		finally{
			tx.close();
		}				
		return true;		
	}//end of deleteObject()	
		
}//end of class
