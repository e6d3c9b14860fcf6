/*
 * Reads, writes and clears the system clipboard through the context from ContextHolder, so no
 * Activity is needed. Each method looks up ClipboardManager on every call. When the service is
 * unavailable, the methods do nothing or return an empty string.
 */
package com.galteno.baselib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipBoardUtil {

    public static void clean() {
        // The current clip is first written back, then replaced with an empty plain-text clip. Any
        // exception from the clipboard service is printed and swallowed, so clean never throws.
        ClipboardManager clipboard = (ClipboardManager) ContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboard) {
            try {
                ClipData clipData = clipboard.getPrimaryClip();
                if (null != clipData) clipboard.setPrimaryClip(clipData);
                ClipData clip = ClipData.newPlainText("", "");
                clipboard.setPrimaryClip(clip);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static String paste() {
        String clip = "";
        ClipboardManager clipboard = (ClipboardManager) ContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item is read. A missing clip, zero items or an item without text (getText
        // returning null) all leave the result as "".
        if (null != clipboard && clipboard.hasPrimaryClip() 
        	&& null != clipboard.getPrimaryClip() 
        	&& clipboard.getPrimaryClip().getItemCount() > 0
        	&& null != clipboard.getPrimaryClip().getItemAt(0)){
            CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
            String content = null == text ? "" : String.valueOf(text);
            if(!TextUtils.isEmpty(content)){
                clip = content;
            }
        }
        return clip;
    }

    public static void setClipboard(String clipboardContent) {
        ClipboardManager clipboard = (ClipboardManager) ContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboard) {
            ClipData clip = ClipData.newPlainText("Label", clipboardContent);
            clipboard.setPrimaryClip(clip);
        }
    }
}
