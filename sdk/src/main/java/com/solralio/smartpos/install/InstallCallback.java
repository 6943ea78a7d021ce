/*
 * Lets a step pass control onward; InstallChain implements it to run the next step.
 */
package com.solralio.smartpos.install;

public interface InstallCallback<T extends InstallContext> {

    void next(T context) throws InstallException;
}
