package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.asn1.ocsp.SingleResponse;

/**
 * The status of one certificate in an OCSP response.
 */
public class SingleResp {
	private final SingleResponse response;

	SingleResp(SingleResponse response) {
		// The parsed SingleResponse is kept as given.
		this.response = response;
	}
}
