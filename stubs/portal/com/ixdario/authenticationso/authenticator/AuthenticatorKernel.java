/*
 * Stand-in for the FIDO authenticator library's kernel base (vendor SDK with a native part, not served): keeps
 * the status of the last operation and runs a command through the subclass's init/process hooks.
 */
package com.ixdario.authenticationso.authenticator;

import android.app.Activity;
import android.content.Context;

import com.android.client.asm.sdk.IAuthenticatorKernel;
import com.android.client.asm.sdk.IMatcher;

public abstract class AuthenticatorKernel implements IAuthenticatorKernel {
    protected Context mContext;
    protected IMatcher mMatcher;
    protected int statusCode;
    protected Activity mCallerActivity;

    protected AuthenticatorKernel(Context context, IMatcher matcher) {
        mContext = context;
        mMatcher = matcher;
    }

    protected abstract String performInitJni(boolean isRegister);

    public abstract byte[] performProcessJni(byte[] data);

    @Override
    public byte[] process(byte[] command, boolean isRegister) {
        statusCode = 0;
        if (performInitJni(isRegister) == null) {
            statusCode = 1;
            return null;
        }
        try {
            byte[] out = performProcessJni(command);
            if (out == null && statusCode == 0) statusCode = 1;
            return out;
        } finally {
            postProcess();
        }
    }

    @Override
    public boolean postProcess() {
        return statusCode == 0;
    }

    @Override
    public void setCallerActivity(Activity activity) {
        mCallerActivity = activity;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }
}
