package com.soltato.jcaos.util.encoders;

/**
 * Hex encoder and decoder (BouncyCastle's).
 */
public class Hex extends org.bouncycastle.util.encoders.Hex {
}
