// Stand-in for Tencent HuiYan face SDK's page colour setting (com.tencent.could.huiyansdk, not served by any registry).
package com.tencent.could.huiyansdk.enums;

public enum PageColorStyle {
    Light,
    Dark
}
