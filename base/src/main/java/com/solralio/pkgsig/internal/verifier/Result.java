package com.solralio.pkgsig.internal.verifier;

/**
 * The outcome of one package verification, in words.
 */
public class Result {

    private final boolean verified;
    private final String detail;

    public Result(boolean verified, String detail) {
        this.verified = verified;
        this.detail = detail;
    }

    /**
     * The text is "VERIFIED: " or "REFUSED: " followed by detail as given, so a null detail prints
     * as "null".
     */
    public String getResultPrintString() {
        return (verified ? "VERIFIED: " : "REFUSED: ") + detail;
    }
}
