/*
 * Stand-in for the FIDO authenticator library's native kernel (AuthKernel JNI, vendor SDK, not served). A plain
 * command processor over the Java kernel the tree supplies:
 *   0x01 register: new key pair; answers [LV alias][LV public key]
 *   0x02 sign:     [LV alias][data to sign]; answers the kernel's LV signature
 * (LV = 2-byte little-endian length, then the bytes).
 */
package com.ixdario.authenticationso;

import android.content.Context;

import com.ixdario.authenticationso.authenticator.AuthenticatorKernel;
import com.utils.AAID;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class AuthKernel {
    public static final byte CMD_REGISTER = 0x01;
    public static final byte CMD_SIGN = 0x02;

    private static AuthenticatorKernel sKernel;
    private static AAID sAaid;

    public static synchronized String initJni(Context context, boolean isRegister, AuthenticatorKernel kernel, AAID aaid) {
        sKernel = kernel;
        sAaid = aaid;
        return aaid == null ? null : aaid.name;
    }

    public static synchronized byte[] processJni(byte[] data) {
        if (sKernel == null || data == null || data.length == 0) return null;
        ByteBuffer in = ByteBuffer.wrap(data, 1, data.length - 1).order(ByteOrder.LITTLE_ENDIAN);
        switch (data[0]) {
            case CMD_REGISTER: {
                byte[] keyHandle = sKernel.generateKeyPair();
                if (keyHandle == null) return null;
                int len = (keyHandle[0] & 0xff) | ((keyHandle[1] & 0xff) << 8);
                byte[] alias = Arrays.copyOfRange(keyHandle, 2, 2 + len - 1);
                byte[] pub = sKernel.exportPublicKey(alias);
                if (pub == null) return null;
                return lv(alias, pub);
            }
            case CMD_SIGN: {
                int len = in.getShort() & 0xffff;
                byte[] alias = new byte[len];
                in.get(alias);
                byte[] toSign = new byte[in.remaining()];
                in.get(toSign);
                return sKernel.signData(alias, toSign);
            }
            default:
                return null;
        }
    }

    public static byte[] lv(byte[]... parts) {
        int size = 0;
        for (byte[] p : parts) size += 2 + p.length;
        ByteBuffer out = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        for (byte[] p : parts) {
            out.putShort((short) p.length);
            out.put(p);
        }
        return out.array();
    }
}
