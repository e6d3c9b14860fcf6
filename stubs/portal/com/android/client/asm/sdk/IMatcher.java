/*
 * Stand-in for the FIDO UAF client SDK's ASM interfaces (com.android.client.asm.sdk, a vendor SDK that no registry
 * serves): the types the gesture authenticator in the tree implements and calls.
 */
package com.android.client.asm.sdk;

import android.app.Activity;

/** User verification (matcher) of an authenticator */
public interface IMatcher {
    enum RESULT {
        SUCCESS,
        CANCEL,
        ERRORAUTH,
        LOCKED,
        NOT_ENROLLED,
        FAILURE
    }

    class MatcherInParams {
        public String m_customUI;
        public byte[] m_userID;
    }

    class MatcherOutParams {
        public RESULT m_result = RESULT.FAILURE;

        public RESULT getMatchResult() {
            return m_result;
        }
    }

    class MatcherSettingsInParams {
    }

    class MatcherSettingsOutParams {
        public final RESULT m_result;

        public MatcherSettingsOutParams(RESULT result) {
            m_result = result;
        }
    }

    class MatcherDefinedParamsClassList {
        public final Class<? extends MatcherInParams> inParams;
        public final Class<? extends MatcherOutParams> outParams;
        public final Class<? extends MatcherSettingsInParams> settingsInParams;
        public final Class<? extends MatcherSettingsOutParams> settingsOutParams;

        public MatcherDefinedParamsClassList(Class<? extends MatcherInParams> inParams,
                                             Class<? extends MatcherOutParams> outParams,
                                             Class<? extends MatcherSettingsInParams> settingsInParams,
                                             Class<? extends MatcherSettingsOutParams> settingsOutParams) {
            this.inParams = inParams;
            this.outParams = outParams;
            this.settingsInParams = settingsInParams;
            this.settingsOutParams = settingsOutParams;
        }
    }

    boolean isUserIDValid(byte[] uid);

    MatcherOutParams register(MatcherInParams in, Activity activity);

    MatcherOutParams authenticate(MatcherInParams in, Activity activity);

    MatcherSettingsOutParams settings(MatcherSettingsInParams in);

    MatcherDefinedParamsClassList getMatcherDefinedParamsClassList();

    void cancel();
}
