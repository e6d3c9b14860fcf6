/*
 * Screen with two buttons and two text views from identityverify_layout, of which only the verify
 * button does any work. Its click packs certifyUrl and certifyId into a JSONObject under the keys
 * url and certifyId and passes it to ServiceFactory.build().startService. The ICallback result map
 * is then shown as a JSON string in a short toast. Nothing in this class changes the two fields
 * after their initial values or writes to the text views.
 */
package com.eldero.hnzwfw.android.activity.launcher.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.eldero.hnzwfw.android.activity.launcher.R;

import java.util.Map;

/**
 * 支付宝身份验证
 */

public class IndentityVerifyActivity extends Activity implements View.OnClickListener {
      private Button btnGetidAndUrl;
      private Button btnGoVerify;
      private TextView tvCertifyId;
      private TextView tvUrl;
      private String certifyId = "";
      private String certifyUrl = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identityverify_layout);
        btnGetidAndUrl = findViewById(R.id.btn_get_id_and_url);
        btnGoVerify = findViewById(R.id.btn_go_alipay_verify);
        tvCertifyId = findViewById(R.id.tv_certifyid);
        tvUrl = findViewById(R.id.tv_url);
        btnGetidAndUrl.setOnClickListener(this);
        btnGoVerify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons route here, but only btn_go_alipay_verify has a case, so clicks on the
        // other button reach default and do nothing. The verify case runs on into default, which
        // only breaks.
        switch (v.getId()){
            case R.id.btn_go_alipay_verify:
                JSONObject requestInfo = new JSONObject();
                requestInfo.put("url", certifyUrl);
                requestInfo.put("certifyId", certifyId);

                ServiceFactory.build().startService(this, requestInfo, new ICallback() {
                    @Override
                    public void onResponse(Map<String, String> result) {
                        Toast.makeText(IndentityVerifyActivity.this, "调用者获得的数据: " + JSON.toJSONString(result), Toast.LENGTH_SHORT).show();
                    }
                });
                //跳转到芝麻进行验证操作
            default:
                break;
        }
    }
}
