/*
 * Stand-in for the FIDO UAF client SDK's ASM interfaces (com.android.client.asm.sdk, a vendor SDK that no registry
 * serves): the types the gesture authenticator in the tree implements and calls.
 */
package com.android.client.asm.sdk;

public enum ProtocolType {
    UAF,
    OSTP
}
