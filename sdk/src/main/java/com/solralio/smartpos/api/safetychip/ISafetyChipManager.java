package com.solralio.smartpos.api.safetychip;

import com.solralio.exception.SDKException;

/**
 * Contract for synchronising the safety chip key; failure may be reported by return value or
 * SDKException.
 */
public interface ISafetyChipManager {

    /**
     * sync SafetyChip key
     * @return true:success，false:failed
     */
    boolean syncSafetyChipKey() throws SDKException;

}
