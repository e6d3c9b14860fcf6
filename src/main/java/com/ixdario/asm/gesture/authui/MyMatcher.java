/*
 * Supplies a gesture matcher that does not check the gesture itself: it reports a preset result
 * and passes along a user verification token taken from the caller's custom UI JSON. register and
 * authenticate both read the Base64url field gestureUVT from m_customUI, and settings reports the
 * same preset result. That result is kept in a static field shared by every instance, so setResult
 * on any instance changes what all of them return.
 */
package com.ixdario.asm.gesture.authui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.client.asm.sdk.IMatcher;
import com.android.client.asm.sdk.ProtocolType;
import com.android.client.asm.sdk.UVTMatcherInParams;
import com.android.client.asm.sdk.UVTMatcherOutParams;
import com.garletra.android.framework.tm.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMatcher implements IMatcher {
    private static final String TAG = "MyMatcher";

    public static RESULT mResult = RESULT.SUCCESS;

    /**
     * Both arguments are ignored, and the matcher keeps no per-instance state.
     */
    public MyMatcher(Context context, ProtocolType type) {

    }

    @Override
    public boolean isUserIDValid(byte[] uid) {
        // Any user ID is accepted, including an empty one.
        return true;
    }

    @Override
    public MatcherOutParams register(MatcherInParams in, Activity activity) {
        byte[] uvt = null;
        try {
            // With an empty or null m_customUI the token stays null and the preset result is still
            // returned.
            if (!TextUtils.isEmpty(in.m_customUI)) {
                JSONObject customUIJson = new JSONObject(in.m_customUI);
                String gesStr = customUIJson.getString("gestureUVT");
                // A missing gestureUVT key throws a JSONException and leads to the fallback below.
                // Invalid Base64 throws an unchecked exception that this catch does not handle.
                uvt = Base64.decode(gesStr, Base64.NO_WRAP | Base64.URL_SAFE);
            }
        } catch (JSONException e) {
            Logger.e(TAG, "Failed to retrieve gesture UVT due to JSON parsing error during registration.");
            // The marker bytes replace the token, but the match result is still the preset one, so
            // callers must check the token content.
            uvt = "gestureError".getBytes();
        }
        return new UVTMatcherOutParams().setMatchResult(mResult).setUVT(uvt);
    }

    @Override
    public MatcherOutParams authenticate(MatcherInParams in, Activity activity) {
        byte[] uvt = null;
        try {
            if (!TextUtils.isEmpty(in.m_customUI)) {
                JSONObject customUIJson = new JSONObject(in.m_customUI);
                String gesStr = customUIJson.getString("gestureUVT");
                uvt = Base64.decode(gesStr, Base64.NO_WRAP | Base64.URL_SAFE);
            }
        } catch (JSONException e) {
            Logger.e(TAG, "Failed to retrieve gesture UVT due to JSON parsing error during authentication.");
            uvt = "gestureError".getBytes();
        }
        return new UVTMatcherOutParams().setMatchResult(mResult).setUVT(uvt);
    }

    @Override
    public MatcherSettingsOutParams settings(MatcherSettingsInParams in) {
        // Both branches return the current shared result.
        if (mResult != RESULT.SUCCESS) {
            return new MatcherSettingsOutParams(mResult);
        }
        return new MatcherSettingsOutParams(RESULT.SUCCESS);
    }

    @Override
    public MatcherDefinedParamsClassList getMatcherDefinedParamsClassList() {
        // These are the parameter types that register and authenticate exchange, so the UVT output
        // type must stay listed here.
        return new MatcherDefinedParamsClassList(
                UVTMatcherInParams.class,
                UVTMatcherOutParams.class,
                MatcherSettingsInParams.class,
                MatcherSettingsOutParams.class);
    }

    @Override
    public void cancel() {
    }

    public void setResult(RESULT result) {
        Logger.d(TAG, "setResult result:" + result);
        mResult = result;
    }
}
