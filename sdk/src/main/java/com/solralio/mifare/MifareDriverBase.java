/*
 * Combines the CommandResponseParser helpers with the MifareOperations contract for Mifare
 * drivers.
 */
package com.solralio.mifare;

import com.solralio.protocol.CommandResponseParser;

public abstract class MifareDriverBase extends CommandResponseParser
        implements MifareOperations {
}
