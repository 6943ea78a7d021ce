/*
 * Bundles four byte parameters in mutable fields with plain getters and setters and no validation.
 * Any byte value, including 0 or a negative one, is kept exactly as given, and a field that is
 * never set reads as 0.
 */
package com.solralio.smartpos.api.entities.key.manager;

public class CalculateKcvParams {
    private byte kekType;
    private byte algorithmType;
    private byte keyIndex;
    private byte kcvAlgorithm;

    public byte getKekType() {
        return kekType;
    }

    public void setKekType(byte kekType) {
        this.kekType = kekType;
    }

    public byte getAlgorithmType() {
        return algorithmType;
    }

    public void setAlgorithmType(byte algorithmType) {
        this.algorithmType = algorithmType;
    }

    public byte getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(byte keyIndex) {
        this.keyIndex = keyIndex;
    }

    public byte getKcvAlgorithm() {
        return kcvAlgorithm;
    }

    public void setKcvAlgorithm(byte kcvAlgorithm) {
        this.kcvAlgorithm = kcvAlgorithm;
    }
}
