/*
 * Test launcher that shows the standalone frame with the receive panel on the event thread. The
 * static block sets the resource container property when the class loads, before main's lookup,
 * and any exception in the startup task is discarded.
 */
package hira.ddmd.jmc.client.presentation;

import hira.ddmd.jmc.client.presentation.standalone.StandaloneFrame;
import hira.ddmd.jmc.common.ResourceContainer;

import java.awt.EventQueue;

/**
 * 스탠드얼론 프레임을 띄우고 수신 패널을 보여주는 실행 클래스
 */
public class FrameManager {
	static {
		System.setProperty("resource.container", "hira.ddmd.jmc.client.resources.ClientResourceContainer");
	}

	public static void main(String[] args) {
		// 구현 테스트용 코드
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					StandaloneFrame standaloneFrame = ResourceContainer.getInstance().getObject(StandaloneFrame.class);
					standaloneFrame.showFrame();
					standaloneFrame.showPanel("receive");
				} catch (Exception ex) {
					// NOP
				}
			}
		});
	}
}
