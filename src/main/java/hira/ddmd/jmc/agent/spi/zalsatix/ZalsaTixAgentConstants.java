package hira.ddmd.jmc.agent.spi.zalsatix;

/**
 * ZalsaTix AgentProvider에서 외부적으로 사용될 주요 상수들을 모아놓는다.
 */
public abstract class ZalsaTixAgentConstants {
	/** 첨부 파일 이어받기 지원 여부를 결정하는 속성. */
	public static final String DDMD_RESUMABLE_ATTACHMENT_ENABLE_PROPERTY = "ddmd.resumable.attachment.enable";
	/** 첨부 파일 이어받기 지원 여부를 메시지 헤더로 나타낼때 사용. */
	public static final String DDMD_RESUMABLE_ATTACHMENT_ENABLE_HEADER = "resumable-attachment-enable";
	/**
	 * Property keys naming the endpoints and the retry count read from configuration.
	 */
	public static final String DDMD_EBMS_ENDPOINT_PROPERTY = "ebms.endpoint";
	public static final String DDMD_MSI_ENDPOINT_PROPERTY = "msi.endpoint";
	public static final String DDMD_RETRY_COUNT_PROPERTY = "retry.count";
	public static final String DDMD_PERFORMER_REGISTRY_ATTRIBUTE = "DdmdPerformerRegistry";
	/**
	 * Action names for sending an attachment and for requesting one.
	 */
	public static final String ATTACHMENT_ACTION = "attach";
	public static final String ATTACHMENT_REQUEST_ACTION = "attachRequest";
}
