/*
 * Loads master and work keys, each from its own params object, and reports each call's outcome as
 * a boolean.
 */
package com.solralio.smartpos.api.key.keyload.mksk;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.keyload.mksk.MasterKeyParams;
import com.solralio.smartpos.api.entities.key.keyload.mksk.WorkKeyParams;

public interface IMKSK {

     boolean   loadMasterKey(final MasterKeyParams key) throws SDKException, KeyException;

     boolean   loadWorkKey(final WorkKeyParams key) throws SDKException, KeyException;

}
