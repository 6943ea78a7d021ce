/*
 * Joins the RF card interface to the shared command and response parser.
 */
package com.solralio.rfcard;

import com.solralio.protocol.CommandResponseParser;

public abstract class RfCardBase extends CommandResponseParser implements RfCardApi {
}
