/*
 * Message-only checked exception declared by the public-key export methods.
 */
package com.garletra.android.framework.tm.exception;

public class ExportPublicKeyException extends Exception {
    public ExportPublicKeyException(String message) {
        super(message);
    }
}
