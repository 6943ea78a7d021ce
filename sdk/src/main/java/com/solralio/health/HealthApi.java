/*
 * Declares the single availability check that BaseHealthCommand implements.
 */
package com.solralio.health;

import com.solralio.exception.SDKException;

public interface HealthApi {

    boolean checkAvailable() throws SDKException;

}
