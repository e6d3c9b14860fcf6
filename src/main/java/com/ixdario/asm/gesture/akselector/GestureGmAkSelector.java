/*
 * Plays the same role as the ECC selector, but builds a FidoCrypto configured for RSA and hands it
 * to the gm GestureAuthenticatorKernel. It publishes that kernel and the "Gesture_keystore" AAID
 * entry through the IAKSelector getters.
 */
package com.ixdario.asm.gesture.akselector;

import android.content.Context;
import android.os.Build;

import com.android.client.asm.sdk.IAKSelector;
import com.android.client.asm.sdk.IAuthenticatorDescriptor;
import com.android.client.asm.sdk.IAuthenticatorKernel;
import com.android.client.asm.sdk.IMatcher;
import com.android.client.asm.sdk.ProtocolType;
import com.garletra.android.framework.tm.crypto.FidoAlgorithmType;
import com.garletra.android.framework.tm.crypto.FidoCrypto;
import com.garletra.android.framework.tm.crypto.FidoCryptoConfig;
import com.garletra.android.framework.tm.utils.Logger;
import com.ixdario.asm.gesture.authenticator.gm.GestureAuthenticatorKernel;
import com.ixdario.authenticationso.authenticator.AuthenticatorKernel;

public class GestureGmAkSelector implements IAKSelector {

    final private static String TAG = "GestureGmAkSelector";

    private IAuthenticatorDescriptor.AAIDInfo mAAID;

    private AuthenticatorKernel mAk;

    public GestureGmAkSelector(Context context, ProtocolType protocolType, IAuthenticatorDescriptor descriptor, IMatcher matcher) {

        // Below API 19 both fields stay null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Logger.i(TAG, "Android version should be KITKAT or above, under api level 19 no ECC alg. disabling the ASM");
            return;
        }

        // The crypto object is created here and passed in, so an exception from FidoCrypto
        // construction, the kernel or the descriptor lookup all land in this catch. It is logged
        // at error level, and any field not yet assigned stays null.
        try {
            FidoCrypto crypto = new FidoCrypto(context,
                    new FidoCryptoConfig(FidoAlgorithmType.RSA));

            mAk = new GestureAuthenticatorKernel(context, matcher, crypto);
            mAAID = descriptor.getAAIDInfo().get("Gesture_keystore");
            Logger.d(TAG, "Loading GM AKSelector success ");
        } catch (Exception e) {
            Logger.e(TAG, "Loading GM AKSelector failed ", e);
        }
    }

    @Override
    public IAuthenticatorKernel getAuthenticatorKernel() {
        return mAk;
    }

    @Override
    public IAuthenticatorDescriptor.AAIDInfo getAAIDInfo() {
        return mAAID;
    }
}
