package com.solralio.smartpos.api.serial.pedestal;

import evretec.serialport.SerialPort;

/**
 * Opens a pedestal serial port; portId takes PedestalConst.PortId values and baudrate
 * PedestalConst.Baudrate values.
 */
public interface IPedestalManager {

    /**
     * Get SerialPort by Pedestal PortId.
     * @param portId Pedestal PortId.
     * @param baudrate SerialPort rate.
     * @return SerialPort.
     * @throws Exception if the connection fails
     */
    SerialPort connect(int portId, int baudrate) throws Exception;
}
