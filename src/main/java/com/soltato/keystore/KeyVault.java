/*
 * Manages keys and certificates on a PKCS#11 token through static state shared by every caller. A
 * session starts with listSlots, which loads the native library through PKCS11Loader, then
 * selectSlot to open a session on one slot, then setAlias to log in. Many read, store and delete
 * calls throw TokenKeyException until that login has set currentAlias. Token work runs inside
 * AccessController.doPrivileged actions, and their null or non-null results are mapped to
 * exceptions here. Each stored key pair becomes up to four token objects, typed 3 for certificate,
 * 2 for public key, 1 for private key and 0 for extra data, all named from a prefix plus the hex
 * key id.
 */
package com.soltato.keystore;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.crypto.RSAPublicKey;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.util.encoders.Hex;
import com.soltato.jcaos.x509.X509Certificate;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Enumeration;

public class KeyVault
{
    /**
     * Holds the PKCS11 wrapper object that PKCS11Loader creates during listSlots; it stays null
     * until that call succeeds.
     */
    static Object session = null;

    /**
     * Handle of the open token session; 0 means no session, and clearAlias and closeSession test
     * for it before logging out.
     */
    static long sessionHandle = 0;
    /**
     * Library path handed to PKCS11Loader and written into the openKeyStore config; being static,
     * it is shared by every KeyVault instance.
     */
    static String libraryPath = "";
    /**
     * Holds the value last passed to setAlias; a non-empty value marks the session as logged in
     * and gates most token reads, writes and deletes.
     */
    static String currentAlias = "";
    /**
     * Token name with all spaces removed, used as the first line of the provider config in
     * openKeyStore.
     */
    static String tokenName = "";
    static int maxObjectCount = 1000;

    static String providerName = decryptString(toCharsXor(""));
    /**
     * Slot chosen by selectSlot; openKeyStore appends it to the provider config.
     */
    private static long slotId = 0;
    private static String label = null;
    /**
     * Passed as the boolean argument of the PKCS11 wrapper's factory method in PKCS11Loader.
     */
    private static boolean verbose = false;
    /**
     * Extra name argument for the four-parameter form of the wrapper factory that PKCS11Loader
     * tries first.
     */
    private static String fallbackName = decryptString(toCharsXor(""));
    /**
     * Message for the GeneralSecurityException that openKeyStore throws when no KeyStore is
     * loaded; it is set through setErrorMessage.
     */
    private static String errorMessage = null;

    /**
     * Message and prefix table indexed by number throughout: index 0 is thrown when no login is
     * active, 1 prefixes data-entry aliases, 17 names the key algorithm and 18 the digest
     * algorithm.
     */
    private final static String[] messages = {
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
          decryptString(toCharsXor("")),
    };

    public KeyVault()
    {
    }

    /**
     * Strips surrounding whitespace and every space from the token name; a null name keeps the
     * previous one, while the library path is copied even when null. Both targets are static
     * fields, so the assignment reaches all instances.
     */
    public KeyVault(String tokenName, String libraryPath)
    {
        if(tokenName != null)
            this.tokenName = tokenName.trim().replaceAll(" ", "");
        this.libraryPath = libraryPath;
    }

    /**
     * Same as the two-argument constructor, for an existing instance.
     */
    public void configure(String tokenName, String libraryPath)
    {
        if(tokenName != null)
            this.tokenName = tokenName.trim().replaceAll(" ", "");
        this.libraryPath = libraryPath;
    }

    /**
     * Loads the library via PKCS11Loader and returns one row per slot: column 0 is the token label
     * and column 1 the slot id as a Long, so two slots give a 2x2 array. A null or empty slot
     * list, which includes any loader failure, becomes TokenLoadException.
     */
    public static Object[][] listSlots()
            throws GeneralSecurityException, com.soltato.keystore.TokenLoadException, com.soltato.keystore.TokenStateException, java.io.IOException
    {
        long[] slotList = null;
        boolean bypass = KeyVault.bypass;
        slotList = (long[])java.security.AccessController.
                   doPrivileged(new PKCS11Loader());
        if(slotList == null || slotList.length == 0)
        {
            throw new com.soltato.keystore.TokenLoadException(messages[3]);
        }
        else
        {
            Object[][] slotInfo = new Object[slotList.length][2];
            for (int index = 0; index < slotInfo.length; index++)
            {
                long currentSlot = slotList[index];
                String slotLabel = (String)java.security.AccessController.doPrivileged(new GetTokenLabelAction(currentSlot));
                if(slotLabel != null)
                {
                    slotInfo[index][0] = slotLabel;
                }
                else
                {
                    // A slot with no label gets the placeholder messages[2]; when bypass is set
                    // the label is left null instead.
                    slotInfo[index][0] = messages[2];
                    if(bypass)
                        slotInfo[index][0] = slotLabel;
                }
                slotInfo[index][1] = new Long(slotList[index]);
            }
            return slotInfo;
        }
    }

