/*
 * Reads, writes and checks storage in 4096-byte blocks through the secure-command API of the
 * current protocol. The block index times 4096 gives the offset, and the offset and length are
 * sent as byte arrays from StringUtil.intToBytes2. checkStatus and readBlock cap the length at 512
 * KiB, while writeBlock sends the data as given; a status code of 0 means success.
 */
package com.solralio.smartpos.impl.memory;

import com.solralio.exception.SDKException;
import com.solralio.protocol.ProtocolProvider;
import com.solralio.secure.command.SecureCommandApi;
import com.solralio.smartpos.transport.DeviceLink;
import com.solralio.smartpos.utils.StringUtil;

public class MemoryStorage implements DeviceLink {

    private static volatile MemoryStorage instance;

    public static MemoryStorage getInstance() {
        if (instance == null) {
            synchronized (MemoryStorage.class) {
                if (instance == null) {
                    instance = new MemoryStorage();
                }
            }
        }
        return instance;
    }

    public SecureCommandApi getBridge() {
        return ProtocolProvider.getProtocol().getSecureCommandApi();
    }

    @Override
    public boolean checkStatus(int blkIndex, int size) throws SDKException {
        // For example, block 3 gives offset 12288, and a size of 600000 is cut to 524288. Block
        // indexes of 524288 or more overflow the int offset.
        int ofs = blkIndex * 4096;
        int len = size;
        if (size > 512 * 1024) {
            len = 512 * 1024;
        }
        byte[] ofsBytes = StringUtil.intToBytes2(ofs);
        byte[] lenBytes = StringUtil.intToBytes2(len);
        int statusCode = getBridge().runFixedCommand(ofsBytes, lenBytes);
        return statusCode == 0;
    }

    @Override
    public boolean writeBlock(int blkIndex, byte[] data) throws SDKException {
        // Same offset rule as checkStatus; the data length is not capped here.
        byte[] ofsBytes = StringUtil.intToBytes2(blkIndex * 4096);
        int statusCode = getBridge().runVarCommand(ofsBytes, data);
        return statusCode == 0;
    }

    @Override
    public byte[] readBlock(int blkIndex, int size) throws SDKException {
        int ofs = blkIndex * 4096;
        int len = size;
        if (size > 512 * 1024) {
            len = 512 * 1024;
        }
        byte[] ofsBytes = StringUtil.intToBytes2(ofs);
        byte[] lenBytes = StringUtil.intToBytes2(len);
        return getBridge().runFixedCommandForBytes(ofsBytes, lenBytes);
    }

    @Override
    public byte[] getRawData() throws SDKException {
        // Returns whatever data the secure-command API currently holds.
        return getBridge().fetchCommandData();
    }
}
