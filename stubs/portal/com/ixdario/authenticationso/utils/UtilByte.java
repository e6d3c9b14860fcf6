/*
 * Stand-in for the FIDO authenticator library's byte helper (vendor SDK, not served): the same helper as the
 * tree's com.utils.ak.UtilByte.
 */
package com.ixdario.authenticationso.utils;

public class UtilByte extends com.utils.ak.UtilByte {
}
