/*
 * Builds the ECC gesture authenticator kernel and looks up the AAID entry keyed
 * "Gesture_keystore", exposing both through the IAKSelector getters; the constructor is the only
 * place either field is set.
 */
package com.ixdario.asm.gesture.akselector;

import android.content.Context;
import android.os.Build;

import com.android.client.asm.sdk.IAKSelector;
import com.android.client.asm.sdk.IAuthenticatorDescriptor;
import com.android.client.asm.sdk.IAuthenticatorKernel;
import com.android.client.asm.sdk.IMatcher;
import com.android.client.asm.sdk.ProtocolType;
import com.garletra.android.framework.tm.utils.Logger;
import com.ixdario.asm.gesture.authenticator.ecc.GestureAuthenticatorKernel;
import com.ixdario.authenticationso.authenticator.AuthenticatorKernel;

public class GestureAkSelector implements IAKSelector {

    final private static String TAG = "GestureAkSelector";

    private IAuthenticatorDescriptor.AAIDInfo mAAID;

    private AuthenticatorKernel mAk;

    public GestureAkSelector(Context context, ProtocolType protocolType, IAuthenticatorDescriptor descriptor, IMatcher matcher) {

        // Below API 19 the constructor returns early, so both getters return null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Logger.i(TAG, "Android version should be KITKAT or above, under api level 19 no ECC alg. disabling the ASM");
            return;
        }
        // Any exception, such as the kernel's AKException when its crypto is unavailable, is
        // logged and swallowed. Because mAAID is assigned after the kernel, it stays null as well.
        try {
            mAk = new GestureAuthenticatorKernel(context, matcher);
            mAAID = descriptor.getAAIDInfo().get("Gesture_keystore");
            Logger.d(TAG, "Loading AKSelector success ");
        } catch (Exception e) {
            Logger.w(TAG, "Loading AKSelector failed ", e);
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
