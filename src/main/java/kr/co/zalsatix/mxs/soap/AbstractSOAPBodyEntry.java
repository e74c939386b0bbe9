/*
 * Abstract base for a SOAP body entry: both constructors pass only a name and the SOAP namespace
 * to MxsSOAPBase, and subclasses build their XML in toElement.
 */
package kr.co.zalsatix.mxs.soap;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Representing SOAP Body Entry.
 */
public abstract class AbstractSOAPBodyEntry
	extends MxsSOAPBase {
	
	public AbstractSOAPBodyEntry(String name, Namespace soapNS) {
		super(name, soapNS);
	}
	
	public AbstractSOAPBodyEntry(Namespace soapNS, Element element) {
		super(element.getName(), soapNS);
	}

	public abstract Element toElement() throws SOAPException;
}
