/*
 * Keeps each value in its own private SharedPreferences file named from a fixed prefix plus the
 * key, always under the entry "info". read returns null when nothing is stored. apply writes to
 * disk asynchronously, but later reads see the value at once.
 */
package com.ixdario.asm.gesture.model;

import android.content.Context;
import android.content.SharedPreferences;

public class GestureSpModel implements IGestureDataModel {
    private static final String FILE_NAME = "GMRZ_GESTURE";
    private static final String KEY = "info";

    @Override
    public String read(Context context, String uuid) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME + uuid,
                Context.MODE_PRIVATE);

        return sp.getString(KEY, null);
    }

    @Override
    public void save(Context context, String uuid, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME + uuid,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY, value);
        edit.apply();

    }
}
