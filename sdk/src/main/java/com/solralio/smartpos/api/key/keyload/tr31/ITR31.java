/*
 * Loads one TR-31 key block described by a TR31KeyParam and reports the outcome as a boolean.
 */
package com.solralio.smartpos.api.key.keyload.tr31;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.keyload.tr31.TR31KeyParam;

public interface ITR31 {

     boolean   loadKey(final TR31KeyParam key) throws SDKException, KeyException;

}
