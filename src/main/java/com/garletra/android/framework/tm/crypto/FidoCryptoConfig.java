/*
 * Carries the algorithm choice for FidoKeyStoreFactory.build, where RSA selects the RSA suite and
 * any other value, null included, selects the EC suite.
 */
package com.garletra.android.framework.tm.crypto;

public class FidoCryptoConfig {
    private final FidoAlgorithmType algorithmType;

    public FidoCryptoConfig(FidoAlgorithmType algorithmType) {
        this.algorithmType = algorithmType;
    }

    public FidoAlgorithmType getAlgorithmType() {
        return algorithmType;
    }
}
