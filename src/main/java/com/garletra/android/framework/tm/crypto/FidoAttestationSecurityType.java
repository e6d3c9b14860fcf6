/*
 * The first three follow the attestation ENUMERATED values 0 to 2; UNKNOWN covers anything else or
 * a failed parse.
 */
package com.garletra.android.framework.tm.crypto;

/**
 * 密钥证明中的安全级别（KeyDescription.attestationSecurityLevel）
 */
public enum FidoAttestationSecurityType {
    SOFTWARE,
    TRUSTED_ENVIRONMENT,
    STRONG_BOX,
    UNKNOWN
}
