/*
 * A shared UTF-8 Charset constant, looked up once when the class loads.
 */
package com.ixdario.util;

import java.nio.charset.Charset;

public class Charsets {
    public static final Charset utf8Charset = Charset.forName("UTF-8");
}
