package com.solralio.smartpos.api.entities.terminalupdate;

/**
 * The answer to one step of a GM module download: its state code, response code and content.
 */
public class GMDownloadProgram {
    /**
     * stateCode is a signed byte, so codes above 0x7F read back as negative numbers.
     */
    private byte stateCode;
    /**
     * responseCode and content stay null until set.
     */
    private String responseCode;
    private String content;

    public byte getStateCode() {
        return stateCode;
    }

    public void setStateCode(byte stateCode) {
        this.stateCode = stateCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
