/*
 * Keeps one bean factory in a static field so that code outside Spring wiring can look up beans,
 * properties and executors. The factory is set either by Spring calling setBeanFactory on a bean
 * of this class or by loadFromClassPath building an XML context. Only one factory may be set until
 * close clears it. A ReadWriteLock guards the field: lookups share the read lock, while setting
 * and clearing take the write lock.
 */
package hira.ddmd.jmc.common.util;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * BeanFactory를 사용하기 어려운 상황에서 BeanFactory가 사용될 수 있도록 합니다.
 * 웹 컨테이너 상에서 Spring을 사용하고 있다고 가정하지 않는 범용적으로 사용 가능한 코드입니다.<br/>
 * <br/>
 * 클래스패스의 설정 파일로 직접 로드할 경우: 
 * <pre>
 * BeanFactoryHelper.loadFromClassPath(new String[] { "classpath:application-context.xml", "classpath:instance-context.xml" });
 * </pre>
 * ApplicationContext(또는 BeanFactory)가 Spring bean을 포함하는 경우: 
 * <pre>
 * &lt;bean class="hira.ddmd.jmc.common.util.BeanFactoryHelper" /&gt;
 * </pre>
 *
 */
public class BeanFactoryHelper implements BeanFactoryAware {

	private static ReadWriteLock rwLock = new ReentrantReadWriteLock();
	private static ListableBeanFactory beanFactory;

	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		// The cast requires a ListableBeanFactory, and a second call throws IllegalStateException
		// from setContext.
		setContext((ListableBeanFactory) beanFactory);
	}
	
	public static void loadFromClassPath(String configLocation) throws BeansException {
		loadFromClassPath(new String[] { configLocation });
	}

	public static void loadFromClassPath(String[] configLocations) throws BeansException {
		// The context is built before setContext checks the field, so while another factory is
		// loaded the new context is still created and then rejected.
		setContext(new ClassPathXmlApplicationContext(configLocations));
	}

	public static boolean isLoaded() {
		rwLock.readLock().lock();
		try {
			return beanFactory != null;
		} finally {
			rwLock.readLock().unlock();
		}
	}

	private static void setContext(ListableBeanFactory beanfactory) throws BeansException {
		rwLock.writeLock().lock();
		try {
			// An existing factory is never replaced, so close must run before loading again.
			if (beanFactory != null)
				throw new IllegalStateException();
			beanFactory = beanfactory;
		} finally {
			rwLock.writeLock().unlock();
		}
	}

	public static void close() {
		ListableBeanFactory beanFactory = null;
		rwLock.writeLock().lock();
		try {
			if (BeanFactoryHelper.beanFactory == null)
				return;
			beanFactory = BeanFactoryHelper.beanFactory;
			BeanFactoryHelper.beanFactory = null;
		} finally {
			rwLock.writeLock().unlock();
		}

		// The factory is destroyed after the write lock is released, so lookups meanwhile see
		// nothing loaded and return null instead of waiting.
		if (beanFactory != null) {
			// A plain bean factory has its singletons destroyed and an application context is
			// closed; any other type is only dropped.
			if (beanFactory instanceof ConfigurableListableBeanFactory)
				((ConfigurableListableBeanFactory)beanFactory).destroySingletons();
			else if (beanFactory instanceof ConfigurableApplicationContext)
				((ConfigurableApplicationContext)beanFactory).close();
		}
	}

	public static <T> T getBeanOfType(Class<T> type) throws BeansException {
		rwLock.readLock().lock();
		try {
			return getBeanOfType(beanFactory, type);
		} finally {
			rwLock.readLock().unlock();
		}
	}

	public static <T> T getBeanOfType(ListableBeanFactory beanFactory, Class<T> type) throws BeansException {
		if (beanFactory == null)
			return null;
		Map<String, Object> beans = beanFactory.getBeansOfType(type);
		// With several matching beans, the first in the map's iteration order is returned, and
		// with none, null is returned.
		return (beans != null) && (beans.size() > 0) ? (T)beans.values().iterator().next() : null;
	}
	
	public static String getProperty(String key) {
		return getProperty(key, null);
	}
	
	public static String getProperty(String key, String defaultValue) {
		rwLock.readLock().lock();
		try {
			// With no factory loaded this returns null rather than defaultValue; defaultValue is
			// returned only when no Properties bean holds the key.
			if (beanFactory == null)
				return null;
			for (Properties properties : (java.util.Collection<Properties>) beanFactory.getBeansOfType(Properties.class).values()) {
				String property = properties.getProperty(key);
				if (property != null)
					return property;
			}
		} finally {
			rwLock.readLock().unlock();
		}
		return defaultValue;
	}
	
	public static void execute(Runnable command) {
		// Without an Executor bean, the command runs on a new thread that nothing tracks.
		Executor executor = getBeanOfType(Executor.class);
		if (executor != null)
			executor.execute(command);
		else
			new Thread(command).start();
	}
	
	@SuppressWarnings("unchecked")
	public static <T> Future<T> submit(Callable<T> callable) {
		ExecutorService executorService = getBeanOfType(ExecutorService.class);
		if (executorService != null)
			return executorService.submit(callable);
		else {
			Future<T> future;
			// An object that is already a runnable Future is started as it is and returned, so its
			// own result is used instead of being wrapped again.
			if ((callable instanceof Runnable) && (callable instanceof Future<?>)) {
				new Thread((Runnable)callable).start();
				future = (Future<T>)callable;
			} else {
				FutureTask<T> ftask = new FutureTask<T>(callable);
				new Thread(ftask).start();
				future = ftask;
			}
			return future;
		}
	}

	public static Object getBean(String name) throws BeansException {
		rwLock.readLock().lock();
		try {
			// Spring's getBean throws when no bean has this name, so null here only means that
			// nothing is loaded.
			return beanFactory != null ? beanFactory.getBean(name) : null;
		} finally {
			rwLock.readLock().unlock();
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T getBean(String name, Class<T> requiredType) throws BeansException {
		rwLock.readLock().lock();
		try {
			Object bean = beanFactory != null ? beanFactory.getBean(name, requiredType) : null;
			return bean != null ? (T)bean : null;
		} finally {
			rwLock.readLock().unlock();
		}
	}

	public static Object getBean(String name, Object[] args) throws BeansException {
		rwLock.readLock().lock();
		try {
			return beanFactory != null ? beanFactory.getBean(name, args) : null;
		} finally {
			rwLock.readLock().unlock();
		}
	}

}
