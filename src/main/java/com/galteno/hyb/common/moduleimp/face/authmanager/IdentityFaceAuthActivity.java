/*
 * Consent screen shown before third-party face verification: it shows the scene from an
 * AuthThirdPartyFaceReq passed as an intent extra and returns RESULT_OK with a boolean AUTH_RESULT
 * extra. Only the agree button returns true; refusing and pressing back both return false.
 */
package com.galteno.hyb.common.moduleimp.face.authmanager;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.hyb.common.moduleimp.face.request.AuthThirdPartyFaceReq;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.launcher.activity.BaseActivity;

/**
 * 人脸核验授权页：告知将把人脸信息交给第三方核验，用户同意后返回 AUTH_RESULT 为 true，
 * 拒绝或返回为 false
 */
public class IdentityFaceAuthActivity extends BaseActivity {
    //请求参数的 extra 键（AuthThirdPartyFaceReq）
    public static final String AuthThirdPartyFaceReq = "AuthThirdPartyFaceReq";
    //结果 extra 键（boolean）
    public static final String AUTH_RESULT = "AUTH_RESULT";
    //拒绝授权时告知 H5 的信息
    public static final String Deny_auth_message = "用户拒绝授权";

    private AuthThirdPartyFaceReq req;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_identity_face_auth_floors;
    }

    @Override
    protected void init() {
        Object extra = getIntent().getSerializableExtra(AuthThirdPartyFaceReq);
        // A missing or wrongly typed extra falls back to an empty request, so the screen still
        // opens with an empty scene text.
        req = extra instanceof AuthThirdPartyFaceReq ? (AuthThirdPartyFaceReq) extra : new AuthThirdPartyFaceReq();
        TextView tvScene = findViewById(R.id.tv_face_auth_scene);
        tvScene.setText(getString(R.string.face_auth_scene_floors, req.scene == null ? "" : req.scene));
        findViewById(R.id.btn_face_auth_agree).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finishWith(true);
            }
        });
        findViewById(R.id.btn_face_auth_refuse).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finishWith(false);
            }
        });
    }

    private void finishWith(boolean agree) {
        Intent data = new Intent();
        data.putExtra(AUTH_RESULT, agree);
        // Both choices use RESULT_OK; only the AUTH_RESULT extra tells them apart.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        finishWith(false);
    }
}
