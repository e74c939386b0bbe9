package kr.co.zalsatix.mxs.security;

/**
 * Holds the digest and signature algorithm names shared by the concrete security configurations.
 * Both stay null until set.
 */
public abstract class MxsSecurityConfig {
	protected String _hashFunction;
	// Algorithm for computing the signature
	protected String _signatureAlgorithm;

	/**
	 * @return Returns the _hashFunction.
	 */
	public String getHashFunction() {
		return _hashFunction;
	}
	/**
	 * @param function The _hashFunction to set.
	 */
	public void setHashFunction(String function) {
		_hashFunction = function;
	}
	/**
	 * @return Returns the _signatureAlgorithm.
	 */
	public String getSignatureAlgorithm() {
		return _signatureAlgorithm;
	}
	/**
	 * @param algorithm The _signatureAlgorithm to set.
	 */
	public void setSignatureAlgorithm(String algorithm) {
		_signatureAlgorithm = algorithm;
	}

	/**
	 * Returns a String representation of this Object.
	 */
	public String toString() {
		// The platform line separator is read on each call, so the output matches the host's line
		// endings.
		String LINE_SEPARATOR = System.getProperty("line.separator");
		StringBuffer sb = new StringBuffer();
		sb.append("====================================" + LINE_SEPARATOR);
		sb.append("SignatureAlgorithm = " + _signatureAlgorithm + LINE_SEPARATOR);
		sb.append("HashFunction = "+_hashFunction +LINE_SEPARATOR);
		sb.append("=====================================");

		return sb.toString();
	}
}