    /**
     * Opens a session on the given slot and records both the session handle and the slot id; a
     * null result from the open action becomes TokenStateException and leaves the previous session
     * state unchanged.
     */
    public static void selectSlot(Long slotId)
            throws GeneralSecurityException, com.soltato.keystore.TokenLoadException, com.soltato.keystore.TokenStateException, java.io.IOException
    {
        Long tMPSession = (Long)java.security.AccessController.doPrivileged(new OpenSessionAction(slotId.longValue()));
        if(tMPSession == null)
        {
            throw new com.soltato.keystore.TokenStateException(messages[19]);
        }
        else
        {
            KeyVault.sessionHandle = tMPSession.longValue();
            KeyVault.slotId = slotId.longValue();
        }
    }

    /**
     * Logs in with the given value and remembers it in currentAlias; calling again with the same
     * non-empty value returns without a second login.
     */
    public static void setAlias(String pin)
            throws TokenStateException, TokenException
    {
        String alias = pin;
        if(currentAlias.length() > 0 &&
           currentAlias.equals(alias))
            return;
        // Set before the login attempt; the catch block resets it to empty when login fails, so a
        // failed attempt never leaves the session marked as logged in.
        currentAlias = alias;
        try
        {
            // A null result means success; a non-null Long is the failure code, carried as the
            // exception message into the catch below.
            Long code = (Long)java.security.AccessController.doPrivileged(new LoginAction(alias));
            if(code != null)
            {
                throw new TokenStateException(String.valueOf(code.longValue()));
            }
        }
        catch(TokenStateException ex)
        {
            currentAlias = "";
            // The code is parsed back from the message and compared with the value from
            // FailureCodeAction: a match gives TokenException with messages[20], and any other
            // code is rethrown as TokenStateException with the same code.
            if(new Long(ex.getMessage()).longValue() ==
               ((Long)java.security.AccessController.doPrivileged(new FailureCodeAction())).longValue())
            {
                throw new TokenException(messages[20]); 
            }
            else
            {
                throw new TokenStateException(ex.getMessage());
            }
        }
    }

    /**
     * Logs out only when a session is open and a login is recorded, then clears currentAlias so
     * the next setAlias logs in again.
     */
    public static void clearAlias() throws TokenStateException
    {
        if(sessionHandle == 0)
            return;
        String errorMessage = null;
        if(currentAlias.length() > 0)
        {
            errorMessage = (String)java.security.AccessController.doPrivileged(new LogoutAction());
            currentAlias = "";
        }
    }

    /**
     * Logs out first if logged in, then closes the session; after a normal return sessionHandle is
     * 0 whether or not a session was open.
     */
    public static void closeSession()
            throws com.soltato.keystore.TokenStateException, java.io.IOException, Throwable
    {
        if(sessionHandle != 0)
        {
            if(currentAlias.length() > 0)
            {
                java.security.AccessController.doPrivileged(new LogoutQuietlyAction());
                currentAlias = "";
            }
            java.security.AccessController.doPrivileged(new SessionCloseAction());
        }
        sessionHandle = 0;
    }

    /**
     * Returns the list from ObjectListAction; a null result becomes TokenStateException with
     * messages[15].
     */
    public static ArrayList listAliases()
            throws com.soltato.keystore.TokenStateException
    {
        ArrayList list = (ArrayList) java.security.AccessController.doPrivileged(new ObjectListAction());
        if(list == null)
        {
            throw new com.soltato.keystore.TokenStateException(messages[15]);
        }
        else
        {
            return list;
        }
    }

    /**
     * Returns whatever CertificateFinder yields for the handle, null included, without a login
     * check.
     */
    public static X509Certificate getCertificate(KeyHandle handle)
            throws TokenStateException, java.io.IOException
    {
        return (X509Certificate) java.security.AccessController.
               doPrivileged(new CertificateFinder(handle));
    }

