/*
 * Privileged action that loads the PKCS#11 wrapper for KeyVault.libraryPath by reflection, stores
 * it in KeyVault.session and returns the ids of slots that hold a token. Any failure is logged
 * through Alerts and yields null, which listSlots turns into TokenLoadException.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;

import java.lang.reflect.Method;

import sun.security.pkcs11.wrapper.CK_C_INITIALIZE_ARGS;
import sun.security.pkcs11.wrapper.PKCS11;

class PKCS11Loader implements java.security.PrivilegedAction
{

    public Object run()
    {
        long slotList[] = null;
        try
        {
            CK_C_INITIALIZE_ARGS args = new CK_C_INITIALIZE_ARGS();
            args.flags = 2;
            PKCS11 sesseion = null;
            Object pks11Params[] = null;
            Method getInstance = null;
            try
            {
                Class paramsTypes[] = {String.class, String.class,
                                       sun.security.pkcs11.wrapper.CK_C_INITIALIZE_ARGS.class,
                                       Boolean.TYPE};
                // Tries the four-argument factory first, with KeyVault's fallback name as the
                // second argument, then the three-argument form; if neither exists, the
                // NoSuchMethodException is caught below and logged.
                getInstance = PKCS11.class.getMethod(names[1], paramsTypes);
                pks11Params = (new Object[] {KeyVault.libraryPath, KeyVault.getFallbackName(),
                               args, new Boolean(KeyVault.isVerbose())});
            }
            catch(Exception ex)
            {
                // older wrappers lack the extra name parameter
                try
                {
                    Class paramsTypes[] = {String.class, sun.security.pkcs11.wrapper.CK_C_INITIALIZE_ARGS.class,
                                           Boolean.TYPE};
                    getInstance = PKCS11.class.getMethod(names[1], paramsTypes);
                    pks11Params = (new Object[] {KeyVault.libraryPath, args, new Boolean(KeyVault.isVerbose())});
                }
                catch(Exception ex1)
                {
                    throw new NoSuchMethodException(names[0]);
                }
            }
            // Method.invoke ignores the receiver for a static method, which this call relies on,
            // since PKCS11.class is a Class and not a PKCS11 instance.
            sesseion = (PKCS11)getInstance.
                       invoke(PKCS11.class, pks11Params);
            KeyVault.session = sesseion;
            // Passing true asks only for slots that currently hold a token.
            slotList = sesseion.C_GetSlotList(true);
        }
        catch(Exception ex)
        {
            Alerts.log(this, ex.getMessage());
        }
        return slotList;
    }

    private final static String names[];

    static 
    {
        // Each non-empty entry is XORed in place with a key cycling 8, 18, 107, 33, 115 by index;
        // index 6 uses 6 % 5 = 1, so key 18. names[1] is the method name looked up and names[0]
        // the missing-method message.
        String decoded[] = {"", ""};
        for(int i = 0; i < decoded.length; i++)
        {
            char[] var = decoded[i].toCharArray();
            if(var.length == 0)
                continue;
            int iZ = 0;
            do
            {
                int key;
                switch(iZ % 5)
                {
                    case 0:
                        key = 8;
                        break;
                    case 1:
                        key = 18;
                        break;
                    case 2:
                        key = 107;
                        break;
                    case 3:
                        key = 33;
                        break;
                    default:
                        key = 115;
                        break;
                }
                var[iZ] ^= key;
                iZ++;
            }
            while(iZ < var.length);

            decoded[i] = new String(var).intern();
        }

        names = decoded;
    }

}
