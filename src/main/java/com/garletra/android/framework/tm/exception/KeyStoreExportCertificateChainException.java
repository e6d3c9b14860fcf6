/*
 * Message-only checked exception declared by the exportKeyAttestation methods.
 */
package com.garletra.android.framework.tm.exception;

public class KeyStoreExportCertificateChainException extends Exception {
    public KeyStoreExportCertificateChainException(String message) {
        super(message);
    }
}
