/*
 * Marker type that bounds the shared state install steps and callbacks receive.
 */
package com.solralio.smartpos.install;

public interface InstallContext {

}
