/*
 * One stage of the install; calling chain.next(context) is what runs the later stages.
 */
package com.solralio.smartpos.install;

public interface InstallStep<T extends InstallContext> {

    void execute(T context, InstallCallback<T> chain) throws InstallException;
}
