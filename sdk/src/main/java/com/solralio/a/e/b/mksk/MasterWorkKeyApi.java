/*
 * Declares master key loading and work key loading, each built from its own parameter type and
 * each returning response bytes or throwing.
 */
package com.solralio.a.e.b.mksk;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.keyload.mksk.MasterKeyParams;
import com.solralio.smartpos.api.entities.key.keyload.mksk.WorkKeyParams;

public interface MasterWorkKeyApi {

    public byte[] loadMasterKey(final MasterKeyParams params) throws SDKException, KeyException;

    public byte[] loadWorkKey(final WorkKeyParams params) throws SDKException, KeyException;

}
