/*
 * Chooses a serializer that writes a SOAP envelope Element to a stream. getSerializer maps a type
 * constant to a StAX, DOM or JDOM implementation, with JDOM as the default and StAX for unknown
 * codes.
 */
package kr.co.zalsatix.mxs.soap;

import java.io.OutputStream;

import org.jdom.Element;

public abstract class SOAPSerializer {
    public final static int _StAX_TYPE  = 0;
    public final static int _DOM_TYPE   = 1;
    public final static int _JDOM_TYPE  = 2;
    
    public final static int _DEFAULT = _JDOM_TYPE;
    
    public static SOAPSerializer getSerializer() {
    	return getSerializer(_DEFAULT);
    }

    public static SOAPSerializer getSerializer(int type) {
    	try {
			// The cases use the literals 0, 1 and 2, so they must change together with the
			// constants above.
			switch(type) {
			case 0:
				return new StAXSerializer();
				
			case 1:
				return new DOMSerializer();
				
			case 2:
				return new JDOMSerializer();
				
			default:
				return new StAXSerializer();
			}
    	} catch(Throwable t) {
    		throw new RuntimeException("Unexpected exception occurs", t);
    	}
	}

	public abstract void serialize(final Element envelope, final OutputStream os) throws SOAPException;
}
