/*
 * Retargets stored part-file records to a new location. movePath deletes the file at the target
 * path, then rewrites each BF_MXS_PART_INFO row whose part_file_path equals the target so it
 * points at the source, and commits. Each call builds a short-lived instance around the DataSource
 * from ResourceContainer. Private helpers wrap each JDBC step, so an SQLException surfaces as a
 * DataAccessException with a code for that step.
 */
package hira.ddmd.jmc.agent.spi.zalsatix.mxs;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.ResourceContainer;
import hira.ddmd.jmc.common.dao.DataAccessException;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class MxsPartInfoUtils {

	private static final Logger logger = Logger.getLogger(MxsPartInfoUtils.class);
	
	private static final String UPDATE_MXS_PART_INFO_PATH = 
		  "UPDATE BF_MXS_PART_INFO" +
		" SET part_file_path = ?" +
		" WHERE part_file_path = ?";

	private DataSource dataSource;

	private MxsPartInfoUtils(DataSource dataSource) {
		this.dataSource = dataSource;
	}
	
	/**
	 * target 파일을 삭제하고, part_file_path가 target인 레코드를 source 경로로 변경한다.
	 * @param source
	 * @param target
	 * @throws DdmdException
	 */
	public static void movePath(String source, String target) throws DdmdException {
		// The target file is deleted before the database update, and failures to delete are
		// ignored.
		FileUtils.deleteQuietly(new File(target));
		
		MxsPartInfoUtils utils = new MxsPartInfoUtils(ResourceContainer
				.getInstance().getObject(DataSource.class));
		// The connection is obtained outside the try block, so if obtaining it fails there is
		// nothing to close.
		Connection conn = utils.getConnection();
		PreparedStatement ps = null;
		String query = null;
		try {
			ps = utils.prepareStatement(conn, UPDATE_MXS_PART_INFO_PATH);
			if (logger.isDebugEnabled()) {
				query = UPDATE_MXS_PART_INFO_PATH;
			}
			
			int index = 0;
			
			// Separators on both paths are turned into '/', so the WHERE comparison works on
			// slash-separated paths; on Windows, C:\a\b becomes C:/a/b.
			source = source.replace(File.separatorChar, '/');
			utils.setString(ps, ++index, source);
			if (logger.isDebugEnabled()) {
				// The debug copy of the SQL has its placeholders filled in order for logging only;
				// the statement itself uses bound parameters.
				query = query.replaceFirst("[?]", source);
			}
			
			target = target.replace(File.separatorChar, '/');
			utils.setString(ps, ++index, target);
			if (logger.isDebugEnabled()) {
				query = query.replaceFirst("[?]", target);
			}
			int res = utils.executeUpdate(ps);
			if (logger.isDebugEnabled()) {
				logger.debug("Execute update: " + query + ", Result: " + res);
			}
			
			// The update is committed explicitly before the statement and connection are closed.
			utils.commit(conn);
		} finally {
			// The statement closes before the connection, and close errors are swallowed so they
			// cannot hide an exception from the try block.
			utils.closeQuietly(ps);
			utils.closeQuietly(conn);
		}
	}
	
	private Connection getConnection() throws DataAccessException {
		try {
			return dataSource.getConnection();
		} catch (SQLException e) {
			throw new DataAccessException(7020, "데이터 접근 연결에 실패하였습니다.", e);
		}
	}
	
	private PreparedStatement prepareStatement(Connection conn, String stmt) throws DataAccessException {
		try {
			return conn.prepareStatement(stmt);
		} catch (SQLException e) {
			throw new DataAccessException(7021, "쿼리 준비 도중 오류가 발생하였습니다.", e);
		}
	}
	
	private void setString(PreparedStatement stmt, int parameterIndex, String x) throws DataAccessException {
		try {
			stmt.setString(parameterIndex, x);
		} catch (SQLException e) {
			throw new DataAccessException(7022,
					"올바르지 않은 쿼리 파라미터입니다. index: " + parameterIndex + ", parameter: " + x,
					e);
		}
	}
	
	private int executeUpdate(PreparedStatement stmt) throws DataAccessException {
		try {
			return stmt.executeUpdate();
		} catch (SQLException e) {
			throw new DataAccessException(7010,
					"쿼리 수행 도중 오류가 발생하였습니다.", e);
		}
	}
	
	private void commit(Connection conn) throws DataAccessException {
		try {
			conn.commit();
		} catch (SQLException e) {
			throw new DataAccessException(7023, "트랜잭션 처리에 실패하였습니다.", e);
		}
	}
	
	// close() 메소드를 리플렉션으로 호출하고 예외는 무시한다.
	private void closeQuietly(Object obj) {
		if (obj != null) {
			try {
				// Reflection lets one helper close both statements and connections through their
				// public no-argument close method.
				obj.getClass().getMethod("close").invoke(obj);
			} catch (Exception e) {
			}
		}
	}
	
	
}
