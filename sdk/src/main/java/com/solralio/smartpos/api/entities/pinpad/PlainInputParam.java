package com.solralio.smartpos.api.entities.pinpad;

/**
 * One plain numeric entry: whether the confirm key ends it with a tag and whether the screen
 * turning off or on hands the touch panel back.
 */
public class PlainInputParam {
    /**
     * Both flags are false until set, so neither behaviour applies by default.
     */
    private boolean sleepBroadcast;
    private boolean confirmReturnTag;

    public boolean isSleepBroadcast() {
        return sleepBroadcast;
    }

    public void setSleepBroadcast(boolean sleepBroadcast) {
        this.sleepBroadcast = sleepBroadcast;
    }

    public boolean isConfirmReturnTag() {
        return confirmReturnTag;
    }

    public void setConfirmReturnTag(boolean confirmReturnTag) {
        this.confirmReturnTag = confirmReturnTag;
    }
}
