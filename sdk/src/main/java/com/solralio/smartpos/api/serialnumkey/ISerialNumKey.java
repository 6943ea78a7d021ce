/*
 * Declares the serial-number key operations a terminal implementation must supply; most take
 * gateway and algorithm type bytes, and every method can throw SDKException.
 */
package com.solralio.smartpos.api.serialnumkey;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.serialnum.SerialKeyParams;
import com.solralio.smartpos.api.entities.serialnum.SerialNumberInfo;

public interface ISerialNumKey {

    SerialNumberInfo queryTerminalSn(byte gatewayType, byte algorithmType) throws SDKException;
    byte[] getEncryptedSn(byte gatewayType, byte algorithmType, byte[] serialNumber) throws SDKException;
    /**
     * Takes the algorithm type before the gateway type, the reverse of the order used by the two
     * methods above.
     */
    boolean externalCertification(byte algorithmType, byte gatewayType, byte[] certData) throws SDKException;
    boolean loadSerialNumKey(SerialKeyParams params) throws SDKException;
    boolean loadTermialType(byte terminalModel, byte[] serviceToken, byte[] serialNumber) throws SDKException;
    boolean isEncryptKeyExist() throws SDKException;

}
