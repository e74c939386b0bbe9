package hira.ddmd.jmc.client.presentation.standalone;

import hira.ddmd.jmc.client.presentation.Frame;
import hira.ddmd.jmc.client.presentation.PanelFactory;

import java.awt.Dimension;

import org.apache.log4j.Logger;

/**
 * 어플리케이션 프레임의 추상 뼈대만 제공하는 클래스.
 * 
 */
public abstract class AbstractPanelManager implements PanelManager
{
	/**
	 * 로거
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * 애플리케이션 프레임.
	 */
	protected Frame applicationFrame;
	
	/**
	 * 프레임의 선호 크기 정보이다.
	 */
	protected Dimension preferredSize;

	/**
	 * 프레임의 크기 조정 가능 여부를 결정한다.
	 */
	protected boolean resizable;
	
	/**
	 * 실제 패널 객체를 제공하는 팩토리
	 */
	protected PanelFactory panelFactory;
	
	public void setPreferredSize(Dimension preferredSize)
	{
		this.preferredSize = preferredSize;
	}
	
	/**
	 * 패널 팩토리 의존성 주입
	 */
	public void setPanelFactory(PanelFactory panelFactory)
	{
		this.panelFactory = panelFactory;
	}

	public void setResizable(boolean resizable)
	{
		this.resizable = resizable;
	}

	/**
	 * 템플릿 메쏘드 패턴에 의해서 <code>engineInit()</code>를 호출한다.
	 * @see engineInit()
	 */
	public final void init(Frame applicationFrame)
	{
		// 애플리케이션 프레임을 지정한다.
		this.applicationFrame = applicationFrame;
		
		// Size and resizable settings only take effect on a StandaloneFrame; other frames keep
		// their own.
		if (this.applicationFrame instanceof StandaloneFrame)
		{
			StandaloneFrame standaloneFrame = (StandaloneFrame)this.applicationFrame;
			// preferredSize is passed on as set, including null if never set.
			standaloneFrame.setPreferredSize(preferredSize);
			standaloneFrame.setResizable(resizable);
		}
		
		// 프레임을 초기화한다.
		engineInit(applicationFrame);
	}

	/**
	 * 프레임의 별도 초기화를 지원하기 위해서, 템플릿 메쏘드(Template Method) 패턴을 도입함.
	 */
	public abstract void engineInit(Frame applicationFrame);

}
