/*
 * Implements the tamper API by sending each call as a two-byte command through the inherited
 * translate method and decoding the reply with the inherited fetch helpers. Setter-style methods
 * report success only as a non-null response. Getters read fields one after another from one
 * buffer, so the fetch order must follow the response layout. getSimpleTamperInfo builds on
 * queryTamperInfo and has no command of its own.
 */
package com.solralio.tamper;

import com.solralio.exception.SDKException;
import com.solralio.protocol.CommandResponseParser;
import com.solralio.smartpos.api.entities.systemsecurity.TamperInfo;
import com.solralio.smartpos.api.entities.systemsecurity.TamperSimpleInfo;

import java.io.ByteArrayOutputStream;

public abstract class TamperSecurityBase extends CommandResponseParser implements TamperSecurityApi {

    /**
     * Command codes passed to translate. tamperFlagCmd serves both getTamperFlag and
     * setTamperFlag, which tell the device apart by the first payload byte: 0x02 to read, 0x01 to
     * write.
     */
    protected static final byte[] setGpioCmd = new byte[]{(byte)0xF1,0x04};
    protected static final byte[] getGpioCmd = new byte[]{(byte)0xF1,0x05};
    protected static final byte[] getTamperGpioCmd = new byte[]{(byte)0xF1,0x06};
    protected static final byte[] getTamperStatusCmd = new byte[]{(byte)0xF1,0x07};
    protected static final byte[] isTamperedCmd = new byte[]{(byte)0xF1,0x14};
    protected static final byte[] tamperFlagCmd = new byte[]{(byte)0xF1,0x15};
    protected static final byte[] tamperInfoCmd = new byte[]{(byte)0xFC,0x05};
    protected static final byte[] randomDataCmd = new byte[]{(byte) 0xFC,0x01};
    protected static final byte[] encryptCmd = new byte[]{(byte) 0xFC,0x06};

    @Override
    public boolean isTampered() throws SDKException {
        return null != translate(isTamperedCmd);
    }

    @Override
    public boolean setGpioValue(byte value) throws SDKException {
        byte [] cmdData = new byte[] {value};
        return null != translate(setGpioCmd,cmdData);
    }

    @Override
    public byte getGpioValue() throws SDKException {
        return fetchAsByte(translate(getGpioCmd));
    }

    @Override
    public String getTamperGpioValue() throws SDKException {
        return fetchAsHexStr(translate(getTamperGpioCmd),4);
    }

    @Override
    public byte getTamperStatus() throws SDKException {
        return fetchAsByte(translate(getTamperStatusCmd));
    }

    @Override
    public byte getTamperFlag() throws SDKException {
        // Payload 0x02 selects the read form of the shared flag command. Unlike the setter, this
        // checks the response code explicitly before the byte is read.
        ResponseBuffer tlvBuffer = translate(tamperFlagCmd,new byte[] {(byte)0x02,01});
        throwErrIfRespCodeNotSuccess(tlvBuffer);
        return fetchAsByte(tlvBuffer);
    }

    @Override
    public boolean setTamperFlag(byte value) throws SDKException {
        // Payload 0x01 followed by the new value selects the write form. True means only that
        // translate returned a response.
        return null != translate(tamperFlagCmd,new byte[]{(byte)0x01,value});
    }

    @Override
    public TamperSimpleInfo getSimpleTamperInfo(String tampTimestamp, String random) throws SDKException {
        TamperSimpleInfo tamperSimpleInfo = new TamperSimpleInfo();
        // Only the serial number, tamper code and timestamp are copied from the full record.
        com.solralio.smartpos.api.entities.systemsecurity.TamperInfo tamperInfo = queryTamperInfo(tampTimestamp,random);
        tamperSimpleInfo.setSn(tamperInfo.getSn());
        tamperSimpleInfo.setTamperCode(tamperInfo.getTamperCode());
        tamperSimpleInfo.setTamperTimestamp(tamperInfo.getTamperTimestamp());
        return tamperSimpleInfo;
    }

    @Override
    public TamperInfo queryTamperInfo(String DLT2009TamperTimestamp, String random) throws SDKException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Each string is encoded with the platform default charset and sent as a length-prefixed
        // field, timestamp first. A null argument fails here, before anything is sent.
        appendLLVARBuffer(output,DLT2009TamperTimestamp.getBytes());
        appendLLVARBuffer(output,random.getBytes());
        // This query gets a 20000 timeout argument. The eight fields below are read in response
        // order, pn through sha.
        ResponseBuffer tlvBuffer = translate(tamperInfoCmd,output.toByteArray(),20000);
        TamperInfo tamperInfo = new TamperInfo();
        tamperInfo.setPn(fetchAsByteArray(tlvBuffer, -64));
        tamperInfo.setSn(fetchAsByteArray(tlvBuffer, -64));
        tamperInfo.setRandom(fetchAsByteArray(tlvBuffer, -64));
        tamperInfo.setImei(fetchAsByteArray(tlvBuffer, -64));
        tamperInfo.setTamperTimestamp(fetchAsByteArray(tlvBuffer, -64));
        tamperInfo.setTamperCode(fetchAsByteArray(tlvBuffer, -64));
        tamperInfo.setFirmwareVersion(fetchAsByteArray(tlvBuffer, -144));
        tamperInfo.setSha(fetchAsByteArray(tlvBuffer, -64));
        return tamperInfo;
    }

    @Override
    public byte[] getRandomData() throws SDKException {
        return fetchAsByteArray(translate(randomDataCmd), -48);
    }

    @Override
    public byte[] encryptData(byte[] data, byte[] random) throws SDKException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        appendLLVARBuffer(stream, data);
        appendLLVARBuffer(stream, random);
        return fetchAsByteArray(translate(encryptCmd, stream.toByteArray()), -1024);
    }
}
