/*
 * Holds one endpoint record: a URI, an int type, and the id and obid of its transport, plus a text
 * dump for logging.
 */
package kr.co.zalsatix.mxs.ebms.dto;

import kr.co.zalsatix.mxs.common.MxsObject;

/**
 * EndpointVO.java - Endpoint dto 클래스
 */
public class EndpointVO extends MxsObject {
	
	private String _uri;
	private int _type;
	private String _transportId;
	private String _transportObid;
	
	public EndpointVO() {
		super();
	}
	
	public EndpointVO(String obid) {
		super(obid);
	}

	/** _transportId에 대한 getter */
	public String getTransportId() {
		return _transportId;
	}

	/** _transportId에 대한 setter */
	public void setTransportId(String id) {
		this._transportId = id;
	}
	
    /** _transportObid에 대한 getter */
    public String getTransportObid() {
        return _transportObid;
    }

    /** _transportObid에 대한 setter */
    public void setTransportObid(String transportObid) {
        this._transportObid = transportObid;
    }  
	
	/** _type에 대한 getter */
	public int getType() {
		return _type;
	}

	/** _type에 대한 setter */
	public void setType(int type) {
		this._type = type;
	}

	/** _uri에 대한 getter */
	public String getUri() {
		return _uri;
	}

	/** _uri에 대한 setter */
	public void setUri(String uri) {
		this._uri = uri;
	}

	/**
	 * Builds a multi-line dump framed by start and end marker lines, with fields written as name =
	 * [value] and the superclass's toString inserted before the end marker; null fields print as
	 * null.
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer();	
		ret.append("\n//--------------------------------");				
		ret.append("----------------------------------[EndpointVO Dump Start]\n");
		ret.append("_uri = [").append(_uri);
        ret.append("]\n_type = [").append(_type);
        ret.append("]\n_transportId = [").append(_transportId);
        ret.append("]\n_transportId = [").append(_transportId);
		ret.append("]\n");
		ret.append(super.toString());
		ret.append("\n//--------------------------------");	    
		ret.append("------------------------------------[EndpointVO Dump End]\n");
        return ret.toString();
	}

}
