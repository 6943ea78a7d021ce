package com.solralio.jni.vfc;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the terminal's JNI data holder (not part of the SDK): the payloads of one TR-34
 * import.
 */
public class VfcKeyStorePayloadList {

    private final List<VfcKeyStorePayload> payloadList = new ArrayList<>();

    public List<VfcKeyStorePayload> getPayloadList() {
        return payloadList;
    }
}
