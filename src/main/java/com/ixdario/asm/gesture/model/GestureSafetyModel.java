/*
 * Stores one gesture per user and checks input against it, allowing five failures before locking.
 * The user key is a SHA-256 hash of fingerprint, account ID and user name. Each record is the
 * string "gesture|errors|uid", kept through an encrypting wrapper over SharedPreferences. Matching
 * reads the record, compares, and writes it back with the error count reset or incremented.
 * addGesture must run first, because a missing record reads as locked.
 */
package com.ixdario.asm.gesture.model;

import android.content.Context;
import android.text.TextUtils;

import com.ixdario.asm.gesture.util.SHAUtil;

/**
 * 入口，封装保存读取手势的方法
 */
public class GestureSafetyModel {

    /**
     * After a failed match the remaining count is 0 to 4, so 100 cannot be confused with it. A
     * result of 0 equals CODE_LOCK.
     */
    public static final int CODE_SUCCESS = 100;
    public static final int CODE_LOCK = 0;

    /**
     * 可错误的次数
     */
    private static final int MAX_ERR_TIME = 5;

    /**
     * 无错误的次数
     */
    private static final int NO_ERR_TIME = 0;

    /**
     * Records pass through RSA encryption before they reach SharedPreferences.
     */
    private final IGestureDataModel mGestureDataModel =
            new GestureCipherModel(new GestureSpModel());

    /**
     * The three parts are joined with no separator before hashing. A null argument is appended as
     * the text "null".
     */
    private String getUserID(String fingerPrint, String accountID, String uName) {
        StringBuilder builder = new StringBuilder();
        builder.append(fingerPrint);
        builder.append(accountID);
        builder.append(uName);
        return SHAUtil.SHA256(builder.toString());

    }

    /**
     * 添加手势
     *
     * @param context
     * @param fingerPrint 指纹信息
     * @param accountID 账户ID
     * @param uName 用户名
     * @param gesture 手势字符串
     */
    public void addGesture(Context context, String fingerPrint,
                           String accountID,
                           String uName,
                           String gesture) {
        String uid = getUserID(fingerPrint, accountID,uName);
        addGestureCore(context, uid, gesture);
    }

    /**
     * 匹配手势
     *
     * @param context
     * @param fingerPrint 指纹信息
     * @param accountID 账户ID
     * @param uName 用户名
     * @param gesture 手势字符串
     * @return 错误码，包括
     *              成功：CODE_SUCCESS
     *              错误返回当前的还可以操作的次数
     *              0：锁定
     */
    public int matchGesture(Context context, String fingerPrint,
                            String accountID,
                            String uName,
                            String gesture) {
        String uid = getUserID(fingerPrint, accountID,uName);
        return matchGestureCore(context, uid, gesture);
    }

    /**
     * 获取用户还可以操作的错误次数
     *
     * @param context
     * @param fingerPrint 指纹信息
     * @param accountID 账户ID
     * @param uName 用户名
     *
     * @return 剩余可错误的次数，无记录时返回0
     */
    public int getGestureRemainTime(Context context, String fingerPrint,
                                    String accountID,
                                    String uName) {
        String uid = getUserID(fingerPrint, accountID,uName);
        return getGestureRemainTimeCore(context, uid);
    }

    //手势数据，失败次数，匹配的用户id
    // gesture|err|uid
    private int getGestureRemainTimeCore(Context context, String uid) {
        String data = mGestureDataModel.read(context, uid);
        if (TextUtils.isEmpty(data)) {
            return NO_ERR_TIME;
        } else {
            // The gesture must not contain '|', or the fields shift and parsing reads the wrong
            // values.
            String[] params = data.split("\\|");
            String oldV = params[0];
            int oldErrTime = Integer.parseInt(params[1]);
            String uuid = params[2];
            // The uid is stored inside the record as well as used as its key, and a mismatch is
            // treated as no record.
            if (!uuid.equals(uid)) {
                // 不是当前用户，返回0
                return NO_ERR_TIME;
            }

            // For example, 2 stored errors give 3 remaining. A freshly added gesture gives 5,
            // while no record gives 0.
            return MAX_ERR_TIME - oldErrTime;
        }
    }

    private int matchGestureCore(Context context, String uid,
                                 String inputGesture) {

        String data = mGestureDataModel.read(context, uid);
        if (TextUtils.isEmpty(data)) {
            return CODE_LOCK;
        } else {
            // gesture|err|uuid
            String[] params = data.split("\\|");
            String oldV = params[0];
            int oldErrTime = Integer.parseInt(params[1]);
            String uuid = params[2];
            if (!uuid.equals(uid)) {
                // 锁
                return CODE_LOCK;
            }

            // Once five errors are stored, even the correct gesture is refused. Only addGesture
            // resets the count.
            if (oldErrTime >= MAX_ERR_TIME) {
                // 错误次数已用完，锁定
                return CODE_LOCK;
            }

            if (oldV.equals(inputGesture)) {
                // 手势一致，重置错误次数
                updateData(context, inputGesture, 0, uid);
                return CODE_SUCCESS;
            } else {
                // 手势不一致，访问次数+1
                oldErrTime++;
                // The stored gesture is kept and only the count rises. For example, 4 stored
                // errors plus a wrong input saves 5 and returns 0, which is CODE_LOCK.
                updateData(context, oldV, oldErrTime, uuid);
                return MAX_ERR_TIME - oldErrTime;
            }
        }
    }

    private void updateData(Context context, String gesture, int err,
                            String uid) {
        // The uid serves both as the storage key and as the third field that is checked on read.
        String value = gesture + "|" + err + "|" + uid;
        mGestureDataModel.save(context, uid, value);
    }

    private void addGestureCore(Context context, String uid,
                                String gesture) {
        // This overwrites any existing record for the uid and sets its error count to 0.
        updateData(context, gesture, 0, uid);
    }

}
