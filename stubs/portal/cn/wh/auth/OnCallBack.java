// Stand-in for the NCIDAS (网证) authentication SDK's callback (cn.wh.auth, not served by any registry).
package cn.wh.auth;

import cn.wh.auth.bean.Result;

public interface OnCallBack {
    void onResult(Result result);
}
