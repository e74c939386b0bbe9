/*
 * Defines the resource factories that build the client's executor, HTTP stack, message protocol,
 * crypto helpers and the two messaging agents. Each nested class passes a key, a class or a name,
 * and a flag to Resource, and builds its object in getResource. The executor and the two
 * connection managers also release it in close. Dependencies are not passed in but fetched through
 * ResourceContainer.getInstance().getObject, so building the MSI agent reaches the executor, HTTP
 * client, protocol, attachment registry and, through the protocol, the checksum resolver.
 * Connection and endpoint settings are read from ClientProperties, each with a built-in default.
 */
package hira.ddmd.jmc.client.resources;

import hira.ddmd.jmc.agent.spi.zalsatix.msi.MsiAgent;
import hira.ddmd.jmc.agent.spi.zalsatix.msi.SecurityProviderDigestChecksumResolver;
import hira.ddmd.jmc.agent.spi.zalsatix.mxs.Base64EncodedObjectXmlConverter;
import hira.ddmd.jmc.agent.spi.zalsatix.mxs.MxsAgent;
import hira.ddmd.jmc.agent.spi.zalsatix.mxs.MxsAgentInitializer;
import hira.ddmd.jmc.agent.spi.zalsatix.mxs.ObjectXmlConverter;
import hira.ddmd.jmc.client.MessageCipherAgent;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.util.ClientProperties;
import hira.ddmd.jmc.common.ResourceContainer;
import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.SecurityProvider;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kr.co.zalsatix.msi.ChecksumResolver;
import kr.co.zalsatix.msi.protocol.DefaultMessageProtocol;
import kr.co.zalsatix.msi.protocol.MessageProtocol;
import kr.co.zalsatix.msi.registry.AttachmentReferenceRegistry;
import kr.co.zalsatix.msi.registry.SimpleAttachmentReferenceRegistry;
import kr.co.zalsatix.msi.support.http.SimpleHttpMessageSender;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;

class AgentResources {
	
	/**
	 * Makes the worker threads for ExecutorResource, named ddmd-thread-1, ddmd-thread-2 and so on;
	 * the counter starts at 1 and is atomic, so concurrent calls never reuse a number.
	 */
	static class DefaultThreadFactory implements ThreadFactory {
		final ThreadGroup group;
		final AtomicInteger threadNumber = new AtomicInteger(1); 
		final String namePrefix;
		private final ClassLoader ccl;
		
		/**
		 * Captures the thread group and context class loader of the thread that constructs the
		 * factory; every thread made later uses these, not those of the thread that submits work.
		 */
		DefaultThreadFactory() {
			SecurityManager securityManager = System.getSecurityManager();
			group = (securityManager != null)
					? securityManager.getThreadGroup()
					: Thread.currentThread().getThreadGroup();
			namePrefix = "ddmd-thread-"; 
			ccl = Thread.currentThread().getContextClassLoader();
		}
		
		@Override
		public Thread newThread(final Runnable r) {
			// Wraps the task so the captured class loader becomes the context loader inside the
			// new thread before the task runs; a stack size of 0 lets the JVM pick its default.
			Thread t = new Thread(group, new Runnable() {
				@Override
				public void run() {
					Thread.currentThread().setContextClassLoader(ccl);
					r.run();
				}
			}, namePrefix + threadNumber.getAndIncrement(), 0);
			// A new thread inherits daemon status and priority from its creator, so both are
			// reset: workers are non-daemon, keeping the JVM alive while they run, and all get
			// normal priority.
			if (t.isDaemon()) {
				t.setDaemon(false);
			}
			if (t.getPriority() != Thread.NORM_PRIORITY) {
				t.setPriority(Thread.NORM_PRIORITY);
			}
			return t;
		}
		
	}
	
	static class ExecutorResource extends Resource<Executor> {
		
		public ExecutorResource() {
			super(Executor.class, true);
		}
		
		@Override
		public Executor getResource() {
			// Core size 0 with a SynchronousQueue means no task waits in a queue: each goes to an
			// idle thread or else to a new one, with no upper bound, and threads idle for 60
			// seconds end. Each call builds a new pool.
			return new ThreadPoolExecutor(
					0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, 
					new SynchronousQueue<Runnable>(), new DefaultThreadFactory());
		}
		
		/**
		 * The cast holds because getResource returns a ThreadPoolExecutor; shutdownNow interrupts
		 * running tasks instead of waiting for them.
		 */
		@Override
		public void close(Executor resource) throws Exception {
			((ExecutorService)resource).shutdownNow();
		}
		
	}
	
	static class MessageProtocolResource extends Resource<MessageProtocol> {
		
		public MessageProtocolResource() {
			super(MessageProtocol.class, true);
		}
		
