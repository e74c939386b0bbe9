/*
 * Adapts PasswordCipher to the PasswordDecoder interface: encode encrypts and decode decrypts into
 * a char array. Failures are logged to the DB logger instead of thrown. main encodes its single
 * argument and prints both results.
 */
package kr.co.zalsatix.persistence.db;

import kr.co.zalsatix.util.PasswordCipher;

import org.apache.log4j.Logger;

/**
 * 암호화를 수행하는 CIPHER 구현 클래스
 */
public class BfPasswordCipher implements PasswordDecoder {
    private Logger _logger = Logger.getLogger("DB");

    /**
     * 비밀번호를 암호화 하는 함수
     */
    public String encode(String password) {
        // Stays null if encryption throws, so callers receive null on failure.
        String enc = null;
        try {
            enc = new PasswordCipher().encrypt(password);
        } catch (Exception e) {
            _logger.error("encode failure.", e);
        }
        return enc;
    }

    /**
     * 비밀번호를 복호화 하는 함수
     */
    public char[] decode(String encoded) {
        // An empty array is returned when decryption fails.
        char[] dec = new char[0];
        try {
            dec = new PasswordCipher().decrypt(encoded).toCharArray();
        } catch (Exception e) {
            _logger.error("decode failure.", e);
        }
        return dec;
    }

    public static void main(String[] args) {
        int argl = args.length;
        // Exactly one argument is required; otherwise the usage line is printed and the process
        // exits with status -1.
        if (argl != 1) {
            System.err.println("Usage: BfPasswordCipher <target password> ");
            System.exit(-1);
        }

        BfPasswordCipher cipher = new BfPasswordCipher();
        String enc = cipher.encode(args[0]);
        System.out.println("Encrypted password: " + enc);
        System.out.println("Decrypted password: " + new String(cipher.decode(enc)));
    }
}
