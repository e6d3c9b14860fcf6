/*
 * Holds a total count, default 0, and a records list that starts null.
 */
package net.quamebex.android.datasdk.bean;

import java.util.ArrayList;

public class AuthDataList {
    public int total = 0;
    public ArrayList<AuthData> records;
}