		@Override
		public MessageProtocol getResource() {
			// The registry and checksum resolver are fetched from the container here, so building
			// the protocol requires both of those resources to be obtainable.
			DefaultMessageProtocol resource = new DefaultMessageProtocol();
			resource.setAttachmentReferenceRegistry(ResourceContainer
					.getInstance().getObject(AttachmentReferenceRegistry.class));
			resource.setChecksumResolver(ResourceContainer
					.getInstance().getObject(ChecksumResolver.class));
			return resource;
		}
		
	}
	
	
	static class AttachmentReferenceRegistryResource extends Resource<AttachmentReferenceRegistry> {
		
		public AttachmentReferenceRegistryResource() {
			super(AttachmentReferenceRegistry.class, true);
		}
		
		@Override
		public AttachmentReferenceRegistry getResource() throws IOException {
			SimpleAttachmentReferenceRegistry resource = new SimpleAttachmentReferenceRegistry();
			// Attachment parts are kept under data/mxs/part inside the client's home directory.
			resource.setDirectory(new File(SystemInfoController.getHomeDirectory(), "data/mxs/part"));
			return resource;
		}
		
	}
	
	
	static class ChecksumResolverResource extends Resource<ChecksumResolver> {
		
		public ChecksumResolverResource() {
			super(ChecksumResolver.class, true);
		}
		
		@Override
		public ChecksumResolver getResource() throws CryptoException {
			// The security provider and SHA256 algorithm are set before init, so init sees both; a
			// CryptoException from any step leaves getResource without a resolver.
			SecurityProviderDigestChecksumResolver resource
					= new SecurityProviderDigestChecksumResolver();
			resource.setSecurityProvider(ResourceContainer.getInstance().getObject(SecurityProvider.class));
			resource.setDigestAlgorithm("SHA256");
			resource.init();
			return resource;
		}
		
	}
	
	
	static class HttpClientResource extends Resource<HttpClient> {
		
		public HttpClientResource() {
			// The flag given to Resource follows the same connection.pool.enable property that
			// getResource reads to choose a connection manager.
			super(HttpClient.class, ClientProperties.getInstance()
						.getBoolean("connection.pool.enable", false));
		}
		
		@Override
		public HttpClient getResource() {
			ClientProperties properties = ClientProperties.getInstance();
			// With pooling enabled the client uses the multi-threaded manager and its connection
			// limits; otherwise it uses the simple manager, which holds a single connection.
			if (properties.getBoolean("connection.pool.enable", false)) {
				return new HttpClient(ResourceContainer
						.getInstance().getObject(MultiThreadedHttpConnectionManager.class));
			} else {
				return new HttpClient(ResourceContainer
						.getInstance().getObject(SimpleHttpConnectionManager.class));
			}
		}
		
	}
	
	
	static class SimpleHttpConnectionManagerResource extends Resource<SimpleHttpConnectionManager> {
		
		public SimpleHttpConnectionManagerResource() {
			super(SimpleHttpConnectionManager.class, false);
		}
		
		@Override
		public SimpleHttpConnectionManager getResource() throws Exception {
			ClientProperties properties = ClientProperties.getInstance();
			SimpleHttpConnectionManager resource = new SimpleHttpConnectionManager();
			HttpConnectionManagerParams params = new HttpConnectionManagerParams();
			// Timeouts are in milliseconds: 15000 for connecting and 600000 (10 minutes) for reads
			// unless overridden; linger -1 keeps the JRE default.
			params.setConnectionTimeout(properties.getInteger("connection.timeout", 15000));
			params.setSoTimeout(properties.getInteger("read.timeout", 600000));
			params.setTcpNoDelay(properties.getBoolean("tcp.no.delay", true));
			params.setSendBufferSize(properties.getInteger("send.buffer.size", 8192));
			params.setReceiveBufferSize(properties.getInteger("receive.buffer.size", 8192));
			params.setLinger(properties.getInteger("linger", -1));
			params.setStaleCheckingEnabled(properties.getBoolean("stale.checking.enabled", true));
			resource.setParams(params);
			return resource;
		}
		
		@Override
		public void close(SimpleHttpConnectionManager resource) throws Exception {
			resource.shutdown();
		}
		
	}
	
	
	static class MultiThreadedHttpConnectionManagerResource extends Resource<MultiThreadedHttpConnectionManager> {
		
		public MultiThreadedHttpConnectionManagerResource() {
			super(MultiThreadedHttpConnectionManager.class, true);
		}
		
