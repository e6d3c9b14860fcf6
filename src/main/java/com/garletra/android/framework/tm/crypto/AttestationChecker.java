/*
 * Walks the DER bytes of the key attestation extension just far enough to read the security-level
 * ENUMERATED, then maps it to FidoAttestationSecurityType. A null certificate or a missing
 * extension counts as SOFTWARE. A tag mismatch or an out-of-range read ends in the catch and
 * becomes UNKNOWN.
 */
package com.garletra.android.framework.tm.crypto;

import java.security.cert.X509Certificate;

/**
 * 读取密钥证明证书扩展（1.3.6.1.4.1.11129.2.1.17，KeyDescription）中的 attestationSecurityLevel
 */
public class AttestationChecker {
    private static final String KEY_DESCRIPTION_OID = "1.3.6.1.4.1.11129.2.1.17";

    public static FidoAttestationSecurityType getSecurityLevel(X509Certificate certificate) {
        byte[] ext = certificate == null ? null : certificate.getExtensionValue(KEY_DESCRIPTION_OID);
        if (ext == null) {
            return FidoAttestationSecurityType.SOFTWARE;
        }
        try {
            // A one-element array lets enter and skip advance a shared read offset.
            int[] pos = {0};
            // getExtensionValue returns the value wrapped in an OCTET STRING, so that wrapper is
            // entered first.
            enter(ext, pos, 0x04);           // OCTET STRING
            enter(ext, pos, 0x30);           // KeyDescription SEQUENCE
            skip(ext, pos, 0x02);            // attestationVersion INTEGER
            int lenAt = enter(ext, pos, 0x0a); // attestationSecurityLevel ENUMERATED
            // Reads the last content byte of the ENUMERATED; with the usual one-byte length, that
            // is its only byte.
            switch (ext[pos[0] + lenAt - 1]) {
                case 0:
                    return FidoAttestationSecurityType.SOFTWARE;
                case 1:
                    return FidoAttestationSecurityType.TRUSTED_ENVIRONMENT;
                case 2:
                    return FidoAttestationSecurityType.STRONG_BOX;
                default:
                    return FidoAttestationSecurityType.UNKNOWN;
            }
        } catch (Exception e) {
            return FidoAttestationSecurityType.UNKNOWN;
        }
    }

    /** Reads tag and length at pos, leaves pos at the content; returns the content length */
    private static int enter(byte[] der, int[] pos, int tag) {
        if ((der[pos[0]++] & 0xff) != tag) throw new IllegalArgumentException("unexpected tag");
        int len = der[pos[0]++] & 0xff;
        // In the long form, 0x82 0x01 0x2C means two length bytes follow, giving 300; a short-form
        // byte such as 0x10 is used as is.
        if (len > 0x80) {
            int n = len - 0x80;
            len = 0;
            for (int i = 0; i < n; i++) len = (len << 8) | (der[pos[0]++] & 0xff);
        }
        return len;
    }

    private static void skip(byte[] der, int[] pos, int tag) {
        int len = enter(der, pos, tag);
        pos[0] += len;
    }
}
