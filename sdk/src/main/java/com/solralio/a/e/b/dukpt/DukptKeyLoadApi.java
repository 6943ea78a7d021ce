/*
 * Declares the single operation that loads a DUKPT key from DukptKeyParams and returns response
 * bytes or throws.
 */
package com.solralio.a.e.b.dukpt;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.keyload.dukpt.DukptKeyParams;

public interface DukptKeyLoadApi {

    public byte[] loadDukptKey(final DukptKeyParams params) throws SDKException, KeyException;

}
