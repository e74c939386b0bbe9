package com.soltato.keystore;

public class TokenException extends Exception {
	public TokenException(String paramString) {
		super(paramString);
	}
}
