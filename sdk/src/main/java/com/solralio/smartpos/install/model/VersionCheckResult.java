package com.solralio.smartpos.install.model;

/**
 * Whether a version text is well formed, and the two versions it holds.
 */
public class VersionCheckResult {
    /**
     * Fixed at construction. Nothing here checks that valid agrees with whether the two versions
     * are set.
     */
    private final boolean valid;
    private final String firstVersion;
    private final String secondVersion;

    public VersionCheckResult(boolean valid, String firstVersion, String secondVersion) {
        this.valid = valid;
        this.firstVersion = firstVersion;
        this.secondVersion = secondVersion;
    }

    public boolean isValid() {
        return valid;
    }

    public String getFirstVersion() {
        return firstVersion;
    }

    public String getSecondVersion() {
        return secondVersion;
    }
}
