/*
 * Receives the onActivityResult arguments that WebActivityResultManager.sendResult forwards.
 */
package com.galteno.web.config;

import android.content.Intent;

/**
 * 网页所在页面的 onActivityResult
 */
public interface OnWebActivityResult {
    void onGetResult(int requestCode, int resultCode, Intent data);
}
