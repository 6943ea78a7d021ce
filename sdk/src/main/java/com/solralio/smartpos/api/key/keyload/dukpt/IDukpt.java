/*
 * Loads one DUKPT key described by a DukptKeyParams and reports the outcome as a boolean.
 */
package com.solralio.smartpos.api.key.keyload.dukpt;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.keyload.dukpt.DukptKeyParams;

public interface IDukpt {

     boolean   loadKey(final DukptKeyParams key) throws SDKException, KeyException;

}
