package com.solralio.smartpos.api;

import android.content.Context;

/**
 * this interface provides the SDK with an application context object
 */
public interface IDeviceMaster {

    /**
     * passes the context object to the SDK.
     *
     * @param context : the context for the SDK, usually this is the <code>Application</code> instance
     *                of your APP.
     * @return the initialization result
     */
    boolean init(Context context);

    /**
     * retrieves the context object from the <code>IDeviceMaster</code> implementation.
     *
     * @return the context object
     */
    Context getContext();

}
