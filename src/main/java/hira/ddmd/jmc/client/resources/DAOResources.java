/*
 * Supplies the database layer: a pooled JDBC data source, an iBATIS SqlMapClient and a transaction
 * manager built on it, and four DAOs wrapped in transaction proxies. All are registered as
 * singletons. Each factory fetches the data source, SqlMapClient and transaction manager back
 * through ClientResourceContainer, so every DAO shares one pool and one transaction manager.
 * Settings come from ClientProperties, with built-in defaults.
 */
package hira.ddmd.jmc.client.resources;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;

import hira.ddmd.jmc.client.dao.ErrorInfoDAO;
import hira.ddmd.jmc.client.dao.IbatisDAO;
import hira.ddmd.jmc.client.dao.RequestDocumentDAO;
import hira.ddmd.jmc.client.dao.ResultDocumentDAO;
import hira.ddmd.jmc.client.dao.TransferMessageDAO;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.util.ClientProperties;

import java.io.File;
import java.sql.Connection;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.orm.ibatis.SqlMapClientFactoryBean;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.AnnotationTransactionAttributeSource;
import org.springframework.transaction.interceptor.TransactionProxyFactoryBean;

class DAOResources {
    
    static class DataSourceResource extends Resource<DataSource> {
        
        public DataSourceResource() {
            super(DataSource.class, true);
        }
        
        public DataSource getResource() throws Exception {
            BasicDataSource resource = new BasicDataSource();
            ClientProperties properties = ClientProperties.getInstance();
            resource.setDriverClassName(properties.getProperty("driver.class.name", "org.sqlite.JDBC"));
            File homeDir = SystemInfoController.getHomeDirectory();
            File dataFile = new File(homeDir, "data/ddmd_data.db3");
            // Without a url property, the default points at data/ddmd_data.db3 under the home
            // directory with separators turned into '/', e.g. C:\app\data\ddmd_data.db3 becomes
            // jdbc:sqlite:C:/app/data/ddmd_data.db3.
            resource.setUrl(properties.getProperty("url", "jdbc:sqlite:" + dataFile.getPath().replace(File.separatorChar, '/')));
            resource.setUsername(properties.getProperty("username", "ddmd"));
            resource.setPassword(properties.getProperty("password", "ddmd"));
            resource.setDefaultTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);

            // When the properties are absent, the pool falls back to 2 initial, 10 active, 1
            // minimum idle and 5 maximum idle connections.
            resource.setInitialSize(properties.getInteger("initial.size", 2));
            resource.setMaxActive(properties.getInteger("max.active", 10));
            resource.setMinIdle(properties.getInteger("min.idle", 1));
            resource.setMaxIdle(properties.getInteger("max.idle", 5));

            return resource;
        }
    }
    
    static class SqlMapClientResource extends Resource<SqlMapClient> {
        
        public SqlMapClientResource() {
            super(SqlMapClient.class, true);
        }
        
        public SqlMapClient getResource() throws Exception {
            // Sets the class loader that iBATIS uses for its own resource loading before the
            // factory bean reads the config, so files named inside the config are found through
            // this class's loader.
            Resources.setDefaultClassLoader(SqlMapClientResource.class.getClassLoader());
            SqlMapClientFactoryBean resource = new SqlMapClientFactoryBean();
            resource.setConfigLocation(new ClassPathResource(ClientProperties.getInstance().getProperty("sql.map.config", "SqlMapConfig.xml"), getClass().getClassLoader()));
            resource.setDataSource(ClientResourceContainer.getResource(DataSource.class));
            // afterPropertiesSet builds the client from the config and getObject only returns what
            // was built, so these two calls must stay in this order.
            resource.afterPropertiesSet();
            return (SqlMapClient) resource.getObject();
        }
    }
    
    static class PlatformTransactionManagerResource extends Resource<PlatformTransactionManager> {
        
        public PlatformTransactionManagerResource() {
            super(PlatformTransactionManager.class, true);
        }
        
        public PlatformTransactionManager getResource() throws Exception {
            DataSourceTransactionManager resource = new DataSourceTransactionManager();
            resource.setDataSource(ClientResourceContainer.getResource(DataSource.class));
            return resource;
        }
    }
    
    /**
     * Expects daoClass to be an IbatisDAO subclass with an accessible no-argument constructor;
     * otherwise newInstance or the cast fails, and the container reports the failure as code 1990.
     */
    private static <T> T createDAOResource(Class<T> daoClass) throws Exception {
        IbatisDAO dao = (IbatisDAO) daoClass.newInstance();
        dao.setDataSource(ClientResourceContainer.getResource(DataSource.class));
        dao.setSqlMapClient(ClientResourceContainer.getResource(SqlMapClient.class));
        
        TransactionProxyFactoryBean transactionProxyFactoryBean = new TransactionProxyFactoryBean();
        transactionProxyFactoryBean.setTarget(dao);
        // Proxying the class rather than its interfaces yields a subclass of the DAO, which is
        // what lets the final cast to daoClass succeed.
        transactionProxyFactoryBean.setProxyTargetClass(true);
        transactionProxyFactoryBean.setTransactionManager(ClientResourceContainer.getResource(PlatformTransactionManager.class));
        // Transaction boundaries come from @Transactional annotations on the DAO; methods without
        // them get no transaction from this proxy.
        transactionProxyFactoryBean.setTransactionAttributeSource(new AnnotationTransactionAttributeSource());
        transactionProxyFactoryBean.afterPropertiesSet();
        
        Object transactionProxy = transactionProxyFactoryBean.getObject();
        return daoClass.cast(transactionProxy);
    }
    
    static class RequestDocumentDAOResource extends Resource<RequestDocumentDAO> {
        
        public RequestDocumentDAOResource() {
            // Singleton under the name "requestDocumentDAO"; the other three DAO resources follow
            // the same pattern, each named after its own class.
            super(RequestDocumentDAO.class, true);
        }
        
        public RequestDocumentDAO getResource() throws Exception {
            return createDAOResource(RequestDocumentDAO.class);
        }
    }
    
    static class ResultDocumentDAOResource extends Resource<ResultDocumentDAO> {
        
        public ResultDocumentDAOResource() {
            super(ResultDocumentDAO.class, true);
        }
        
        public ResultDocumentDAO getResource() throws Exception {
            return createDAOResource(ResultDocumentDAO.class);
        }
    }
    
    static class TransferMessageDAOResource extends Resource<TransferMessageDAO> {
        
        public TransferMessageDAOResource() {
            super(TransferMessageDAO.class, true);
        }
        
        public TransferMessageDAO getResource() throws Exception {
            return createDAOResource(TransferMessageDAO.class);
        }
    }
    
    static class ErrorInfoDAOResource extends Resource<ErrorInfoDAO> {
        
        public ErrorInfoDAOResource() {
            super(ErrorInfoDAO.class, true);
        }
        
        public ErrorInfoDAO getResource() throws Exception {
            return createDAOResource(ErrorInfoDAO.class);
        }
    }
}