    /**
     * The KeyFactory for algorithm messages[17] from provider messages[21] is created before the
     * token lookup, so a missing provider fails before the token is touched. A null spec from
     * RsaPublicKeyFinder becomes TokenStateException.
     */
    public static PublicKey getPublicKey(KeyHandle handle)
            throws com.soltato.keystore.TokenStateException, java.io.IOException,
            java.security.NoSuchProviderException, java.security.NoSuchAlgorithmException,
            java.security.spec.InvalidKeySpecException
    {
        String algorithm = null;
        KeyFactory keyFactory = null;
        algorithm  = messages[17];
        keyFactory = KeyFactory.getInstance(algorithm, messages[21]);
        RSAPublicKeySpec rsaPublicKeySpec
                = (RSAPublicKeySpec)java.security.AccessController.
                doPrivileged(new RsaPublicKeyFinder(handle));
        if(rsaPublicKeySpec != null)
        {
            return keyFactory.generatePublic(rsaPublicKeySpec);
        }
        else
        {
            throw new com.soltato.keystore.TokenStateException(messages[22]);
        }
    }

    /**
     * Requires a login, opens the token as a KeyStore and walks its aliases until one equals
     * handle.alias, reading each key with a null password. On a match, any extra data stored under
     * messages[1] plus the hex key id is bundled with the key into a PKCS8PrivateKeyInfo. Returns
     * null when no alias matches.
     */
    public static PKCS8PrivateKeyInfo getPrivateKey(KeyHandle handle)
            throws java.security.UnrecoverableKeyException,
            java.security.NoSuchAlgorithmException, java.security.NoSuchProviderException,
            java.security.spec.InvalidKeySpecException,
            java.security.GeneralSecurityException,
            com.soltato.keystore.TokenKeyException, KeyStoreException,
            com.soltato.keystore.TokenStateException, java.io.IOException
    {

        PKCS8PrivateKeyInfo pki = null;
        String alias = null;
        byte[] rnd = null;
        boolean bypass = KeyVault.bypass;
        if(currentAlias.length() == 0)
        {
            throw new TokenKeyException(messages[0]);
        }
        else
        {
            KeyStore store = null;
            store = openKeyStore();
            PrivateKey pk = null;
            Enumeration e = store.aliases();
            while(e.hasMoreElements())
            {
                Object element = e.nextElement();
                while(true)
                {
                    alias = (String)element;
                    // The key is fetched for every alias before the name check, so each
                    // non-matching entry also costs a token read.
                    pk = (PrivateKey)store.getKey(alias, null);
                    if(!handle.alias.equals(alias))
                        break;
                    String dataAlias = messages[1] +
                                       new String(Hex.encode(handle.keyId));
                    // With no data entry rnd stays null, and the key is wrapped without extra
                    // bytes.
                    Object rng = readEntry(dataAlias);
                    element = rng;
                    if(rng != null)
                        rnd = (byte[])rng;
                    pki = new PKCS8PrivateKeyInfo(pk, rnd);
                    return pki;
                }
            }

        }
        return pki;
    }

    /**
     * Requires a login; returns the bytes stored under messages[1] plus the hex key id, or null
     * when no such entry exists. For key id {0x12, 0x34} the alias is messages[1] + "1234".
     */
    public static byte[] getStoredBytes(KeyHandle handle)
            throws TokenKeyException, com.soltato.keystore.TokenStateException, java.io.IOException
    {
        byte[] data = null;
        String dataAlias = null;
        if(currentAlias.length() == 0)
        {
            throw new TokenKeyException(messages[0]);
        }
        else
        {
            dataAlias = messages[1] + new String(Hex.encode(handle.keyId));
            data = (byte [])readEntry(dataAlias);
            return data;
        }
    }

    /**
     * Looks up a data object (type 0) by alias; an id of 0 means not found and yields null,
     * otherwise the result of KeyBytesAction for that id is returned.
     */
    public static Object readEntry(String alias)
            throws com.soltato.keystore.TokenStateException,
            com.soltato.keystore.TokenKeyException, java.io.IOException
    {
        long id = findEntryId(0, alias, true);
        if(id != 0)
        {
            return java.security.AccessController.
                   doPrivileged(new KeyBytesAction(id));
        }
        else
        {
            return null;
        }
    }

