/*
 * Combines the CommandResponseParser helpers with the MifarePlusApi contract for Mifare Plus
 * drivers.
 */
package com.solralio.mifareplus;

import com.solralio.protocol.CommandResponseParser;

public abstract class MifarePlusDriverBase extends CommandResponseParser
        implements MifarePlusApi {
}
