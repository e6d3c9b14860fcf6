package com.ixdario.asm.gesture.descriptor;

import android.content.Context;

import com.android.client.asm.sdk.IAKSelector;
import com.android.client.asm.sdk.IAuthenticatorDescriptor;
import com.android.client.asm.sdk.IMatcher;
import com.ixdario.asm.gesture.akselector.GestureGmAkSelector;
import com.ixdario.asm.gesture.authui.MyMatcher;
import com.ixdario.gestureasm.R;
import com.utils.AAID;

import java.util.HashMap;
import java.util.Map;

public class GestureGmAuthenticatorDescriptor implements IAuthenticatorDescriptor {
    private static final short NUM_OF_AUTHENTICATORS = 1;

    public static final String AUTHENTICATOR_LABEL = "Gesture_keystore";

    private final Map<String, AAIDInfo> mAAIDInfoList = new HashMap<>(NUM_OF_AUTHENTICATORS);

    /**
     * Create a new instance
     */
    public GestureGmAuthenticatorDescriptor(android.content.Context context) {
        AAIDInfo info = new AAIDInfo();
        info.aaid = AAID.GESTURE_GM.name;
        info.label = AUTHENTICATOR_LABEL;
        info.certificateChain = null;
        info.autoConfigure = true;
        mAAIDInfoList.put(AUTHENTICATOR_LABEL, info);
    }

    @Override
    public Map<String, AAIDInfo> getAAIDInfo() {
        return mAAIDInfoList;
    }

    /**
     * see javadoc in {@link IAuthenticatorDescriptor#getAuthenticatorSelectorClass}
     * AK selector for Gesture_gm
     *
     * @return the selector class
     */
    @Override
    public Class<? extends IAKSelector> getAuthenticatorSelectorClass() {
        return GestureGmAkSelector.class;
    }

    /**
     * see javadoc in {@link IAuthenticatorDescriptor#getMatcherClass}
     * MyMatcher for Gesture
     *
     * @return the matcher class
     */
    @Override
    public Class<? extends IMatcher> getMatcherClass() {
        return MyMatcher.class;
    }

    /**
     * see javadoc in {@link IAuthenticatorDescriptor#getMatcherVersion}
     *
     * @return the matcher version here. The matcher version can be an arbitrary application-defined byte value.
     */
    @Override
    public byte getMatcherVersion() {
        return (byte) 0;
    }

    /**
     * see javadoc in {@link IAuthenticatorDescriptor#getTitle}
     *
     * @return the TITLE of Gesture
     */
    @Override
    public int getTitle() {
        return R.string.my_title_sm2;
    }

    /**
     * see javadoc in {@link IAuthenticatorDescriptor#getDescription()}
     *
     * @return the DESCRIPTION of Gesture
     */
    @Override
    public int getDescription() {
        return R.string.nativeges_description;
    }

    /**
     * see javadoc in {@link IAuthenticatorDescriptor#getIcon()}
     *
     * @return the ICON of Gesture
     */
    @Override
    public int getIcon() {
        return 0; // set ICON to default icon
    }

    /**
     * see javadoc in {@link IAuthenticatorDescriptor#hasSettings()}
     *
     * @return false
     */
    @Override
    public boolean hasSettings() {
        return false;
    }

    /**
     * see javadoc in {@link IAuthenticatorDescriptor#isAKManagedMatcher()}
     *
     * @return false
     */
    @Override
    public boolean isAKManagedMatcher() {
        return false;
    }

    /**
     * See javadoc in {@link IAuthenticatorDescriptor#getUAFDescriptor()}
     * The implementation of IUAFDescriptor for Gesture_gm
     *
     * @return the UAFDescriptor object for Gesture_gm
     */
    @Override
    public IUAFDescriptor getUAFDescriptor() {
        return new UAFDescriptor();
    }

    /**
     * see javadoc in {@link IAuthenticatorDescriptor#getOSTPDescriptor()}
     * not supported yet
     * @return null
     */
    @Override
    public IOSTPDescriptor getOSTPDescriptor() {
        return null;
    }

    /**
     * see javadoc in {@link IAuthenticatorDescriptor#isTransactionShownByAuthUI()}
     * @return true
     */
    @Override
    public boolean isTransactionShownByAuthUI() {
        return true;
    }

    /**
     * Implementation of IUAFDescriptor for Gesture_gm
     */
    public static class UAFDescriptor implements IUAFDescriptor {

        @Override
        public long getAttachmentHint() {
            return 0x1;
        }

        @Override
        public long getUserVerification() {
            return 0x80;
        }

        @Override
        public short getTcDisplay() {
            return 0x1;
        }

        @Override
        public String getTcDisplayContentType() {
            return "text/plain";
        }

        /**
         * {@inheritDoc .isSecondFactorOnly}
         *
         * @return false (it can be the first factor)
         */
        @Override
        public boolean isSecondFactorOnly() {
            return false;
        }

        /**
         * {@inheritDoc .isRoamingAuthenticator}
         *
         * @return false
         */
        @Override
        public boolean isRoamingAuthenticator() {
            return false;
        }

    }
}
