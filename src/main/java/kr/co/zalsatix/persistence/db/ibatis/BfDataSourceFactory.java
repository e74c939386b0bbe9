package kr.co.zalsatix.persistence.db.ibatis;

import com.ibatis.sqlmap.engine.datasource.DataSourceFactory;

import java.io.IOException;
import java.util.Map;

import javax.sql.DataSource;

import kr.co.zalsatix.persistence.db.ConnectionPoolManager;

/**
 * iBATIS DataSource factory that supplies the data source of the
 * default pool of the ConnectionPoolManager. The given properties are ignored.
 */

public class BfDataSourceFactory implements DataSourceFactory {

    private DataSource ds;

    /**
     * The iBATIS properties map is never read; the data source always comes from the default pool
     * of the ConnectionPoolManager.
     */
    public void initialize(Map map) {

        try {
            ConnectionPoolManager cpm = ConnectionPoolManager.getInstance();
            ds = cpm.getDataSource(cpm.getDefaultPoolName());
        } catch (IOException e) {
            // The IOException is wrapped because this interface method cannot throw it.
            throw new RuntimeException("Error initializing BfDataSourceFactory", e);
        }
    }

    public DataSource getDataSource() {
        return ds;
    }
}
