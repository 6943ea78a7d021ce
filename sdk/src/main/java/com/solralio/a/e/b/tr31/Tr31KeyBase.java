/*
 * Shares the TR-31 load command header with both concrete TR-31 loaders.
 */
package com.solralio.a.e.b.tr31;

import com.solralio.protocol.CommandResponseParser;

public abstract class Tr31KeyBase extends CommandResponseParser implements Tr31KeyApi  {

    protected static final byte[] header = new byte[]{0x1a, 0x37};



}
