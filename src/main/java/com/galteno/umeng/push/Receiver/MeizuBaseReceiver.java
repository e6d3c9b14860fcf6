/*
 * Meizu push receiver that adds nothing to the inherited MeizuPushReceiver behavior.
 */
package com.galteno.umeng.push.Receiver;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuBaseReceiver extends MeizuPushReceiver {
}
