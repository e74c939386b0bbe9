package hira.ddmd.jmc.common.util;

import javax.sql.DataSource;

import kr.co.zalsatix.persistence.db.ConnectionPoolManager;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * ConnectionPoolManager를 관리하기 위한 Spring Factory이다.<br>
 * 이 class는 Spring에 Bean을 등록하는데 사용되며,
 * 등록된 Bean은 Spring 프레임웍을 통해 소유된다.<br>
 * 따라서, Spring에 Bean이 등록되고 Spring이 reload되지 않는 이상,
 * ConnectionPoolManager.release() 메소드를 호출하지 않는다.
 * 절대!
 * 필요시에는 ConnectionPoolManager.forceRelease() 메소드를 사용한다.
 * 
 */
public class ConnectionPoolManagerFactoryBean implements
	InitializingBean, DisposableBean, FactoryBean {

    private ConnectionPoolManager cpm;
    private String poolName;
    private DataSource dataSource;
    
    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }
    
    /**
     * A null poolName falls back to the manager's default pool. The DataSource is resolved once
     * here and then shared.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        this.cpm = ConnectionPoolManager.getInstance();
        
        if (poolName == null) {
            poolName = cpm.getDefaultPoolName();
        }
        this.dataSource = cpm.getDataSource(poolName);
    }

    /**
     * This uses forceRelease because the manager is owned through Spring. Per the class rule,
     * release must not be called.
     */
    @Override
    public void destroy() throws Exception {
        if (this.cpm != null) {
            this.cpm.forceRelease();
        }
    }

    @Override
    public Object getObject() throws Exception {
        return this.dataSource;
    }

    /**
     * This reports DataSource.class until afterPropertiesSet has resolved the pool, and the
     * concrete class afterwards.
     */
    @Override
    public Class<? extends DataSource> getObjectType() {
        return this.dataSource != null ?
        	this.dataSource.getClass() : DataSource.class;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

}
