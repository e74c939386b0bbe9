package hira.ddmd.jmc.client.presentation.controller.exam.copy;

import java.io.File;

/**
 * <pre>
 * 복사 처리 객체를 위한 인터페이스.
 * </pre>
 * 
 *
 */
public interface CopyProcessor {
	/**
	 * @param f 복사대상 파일
	 * @param dir 카피된 결과를 놓을 위치
     * @param surName 카피된 결과파일의 구분자
	 */
	public abstract void copy(File[] f, String dir, String surName);

}
