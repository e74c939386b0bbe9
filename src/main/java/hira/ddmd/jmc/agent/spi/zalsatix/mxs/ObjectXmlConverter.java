package hira.ddmd.jmc.agent.spi.zalsatix.mxs;

import hira.ddmd.jmc.common.DdmdException;

import org.jdom.Element;

/**
 * 자바 객체와 XML간 상호 변환을 담당하기 위한 인터페이스 정의. 
 *
 */
public interface ObjectXmlConverter {

	/**
	 * 자바 객체로부터 DOM Element로 변환한다.
	 * @param object			특정 Java Object
	 * @return					JDOM Element
	 * @throws DdmdException	Frame Work 공통 Exception
	 */
	Element toElement(Object object) throws DdmdException;
	
	/**
	 * DOM Element로부터 자바 객체로 변환한다.
	 * @param element			JDOM Element
	 * @return					특정 Java Object
	 * @throws DdmdException	Frame Work 공통 Exception
	 */
	Object fromElement(Element element) throws DdmdException;
	
}