    /**
     * Writes the certificate, public key, private key and optional extra data as separate token
     * objects sharing one key id. The id is the certificate's subject key identifier or, when that
     * is absent, the computeKeyId digest. If any write throws, the finally block deletes all four,
     * using an empty alias for data that was never written. Returns a handle carrying the
     * certificate alias.
     */
    public static KeyHandle storeKeyPair(X509Certificate cert, PKCS8PrivateKeyInfo pki)
            throws java.io.IOException, ParsingException,
            java.security.spec.InvalidKeySpecException, java.security.NoSuchProviderException,
            java.security.NoSuchAlgorithmException,
            com.soltato.keystore.TokenKeyException, com.soltato.keystore.TokenStateException
    {
        String certAlias = "";
        String publicKeyAlias = "";
        String termAlias = "";
        String keyDataAlias = "";
        KeyHandle alias = null;
        boolean bypass = KeyVault.bypass;
        byte[] keyId = null;
        keyId = cert.getSubjectKeyIdentifier();
        if(keyId == null)
        {
            keyId = computeKeyId(cert.getPublicKey());
        }
        boolean success = false;
        String keyIdStr = new String(Hex.encode(keyId));
        boolean keyUsage[] = cert.getKeyUsage();
        // Alias prefixes depend on the certificate's key usage: with usage entry 2 set and bypass
        // off, prefixes 11, 14 and 12 are used, otherwise 9, 10 and 13. storePublicKey later reads
        // the prefix to choose its flags.
        if(keyUsage != null && keyUsage[2] && !bypass)
        {
            certAlias = messages[11] + keyIdStr;
            termAlias = messages[14] + keyIdStr;
            publicKeyAlias = messages[12] + keyIdStr;
        }
        else
        {
            certAlias = messages[9] + keyIdStr;
            termAlias = messages[10] + keyIdStr;
            publicKeyAlias = messages[13] + keyIdStr;
        }
        try
        {
            alias = new KeyHandle(keyId, certAlias);
            storeCertificate(new KeyHandle(keyId, certAlias), cert);
            storePublicKey(new KeyHandle(keyId, publicKeyAlias), cert.getPublicKey());
            storePrivateKey(new KeyHandle(keyId, termAlias), pki);
            // The data object is written only when the key info carries random bytes;
            // getPrivateKey reads it back under the same alias.
            if(pki.getRandom() != null)
            {
                keyDataAlias = messages[1] + keyIdStr;
                writeEntry(keyDataAlias, pki.getRandom());
            }
            success = true;
        }
        finally
        {
            // Cleanup runs before the exception leaves; deleteEntryById returns without destroying
            // anything when its lookup gives 0.
            if(!success)
            {
                deleteEntryById(3, certAlias, true);
                deleteEntryById(2, publicKeyAlias, true);
                deleteEntryById(1, termAlias, true);
                deleteEntryById(0, keyDataAlias, true);
            }
        }
        return alias;
    }

    /**
     * Replaces any existing certificate object (type 3) with the same key id, then writes the new
     * one; a non-null result from CertAliasAction becomes TokenStateException with messages[23],
     * not the returned text.
     */
    public static void storeCertificate(KeyHandle keyHandle, X509Certificate cert)
            throws java.io.IOException, ParsingException,
            java.security.spec.InvalidKeySpecException, java.security.NoSuchProviderException,
            java.security.NoSuchAlgorithmException,
            com.soltato.keystore.TokenKeyException, com.soltato.keystore.TokenStateException
    {
        deleteEntryById(3, keyHandle.keyId, false);
        String errorMessage = null;
        errorMessage = (String)java.security.AccessController.
                       doPrivileged(new CertAliasAction(cert, keyHandle));
        if(errorMessage != null)
            throw new com.soltato.keystore.TokenStateException(messages[23]);
        else
            return;
    }

    /**
     * Deletes the data object named handle.alias, then writes data under messages[1] plus the hex
     * key id; writeEntry also removes any object under that second alias first.
     */
    public static void storeBytes(KeyHandle alias, byte[] data)
            throws com.soltato.keystore.TokenStateException,
            com.soltato.keystore.TokenKeyException, java.io.IOException
    {
        deleteEntryById(0, alias.alias, true);
        String dataAlias = messages[1] + new String(Hex.encode(alias.keyId));
        writeEntry(dataAlias, data);
    }

    /**
     * Remove-then-write keeps one data object per alias; a non-null result from StoreWriteAction
     * is thrown as TokenStateException.
     */
    public static void writeEntry(String dataAlias, byte[] data)
            throws com.soltato.keystore.TokenStateException,
            com.soltato.keystore.TokenKeyException, java.io.IOException
    {
        removeEntry(dataAlias);
        String error = (String)java.security.AccessController.doPrivileged(new StoreWriteAction(dataAlias, data));

        if(error != null)
            throw new TokenStateException(error);
        else
            return;
    }

