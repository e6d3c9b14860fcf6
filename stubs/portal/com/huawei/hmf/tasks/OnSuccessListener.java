// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks, not served by Maven Central/Google).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
