/*
 * Hashes a whole byte array with MD5 and returns the 16-byte digest; a missing MD5 provider
 * becomes an unchecked exception.
 */
package com.solralio.smartpos.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
