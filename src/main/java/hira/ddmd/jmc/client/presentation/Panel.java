package hira.ddmd.jmc.client.presentation;

import java.awt.Component;
import java.awt.Point;

/**
 * JFrame 등 화면 컴포넌트를 프레임 구조 안에서 패널로 다루기 위한 인터페이스.
 *
 */
public interface Panel {
	/**
	 * 컴포넌트의 부모 Frame을 지정한다.
	 * @param frame
	 */
	public void setFrame(Frame frame);

	public Frame getFrame();

	/**
	 * 실제 화면 출력에 활용되는 부분
	 * @return
	 */
	public Component asComponent();

	/**
	 * 컴포넌트의 부모 컴포넌트를 지정한다.
	 * @param parentComponent
	 */
	public void setParentComponent(Component parentComponent);

	public Component getParentComponent();

	/**
	 * 현재 컴포넌트에 설정된 이름을 다시 지정한다.
	 * @param name
	 */
	public void setName(String name);

	/**
	 * 현재 컴포넌트에 설정된 이름을 반환한다.
	 */
	public String getName();

	// 생명 주기 : init-beforeOpened-afterOpened-beforeClosing-afterClosed

	/**
	 * 컴포넌트를 수신했을 때 초기화를 위한 로직 처리
	 */
	public void init() throws Exception;

	public void close();

	/**
	 * 컴포넌트가 Container에 세팅되기 전, 세팅할 때 사용한다. 
	 */
	public void beforeOpened();

	/**
	 * 컴포넌트가 Container에 세팅되었을 때 상태를 관장하기 위해 사용한다. 
	 */
	public void afterOpened();

	/**
	 * 컴포넌트가 다른 것으로 전이되기전 현재 상태를 관장하기 위해 사용한다. 
	 * @return false를 반환하면 다른 컴포넌트로 전이되는 것을 방지한다.
	 */
	public boolean beforeClosing();

	/**
	 * 컴포넌트가 다른 것으로 전이된 후 상태를 관장하기 위해 사용한다. 
	 */
	public void afterClosed();

	/**
	 * 실제 위치 반환
	 * @return
	 */
	public abstract Point getLocation();
	
	/**
	 * 클래스의 타이틀 명 반환
	 * @return
	 */
	public abstract String getTitle();
}
