package hira.ddmd.jmc.client.presentation;

import hira.ddmd.jmc.common.DdmdException;

/**
 * 패널을 생성하는 팩토리 클래스
 *
 */
public interface PanelFactory {
	/**
	 * 패널 생성
	 * @param frame 현재 프레임
	 * @param panelName
	 * @return
	 * @throws DdmdException
	 */
	public Panel createPanel(Frame frame, String panelName) throws DdmdException;
}
