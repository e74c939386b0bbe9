/*
 * Pairs a token key identifier with an alias string; KeyVault reads both fields directly when it
 * finds, stores and deletes token objects.
 */
package com.soltato.keystore;

public class KeyHandle
{

    protected byte keyId[] = null;
    protected String alias = "";

    public KeyHandle(byte[] keyId, String alias)
    {
        this.keyId = null;
        this.alias = "";
        this.keyId = keyId;
        this.alias = alias;
    }

    public byte[] getKeyId()
    {
        return keyId;
    }

    public String getAlias()
    {
        return alias;
    }
}
