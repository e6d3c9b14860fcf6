/*
 * Stand-in for the vendor safe soft keyboard (com.valence.safe.keyboard), which no registry serves.
 */
package com.valence.safe.keyboard;

public class SafeKeyboardConfig {
    public String keyboardTitle = "";
    public int keyboardBgResId = 0;
    public boolean notShowEditText = false;
    /** Label of the blank key on the digits-only keyboard. */
    public String keyboardNumOnlyKeyNoneTitle = "";

    public static SafeKeyboardConfig getDefaultConfig() {
        return new SafeKeyboardConfig();
    }
}
