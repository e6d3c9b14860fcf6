/*
 * Stand-in for the FIDO authenticator library's keystore-backed kernel base (vendor SDK, not served).
 */
package com.ixdario.authenticationso.authenticator;

import android.content.Context;

import com.android.AKException;
import com.android.client.asm.sdk.IMatcher;

public abstract class KSAuthenticatorKernel extends AuthenticatorKernel {
    /** Digest used over the signed data: SHA-256, or SM3 for the GM (Chinese national) algorithms */
    protected String digestMethod = "SHA-256";

    protected KSAuthenticatorKernel(Context context, IMatcher matcher) throws AKException {
        super(context, matcher);
        if (context == null) {
            throw new AKException("context is required");
        }
    }

    protected void setAKDigestMethodSM3() {
        digestMethod = "SM3";
    }
}
