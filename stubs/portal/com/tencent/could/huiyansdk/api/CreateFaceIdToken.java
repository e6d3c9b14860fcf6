// Stand-in for Tencent HuiYan face SDK's token supplier (com.tencent.could.huiyansdk, not served by any registry).
package com.tencent.could.huiyansdk.api;

public interface CreateFaceIdToken {
    String getCustomerFaceIdToken();
}
