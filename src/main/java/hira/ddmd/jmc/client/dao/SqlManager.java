/*
 * Builds eight iBATIS SqlMapClient instances once, when the class initializes, each from its own
 * XML config under exam/ on the classpath, and hands them out through static getters. The SQL
 * properties from ExamSqlProperties are read first, and any build failure aborts class
 * initialization.
 */
package hira.ddmd.jmc.client.dao;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SqlManager {
	private final Log logger = LogFactory.getLog(getClass());
	
	private static final SqlMapClient sqlMapDdmdData;
	private static final SqlMapClient sqlMapTbjcc010;
	private static final SqlMapClient sqlMapTbjbm100;
	private static final SqlMapClient sqlMapTbjcg180;
	private static final SqlMapClient sqlMapTbjcg010;
	private static final SqlMapClient sqlMapTbjda030;
	private static final SqlMapClient sqlMapTbjac103;
	private static final SqlMapClient sqlMapTbjbm106;
	static {
		ExamSqlProperties prop = ExamSqlProperties.getController();
		prop.ReadSqlProerties();

		try {
			// Makes the exam/ XML files load through the class loader that loaded SqlManager.
			Resources.setDefaultClassLoader(SqlManager.class.getClassLoader());
			sqlMapDdmdData = SqlMapClientBuilder.buildSqlMapClient(Resources.getResourceAsReader("exam/SqlMapConfigDdmdData.xml"));
			sqlMapTbjcc010 = SqlMapClientBuilder.buildSqlMapClient(Resources.getResourceAsReader("exam/SqlMapConfig_tbjcc010.xml"));
			sqlMapTbjbm100 = SqlMapClientBuilder.buildSqlMapClient(Resources.getResourceAsReader("exam/SqlMapConfig_tbjbm100.xml"));
			sqlMapTbjcg180 = SqlMapClientBuilder.buildSqlMapClient(Resources.getResourceAsReader("exam/SqlMapConfig_tbjcg180.xml"));
			sqlMapTbjcg010 = SqlMapClientBuilder.buildSqlMapClient(Resources.getResourceAsReader("exam/SqlMapConfig_tbjcg010.xml"));
			sqlMapTbjda030 = SqlMapClientBuilder.buildSqlMapClient(Resources.getResourceAsReader("exam/SqlMapConfig_tbjda030.xml"));
			sqlMapTbjac103 = SqlMapClientBuilder.buildSqlMapClient(Resources.getResourceAsReader("exam/SqlMapConfig_tbjac103.xml"));
			sqlMapTbjbm106 = SqlMapClientBuilder.buildSqlMapClient(Resources.getResourceAsReader("exam/SqlMapConfig_tbjbm106.xml"));
		}
		catch (Exception e) {
			// Because this is thrown from a static initializer, it surfaces as
			// ExceptionInInitializerError and the class is then unusable, so no getter can be
			// reached with an unbuilt client.
			throw new RuntimeException("Error initializing class. Cause:" + e);
		}
	}
	
	/**
	 * Every getter returns the one client built at class initialization, shared by all callers.
	 */
	public static SqlMapClient getInstanceDdmdData() {
		return sqlMapDdmdData;
	}
	
	public static SqlMapClient getInstanceTbjcc010() {
		return sqlMapTbjcc010;
	}
	
	public static SqlMapClient getInstanceTbjbm100() {
		return sqlMapTbjbm100;
	}
	
	public static SqlMapClient getInstanceTbjcg180() {
		return sqlMapTbjcg180;
	}
	
	public static SqlMapClient getInstanceTbjcg010() {
		return sqlMapTbjcg010;
	}
	
	public static SqlMapClient getInstanceTbjda030() {
		return sqlMapTbjda030;
	}

	public static SqlMapClient getInstanceTbjac103() {
		return sqlMapTbjac103;
	}

	public static SqlMapClient getInstanceTbjbm106() {
		return sqlMapTbjbm106;
	}
}
