/*
 * Stand-in for the FIDO UAF client SDK's ASM interfaces (com.android.client.asm.sdk, a vendor SDK that no registry
 * serves): the types the gesture authenticator in the tree implements and calls.
 */
package com.android.client.asm.sdk;

/** Matcher result carrying the user verification token (UVT) */
public class UVTMatcherOutParams extends IMatcher.MatcherOutParams {
    private byte[] uvt;

    public UVTMatcherOutParams setMatchResult(IMatcher.RESULT result) {
        m_result = result;
        return this;
    }

    public UVTMatcherOutParams setUVT(byte[] uvt) {
        this.uvt = uvt;
        return this;
    }

    public byte[] getUVT() {
        return uvt;
    }
}
