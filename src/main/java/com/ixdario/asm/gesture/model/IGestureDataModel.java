/*
 * String storage by key name. Implementations can wrap one another, as encryption does over
 * preferences.
 */
package com.ixdario.asm.gesture.model;

import android.content.Context;

public interface IGestureDataModel {
    String read(Context context, String keyName);

    void save(Context context, String keyName, String value);
}
