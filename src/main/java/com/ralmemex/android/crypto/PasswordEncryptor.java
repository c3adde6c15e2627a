package com.ralmemex.android.crypto;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The one encoding of a password sent to the server (login, silent re-login, register, reset and
 * change password): SHA-256 of the UTF-8 bytes, as 64 lowercase hex digits. The server stores and
 * compares this form, never the plain password.
 */
public class PasswordEncryptor {

    public static String encrypt(String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        return String.format("%064x", new BigInteger(1, digest));
    }
}
