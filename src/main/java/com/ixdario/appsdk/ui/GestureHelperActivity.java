/*
 * Acts as a go-between for the gesture screen. It reads the transaction extras from its intent,
 * sets GestureManager to launch GestureLockActivity with request code 300, and passes the outcome
 * back into that singleton. A cancel or a lock result sets the matching flag, and any non-OK
 * result clears the password and calls releaseLock. An OK result for code 300 stores the returned
 * password. Back is ignored, so the activity ends only through onActivityResult.
 */
package com.ixdario.appsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixdario.appsdk.GestureManager;
import com.ixdario.asm.gesture.GestureLockActivity;

/**
 * 获取手势密码辅助类
 */

public class GestureHelperActivity extends Activity {

	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String textShow = getIntent().getStringExtra(
				"KEY_TRANSACTION_TEXT");
		// A missing isRegister extra is read as false.
		boolean isRegister = getIntent().getBooleanExtra("isRegister", false);
		String userName = getIntent().getStringExtra("username");
		String appId = getIntent().getStringExtra("appId");
		String transType = getIntent().getStringExtra("transType");
		// 设置手势所在的activity、activityRequestCode
		GestureManager.getInstance().setTargetActivityClazzAndReqCode(GestureLockActivity.class, 300);
		// launch目标activity
		GestureManager.getInstance().launchTargetGestureActivity(GestureHelperActivity.this, userName, appId, transType, textShow,  isRegister);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The finally block makes finish run on every path, including the early returns and any
		// exception from GestureManager.
		try{
			// Order matters: the lock result code is not RESULT_OK, so it must be checked before
			// the generic non-OK branch, or isLock would never be set.
			if (resultCode == RESULT_CANCELED) {

				// 返回值为0（取消）
				GestureManager.getInstance().isCancel = true;
				GestureManager.getInstance().cleanPassword();
				GestureManager.getInstance().releaseLock();
				return;
			} else if (resultCode == GestureLockActivity.REQ_CODE_GESTURE_ERROR_LOCK) {

				// 锁住
				GestureManager.getInstance().isLock = true;
				GestureManager.getInstance().cleanPassword();
				GestureManager.getInstance().releaseLock();
				return;
			} else if (resultCode != RESULT_OK) {
				GestureManager.getInstance().cleanPassword();
				GestureManager.getInstance().releaseLock();
				return;
			}

			// Only request code 300, the code set in onCreate, carries a password to store.
			if (requestCode == 300) {
				String gesturePwd = data
						.getStringExtra("KEY_GESTURE_PASSWORD");
				GestureManager.getInstance().setPassword(gesturePwd);
			}

		}finally{
			finish();
		}
	}

}
