/*
 * Callback for a host network request: success carries the response text, and failed carries
 * nothing.
 */
package com.ixdario.appsdk.delegate;

public interface INetCallback {
    void success(String response);

    void failed();
}
