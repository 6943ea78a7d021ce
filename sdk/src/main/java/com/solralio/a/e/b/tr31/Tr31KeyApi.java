/*
 * Declares TR-31 key loading from a TR31KeyParam, returning bytes or throwing SDKException or
 * KeyException.
 */
package com.solralio.a.e.b.tr31;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.keyload.tr31.TR31KeyParam;

public interface Tr31KeyApi {

    public byte[] loadTr31Key(final TR31KeyParam params) throws SDKException, KeyException;

}
