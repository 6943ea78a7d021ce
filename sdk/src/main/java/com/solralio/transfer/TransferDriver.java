/*
 * Operations each transport provides: connecting at a baud rate, switching between custom and
 * normal baud rates, raw writes, and framed and echo transfers that return a TransferResult.
 */
package com.solralio.transfer;

import com.evretec.aidl.command.TransferResult;
import com.solralio.exception.SDKException;

public interface TransferDriver {
    boolean connect(int baud);
    void setCustomBaudrate();
    void setNormalBaudrate();
    boolean write3(byte[] data);
    boolean write2(byte[] data, boolean close);
    TransferResult transfer(byte[] send, byte[] reserved, int timeOut, int reservedInt) throws SDKException;
    TransferResult transfer(byte[] send, byte[] reserved, int timeOut, int mode, boolean reserved2) throws SDKException;
    TransferResult transferForEcho(byte[] send, byte[] recv, int timeout) throws SDKException;
}
