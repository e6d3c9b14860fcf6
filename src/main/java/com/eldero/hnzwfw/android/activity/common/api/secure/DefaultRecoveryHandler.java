/*
 * Recovers from an unreadable store by deleting every entry synchronously, and returns whether
 * that commit succeeded.
 */
package com.eldero.hnzwfw.android.activity.common.api.secure;

import android.content.SharedPreferences;

/**
 * 加密存储无法解密时的处理：清空该存储（数据已不可读）
 */
public class DefaultRecoveryHandler {

    /**
     * @return 是否已恢复
     */
    public boolean recover(Exception e, SharedPreferences store) {
        return store.edit().clear().commit();
    }
}