    /**
     * Deletes the certificate, public key and private key by key id, then the data object by its
     * prefixed alias; each step needs a login and skips an object the lookup does not find.
     */
    public static void deleteEntry(KeyHandle alias)
            throws java.io.IOException,
            com.soltato.keystore.TokenKeyException, com.soltato.keystore.TokenStateException
    {
        deleteEntryById(3, alias.keyId, false);
        deleteEntryById(2, alias.keyId, false);
        deleteEntryById(1, alias.keyId, false);
        deleteEntryById(0, messages[1] + new String(Hex.encode(alias.keyId)), true);
    }

    public static void removeEntry(String alias)
            throws com.soltato.keystore.TokenStateException,
            com.soltato.keystore.TokenKeyException, java.io.IOException
    {
        deleteEntryById(0, alias, true);
    }

    /**
     * Requires a login and accepts only algorithm messages[17]; the slot id comes from
     * SlotIdAction rather than the static slotId, which this local shadows. Any other algorithm
     * gives NoSuchAlgorithmException.
     */
    public static KeyHandle createKeyHandle(String algorithm, int keyId, String alias)
            throws com.soltato.keystore.TokenStateException, java.io.IOException,
            java.security.NoSuchProviderException, com.soltato.keystore.TokenKeyException,
            java.security.NoSuchAlgorithmException
    {
        if(currentAlias.length() == 0)
            throw new TokenKeyException(messages[0]);
        long slotId = 0;
        if(algorithm.equals(messages[17]))
        {
            slotId = ((Long)java.security.AccessController.doPrivileged(new SlotIdAction())).longValue();
            return (KeyHandle)java.security.AccessController.doPrivileged(new FindKeyAction(slotId, keyId, alias));
        }
        throw new NoSuchAlgorithmException(messages[16]);
    }

    /**
     * Replaces the public key object (type 2) with the same key id. The key is unpacked from its
     * SubjectPublicKeyInfo into an RSAPublicKey, so only the modulus and exponent reach
     * PublicKeyStoreAction. An alias starting with messages[8] sets enc and clears sig.
     */
    public static void storePublicKey(KeyHandle keyHandle, PublicKey publicKey)
            throws java.io.IOException, ParsingException,
            java.security.spec.InvalidKeySpecException, java.security.NoSuchProviderException,
            java.security.NoSuchAlgorithmException,
            com.soltato.keystore.TokenKeyException, com.soltato.keystore.TokenStateException
    {
        deleteEntryById(2, keyHandle.keyId, false);
        boolean sig = true;
        boolean enc = false;
        String errorMessage = null;
        if(keyHandle.alias.indexOf(messages[8]) == 0)
        {
            sig = false;
            enc = true;
        }
        SubjectPublicKeyInfo spki =
                SubjectPublicKeyInfo.getInstance(new ASN1InputStream(publicKey.getEncoded()).readObject());
        RSAPublicKey pubKey =
                RSAPublicKey.getInstance(new ASN1InputStream(spki.getSubjectPublicKey().getBytes()).readObject());
        BigInteger n = pubKey.getModulus().getValue();
        BigInteger e = pubKey.getPublicExponent().getValue();

        errorMessage = (String)java.security.AccessController.doPrivileged(new PublicKeyStoreAction(enc, sig, n, e, keyHandle));
        if(errorMessage != null)
            throw new TokenStateException(errorMessage);
        else
            return;
    }

    /**
     * Replaces the private key object (type 1) with the same key id and writes the new key through
     * WrapKeyAction; a non-null result is thrown as TokenStateException.
     */
    static void storePrivateKey(KeyHandle keyHandle, PKCS8PrivateKeyInfo pki)
            throws java.io.IOException, ParsingException,
            java.security.spec.InvalidKeySpecException, java.security.NoSuchProviderException,
            java.security.NoSuchAlgorithmException,
            com.soltato.keystore.TokenKeyException, com.soltato.keystore.TokenStateException
    {
        deleteEntryById(1, keyHandle.keyId, false);
        String errorMessage = null;
        errorMessage = (String)java.security.AccessController.doPrivileged(new WrapKeyAction(pki, keyHandle));
        if(errorMessage != null)
            throw new TokenStateException(errorMessage);
        else
            return;
    }

