/*
 * Stand-in for the FIDO UAF SDK's authenticator-kernel exception (vendor SDK, not served).
 */
package com.android;

public class AKException extends Exception {
    public AKException(String message) {
        super(message);
    }
}
