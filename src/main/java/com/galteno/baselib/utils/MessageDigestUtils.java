/*
 * Thin factory for MessageDigest; each call returns a new, unshared digest, and an unknown
 * algorithm name raises NoSuchAlgorithmException to the caller.
 */
package com.galteno.baselib.utils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageDigestUtils {
    @NonNull
    public static MessageDigest getMessageDigest(String hashAlgorithm)
            throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(hashAlgorithm);
    }
}
