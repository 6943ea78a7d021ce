/*
 * Carries a protocol version string and its update time as a mutable pair; setters store values
 * unchecked, and both fields stay null until set.
 */
package com.solralio.smartpos.api.entities.terminal;

public class ProtocolVersion {

    private String protocolVersion;

    private String updateTime;

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Protocol version
     * @return version
     */
    public String getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * Update time
     * @return update time
     */
    public String getUpdateTime() {
        return updateTime;
    }
}