		@Override
		public MultiThreadedHttpConnectionManager getResource() {
			ClientProperties properties = ClientProperties.getInstance();
			MultiThreadedHttpConnectionManager resource 
					= new MultiThreadedHttpConnectionManager();
			HttpConnectionManagerParams params = new HttpConnectionManagerParams();
			params.setConnectionTimeout(properties.getInteger("connection.timeout", 15000));
			params.setSoTimeout(properties.getInteger("read.timeout", 600000));
			params.setTcpNoDelay(properties.getBoolean("tcp.no.delay", true));
			params.setSendBufferSize(properties.getInteger("send.buffer.size", 8192));
			params.setReceiveBufferSize(properties.getInteger("receive.buffer.size", 8192));
			params.setLinger(properties.getInteger("linger", -1));
			params.setStaleCheckingEnabled(properties.getBoolean("stale.checking.enabled", true));
			// On top of the simple manager's settings, the pool allows by default at most 5
			// connections per host and 20 in total.
			params.setDefaultMaxConnectionsPerHost(properties.getInteger("default.max.connections.per.host", 5));
			params.setMaxTotalConnections(properties.getInteger("max.total.connections", 20));
			resource.setParams(params);
			return resource;
		}
		
		@Override
		public void close(MultiThreadedHttpConnectionManager resource) throws Exception {
			// Closes the pooled connections when the container releases this resource.
			resource.shutdown();
		}
		
	}
	
	
	static class MsiAgentResource extends Resource<MsiAgent> {
		
		public MsiAgentResource() {
			// Registered under the name MSI rather than by class.
			super("MSI", false);
		}
		
		@Override
		public MsiAgent getResource() {
			MsiAgent resource = new MsiAgent();
			ClientProperties properties = ClientProperties.getInstance();
			// The executor is looked up by the name executor as well as by type.
			resource.setExecutor(ResourceContainer.getInstance()
					.getObject("executor", Executor.class));
			// The endpoint falls back to a built-in URL when msi.endpoint is not set.
			resource.setEndpoint(properties.getProperty("msi.endpoint",
					"http://service-host.example/imxs/msi"));
			resource.setResumableAttachmentEnable(properties
					.getBoolean("resumable.attachment.enable", true));
			
			// The message sender is created anew for each agent, while its HTTP client, protocol
			// and attachment registry are taken from the container.
			SimpleHttpMessageSender messageSender = new SimpleHttpMessageSender();
			HttpClient httpClient = ResourceContainer.getInstance().getObject(HttpClient.class);
			messageSender.setHttpClient(httpClient);
			messageSender.setMessageProtocol(ResourceContainer
					.getInstance().getObject(MessageProtocol.class));
			messageSender.setAttachmentReferenceRegistry(ResourceContainer
					.getInstance().getObject(AttachmentReferenceRegistry.class));
			resource.setMessageSender(messageSender);
			
			return resource;
		}
		
	}
	
	
	static class MxsAgentResource extends Resource<MxsAgent> {
		
		public MxsAgentResource() {
			super("MXS", false);
		}
		
		@Override
		public MxsAgent getResource() throws Exception {
			// The initializer is fetched only for its effect: building it runs afterPropertiesSet
			// before the agent is made, and the returned object is not kept.
			ResourceContainer.getInstance().getObject(MxsAgentInitializer.class);
			MxsAgent resource = new MxsAgent();
			ClientProperties properties = ClientProperties.getInstance();
			resource.setExecutor(ResourceContainer.getInstance()
					.getObject("executor", Executor.class));
			// The endpoint falls back to a built-in URL when ebms.endpoint is not set.
			resource.setEndpoint(properties.getProperty("ebms.endpoint",
					"http://service-host.example/imxs/msh"));
			resource.setResumableAttachmentEnable(properties
					.getBoolean("resumable.attachment.enable", true));
			return resource;
		}
		
	}
	
	
	static class MxsAgentInitializerResource extends Resource<MxsAgentInitializer> {
		
		public MxsAgentInitializerResource() {
			super(MxsAgentInitializer.class, true);
		}
		
		@Override
		public MxsAgentInitializer getResource() throws Exception {
			MxsAgentInitializer resource = new MxsAgentInitializer();
			// afterPropertiesSet runs before the initializer is handed out; any exception from it
			// propagates out of getResource.
			resource.afterPropertiesSet();
			return resource;
		}
		
	}
	
	
	static class ObjectXmlConverterResource extends Resource<ObjectXmlConverter> {
		
		public ObjectXmlConverterResource() {
			super(ObjectXmlConverter.class, true);
		}
		
		@Override
		public ObjectXmlConverter getResource() throws Exception {
			return new Base64EncodedObjectXmlConverter();
		}
		
	}
	
	
	static class MessageCipherAgentResource extends Resource<MessageCipherAgent> {
		
		public MessageCipherAgentResource() {
			super(MessageCipherAgent.class, true);
		}
		
		@Override
		public MessageCipherAgent getResource() throws Exception {
			// The agent only needs the security provider, fetched from the container like the
			// checksum resolver's.
			MessageCipherAgent resource = new MessageCipherAgent();
			resource.setSecurityProvider(ResourceContainer.getInstance()
					.getObject(SecurityProvider.class));
			return resource;
		}
		
	}
	
}
