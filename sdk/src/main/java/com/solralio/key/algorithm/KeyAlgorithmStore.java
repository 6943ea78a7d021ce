package com.solralio.key.algorithm;

import java.util.HashMap;
import java.util.Map;

/**
 * The secure processor has no command for it, so the SDK keeps the algorithm of each key index
 * itself, for both protocol versions.
 */
public class KeyAlgorithmStore implements KeyAlgorithmApi {
    private static KeyAlgorithmStore instance = null;

    /**
     * One entry per key index, so setting an index again replaces its earlier algorithm.
     */
    private final Map<Byte, Byte> algorithms = new HashMap<>();

    /**
     * Synchronized, so that two threads calling it for the first time still create only one
     * instance.
     */
    public static synchronized KeyAlgorithmStore getInstance() {
        if (instance == null) {
            instance = new KeyAlgorithmStore();
        }
        return instance;
    }

    @Override
    public synchronized void setKeyAlgorithm(byte keyIndex, byte algorithm) {
        algorithms.put(keyIndex, algorithm);
    }
}
