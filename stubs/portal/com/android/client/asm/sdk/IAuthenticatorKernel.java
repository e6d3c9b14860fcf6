/*
 * Stand-in for the FIDO UAF client SDK's ASM interfaces (com.android.client.asm.sdk, a vendor SDK that no registry
 * serves): the types the gesture authenticator in the tree implements and calls.
 */
package com.android.client.asm.sdk;

import android.app.Activity;

public interface IAuthenticatorKernel {
    /** Runs one authenticator command through the kernel (init, process, post-process) */
    byte[] process(byte[] command, boolean isRegister);

    byte[] generateKeyPair();

    byte[] exportPublicKey(byte[] keyHandle);

    byte[] signData(byte[] keyHandle, byte[] data);

    void removeKey(byte[] keyHandle);

    byte[] encryptDecryptData(byte[] keyHandle, byte[] data);

    boolean postProcess();

    void setCallerActivity(Activity activity);

    /** 0: the last operation succeeded */
    int getStatusCode();
}