    /**
     * Returns the token object id matching the type and either an alias string or key id bytes; 0
     * means none was found, and a null result becomes TokenStateException with messages[4].
     */
    static long findEntryId(int type, Object object, boolean matchOnApp)
            throws com.soltato.keystore.TokenStateException, java.io.IOException
    {
        Long code = null;
        code = (Long)java.security.AccessController.
               doPrivileged(new FindObjectAction(type, matchOnApp, object));
        if(code == null)
            throw new TokenStateException(messages[4]);
        else
            return code.longValue();
    }

    static KeyStore openKeyStore()
            throws java.security.GeneralSecurityException, java.io.IOException
    {
        KeyStore keyStore = null;
        String config = messages[6] + tokenName + "\n" + messages[5] + libraryPath + messages[7] + slotId + "\n";
        String error = null;
        java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(config.getBytes());
        error = (String)java.security.AccessController.
                doPrivileged(new AddProviderAction(bais));
        if(error != null)
        {
            throw new java.security.GeneralSecurityException(error);
        }
        else
        {
            keyStore = (KeyStore)java.security.AccessController.
                       doPrivileged(new LoadKeyStoreAction());
            if(keyStore == null)
                throw new java.security.GeneralSecurityException(errorMessage);
            else
                return keyStore;
        }
    }

    /**
     * Requires a login; finds the object and destroys it, so deleting something absent is a no-op.
     * A non-null destroy result is thrown as TokenStateException.
     */
    static void deleteEntryById(int type, Object object, boolean matchOnApp)
            throws com.soltato.keystore.TokenStateException,
            com.soltato.keystore.TokenKeyException, java.io.IOException
    {
        String errorMsg = null;
        if(currentAlias.length() == 0)
            throw new TokenKeyException(messages[0]);
        long code = findEntryId(type, object, matchOnApp);
        if(code == 0)
            return;
        errorMsg = (String)java.security.AccessController.
                   doPrivileged(new DestroyObjectAction(code));
        if(errorMsg != null)
            throw new TokenStateException(errorMsg);
        else
            return;
    }

    /**
     * Digests only the subject public key bits from the SubjectPublicKeyInfo, not the whole
     * encoding, with algorithm messages[18]; storeKeyPair uses this when a certificate has no
     * subject key identifier.
     */
    static byte[] computeKeyId(PublicKey pubKey)
            throws java.io.IOException, java.security.NoSuchProviderException,
            java.security.NoSuchAlgorithmException
    {
        SubjectPublicKeyInfo spki = null;
        spki = SubjectPublicKeyInfo.
               getInstance(new ASN1InputStream(pubKey.getEncoded()).readObject());
        byte keyData[] = spki.getSubjectPublicKey().getBytes();
        MessageDigest md = MessageDigest.getInstance(messages[18]);
        return md.digest(keyData);
    }

    static String getFallbackName()
    {
        return fallbackName;
    }

    static boolean isVerbose()
    {
        return verbose;
    }

    static String getLabel()
    {
        return label;
    }

    static void setLabel(String label)
    {
        KeyVault.label = label;
    }

    /**
     * Stores the message openKeyStore uses when LoadKeyStoreAction returns no KeyStore.
     */
    static void setErrorMessage(String errorMessage)
    {
        KeyVault.errorMessage = errorMessage;
    }

    /**
     * Leaves strings of any length other than one unchanged; a single character is XORed with 0xe,
     * so after decryptString's first key, 88, it ends up XORed with 86 in total.
     */
    private static char[] toCharsXor(String value)
    {
        char[] var = value.toCharArray();
        if(var.length == 0)
            return var;
        // single characters get an extra mask before the main pass
        if(var.length < 2)
            var[0] ^= 0xe;

        return var;
    }

    /**
     * XORs each character in place with a key cycling 88, 83, 95, 25, 14 by index; index 7 uses 7
     * % 5 = 2, so key 95. The array passed in is modified, and the result is interned.
     */
    private static String decryptString(char[] value)
    {
        char[] var = value;
        if(var.length == 0)
            return "";
        int i = 0;
        do
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 25;
                    break;
                default:
                    key = 14;
                    break;
            }
            var[i] ^= key;
            i++;
        }
        while(i < var.length);

        return new String(var).intern();
    }

    /**
     * Public flag read by listSlots and storeKeyPair: it keeps null slot labels and forces the
     * second set of alias prefixes.
     */
    public static boolean bypass = false;
}
