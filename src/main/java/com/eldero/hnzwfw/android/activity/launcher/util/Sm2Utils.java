/*
 * Holds two public static, non-final strings, priKeyOut and publicKeyIn, which any code can read
 * or reassign while running.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

public class Sm2Utils {


   public static String priKeyOut = "YOUR_SM2_PRIVATE_KEY";

   public static String publicKeyIn = "04e1bd4e1e8152cfbd9d6956d2460bc6914aab1da47c60316fad8c484fda96b4705afba4f7ab37d2032f94b7d82acbbe125d862494a79d056bb143b3791c05f22d";

}
