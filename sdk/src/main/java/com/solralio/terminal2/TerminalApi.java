package com.solralio.terminal2;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.terminal.BeepParams;
import com.solralio.smartpos.api.entities.terminal.DeviceInfo;
import com.solralio.smartpos.api.entities.terminal.ProtocolVersion;

/**
 * Terminal control commands; boolean results mean a reply was received, while failures surface as
 * SDKException.
 */
public interface TerminalApi {


    /**
     * get device information
     *
     * @return the device information
     * @throws SDKException SDKException
     */
    DeviceInfo getDeviceInfo() throws SDKException;

    /**
     * control beep
     *
     * @param params times, frequency, duration, interval; unit: ms
     * @return If SUCCESS, return true, other return false
     * @throws SDKException SDKException
     */
    boolean beep(BeepParams params) throws SDKException;

    /**
     * set config param
     *
     * @param ledMode        LED mode
     * @param fixedBlockSize fixed block size
     * @return If SUCCESS, return true, other return false;
     * @throws SDKException SDKException
     */
    boolean setConfig(byte ledMode, byte fixedBlockSize) throws SDKException;

    /**
     * transmit data
     *
     * @param data data to send
     * @return return the received data
     * @throws SDKException SDKException
     */
    byte[] transmitData(byte[] data) throws SDKException;

    /**
     * receive data
     *
     * @param rfu byte sent with the request
     * @return return the received data
     * @throws SDKException SDKException
     */
    byte[] receiveData(byte rfu) throws SDKException;

    /**
     * get battery voltage
     *
     * @return battery voltage
     * @throws SDKException SDKException
     */
    String getBatteryVoltage(byte reserveBit) throws SDKException;

    /**
     * get counter
     *
     * @return counter
     * @throws SDKException SDKException
     */
    String getCounter() throws SDKException;

    /**
     * set Serial Number
     *
     * @param serialNumber 14byte
     * @return If SUCCESS, return true, other return false
     * @throws SDKException SDKException
     */
    boolean setSerialNumber(String serialNumber) throws SDKException;

    /**
     * get Serial Number
     *
     * @return If SUCCESS, return 14byte serial number
     * @throws SDKException SDKException
     */
    String getSerialNumber() throws SDKException;

    /**
     * @param type key type
     * @return If SUCCESS, return true, other return false
     * @throws SDKException SDKException
     */
    boolean setKey(byte type) throws SDKException;

    /**
     * get terminal status
     *
     * @return status byte
     * @throws SDKException SDKException
     */
    byte getStatus() throws SDKException;

    /**
     * send protocol packet
     *
     * @param destType destination type
     * @param len      the length of packet
     * @throws SDKException SDKException
     */
    boolean sendPacket(byte destType, int len, int timeout) throws SDKException;

    /**
     * get protocol version
     *
     * @return package protocol、update time
     * @throws SDKException SDKException
     */
    ProtocolVersion getProtocolVersion() throws SDKException;

    /**
     * control led state
     *
     * @param enable enable or disable
     * @return always 0
     */
    int setLedState(boolean enable);

    /**
     * whether the device is ready to receive the command or not.
     *
     * @return true if ready, otherwise false
     */
    boolean isReady();

    /**
     * update firmware
     *
     * @param firmwarePath  the path of update firmware
     * @param listener      callback method
     * @return 0 on success, otherwise the negated status code
     * @throws SDKException SDKException
     */
    int updateFirmware(String firmwarePath, ProgressListener listener) throws SDKException;

    /**
     * set timeout
     */
    void setTimeout(int ms) throws SDKException;
}
