/*
 * Uses the same checks and error codes as the resource container factory, but takes panels from
 * the Spring BeanFactory by bean name.
 */
package hira.ddmd.jmc.client.presentation;

import hira.ddmd.jmc.common.DdmdException;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

public class SpringPanelFactory implements PanelFactory, BeanFactoryAware {
	private BeanFactory beanFactory;

	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;
	}

	@Override
	public Panel createPanel(Frame frame, String panelName) throws DdmdException {
		if (panelName == null) {
			throw new DdmdException(1907, "패널명이 지정되지 않았습니다.");
		}
		Panel panel;
		try {
			// A bean that is not a Panel fails the cast here and is reported as 1908; the bean's
			// scope decides whether a new instance is returned.
			panel = (Panel) beanFactory.getBean(panelName);
		} catch (Throwable t) {
			throw new DdmdException(1908, "'" + panelName + "' 패널을 가져오는 도중 오류가 발생하였습니다.", t);
		}
		if (panel == null) {
			throw new DdmdException(1909, "'" + panelName + "' 패널이 설정되지 않았습니다.");
		}
		panel.setFrame(frame);
		panel.setName(panelName);
		return panel;
	}
}
