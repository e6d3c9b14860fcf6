/*
 * Stand-in for the FIDO UAF client SDK's ASM interfaces (com.android.client.asm.sdk, a vendor SDK that no registry
 * serves): the types the gesture authenticator in the tree implements and calls.
 */
package com.android.client.asm.sdk;

import java.util.List;
import java.util.Map;

public interface IAuthenticatorDescriptor {
    Map<String, AAIDInfo> getAAIDInfo();

    Class<? extends IAKSelector> getAuthenticatorSelectorClass();

    Class<? extends IMatcher> getMatcherClass();

    byte getMatcherVersion();

    int getTitle();

    int getDescription();

    int getIcon();

    boolean hasSettings();

    boolean isAKManagedMatcher();

    IUAFDescriptor getUAFDescriptor();

    IOSTPDescriptor getOSTPDescriptor();

    boolean isTransactionShownByAuthUI();

    class AAIDInfo {
        public String aaid;
        public String label;
        public List<byte[]> certificateChain;
        public boolean autoConfigure;
    }

    interface IUAFDescriptor {
        long getAttachmentHint();

        long getUserVerification();

        short getTcDisplay();

        String getTcDisplayContentType();

        boolean isSecondFactorOnly();

        boolean isRoamingAuthenticator();
    }

    interface IOSTPDescriptor {
    }
}
