/*
 * Gives card-reader configuration and status calls one entry point: setters check their byte
 * arguments with ParamsUtils and then pass them to the CardCommandApi driver, while the three
 * version getters parse the device-info common data as TLV instead. The driver is fetched from
 * ProtocolProvider on every call, so each command goes through whichever protocol is current at
 * that moment. getDeviceSupportsCardInfos builds its answer locally without touching the device.
 */
package com.solralio.smartpos.cardmanager;

import com.solralio.card.command.CardCommandApi;
import com.solralio.protocol.ProtocolProvider;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.deviceinfo.TerminalManagerImpl;
import com.solralio.smartpos.api.card.manager.ICardManager;
import com.solralio.smartpos.api.entities.card.manager.CardInfo;
import com.solralio.smartpos.utils.ParamsUtils;
import com.solralio.smartpos.utils.StringUtil;
import com.solralio.smartpos.utils.TlvUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardManagerImpl implements ICardManager {

    /**
     * Volatile so the double-checked locking in getInstance does not publish a half-built object
     * to another thread.
     */
    private static volatile CardManagerImpl instance;

    /**
     * Creates the shared instance on first use; the second null check inside the lock stops two
     * racing threads from each creating one.
     */
    public static ICardManager getInstance() {
        if (instance == null) {
            synchronized (CardManagerImpl.class) {
                if (instance == null) {
                    instance = new CardManagerImpl();
                }
            }
        }
        return instance;
    }

    private CardCommandApi getDriver(){
        return ProtocolProvider.getProtocol().getCardCommandApi();
    }

    @Override
    public boolean setConfig(byte slot, byte item, byte[] config_data) throws SDKException {
        // Slot must be 0x00, 0x01, 0x02 or 0x04, so 0x03 is rejected before anything reaches the
        // driver.
        ParamsUtils.paramsCheck(slot,new Byte[]{0x00,0x01,0x02,0x04});
        ParamsUtils.paramsCheck(item,new Byte[]{0x00,0x01,0x02,
                0x03,0x05,0x04,
                0x06,0x07});
        // This check has to come before the config_data[0] reads below, which would throw on a
        // zero-length array.
        if (config_data == null || config_data.length == 0)
            throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_PARAM);
        // Only items 0x00 and 0x06 constrain the payload, and only its first byte, to 0x00 or
        // 0x01; other items pass their data through unchecked.
        if (item == 0x00) {
                ParamsUtils.paramsCheck(config_data[0],new Byte[]{0x00,0x01});
        } else if (item == 0x06) {
                ParamsUtils.paramsCheck(config_data[0],new Byte[]{0x00,0x01});
        }
        return getDriver().sendLlvarCommand(slot, item, config_data);
    }

    @Override
    public byte[] getConfig(byte slot, byte item) throws SDKException {
        // Unlike setConfig, no argument checks are made here.
        return getDriver().fetchData(slot, item);
    }

    @Override
    public String getPcdVersion() throws SDKException {
        // The common data becomes a tag-keyed map, and the hex string under tag 5F0A is turned
        // into the returned text by hexStr2Str; the next two getters repeat this for tags 5F0B and
        // 5F0F.
        Map map = TlvUtil.tlvToMap(TerminalManagerImpl.getInstance().getDeviceInfo().getCommonData());
        return StringUtil.hexStr2Str((String) map.get("5F0A"));
    }

    @Override
    public String getIfmVersion() throws SDKException {
        Map map = TlvUtil.tlvToMap(TerminalManagerImpl.getInstance().getDeviceInfo().getCommonData());
        return StringUtil.hexStr2Str((String) map.get("5F0B"));
    }

    @Override
    public String getCheckSum() throws SDKException {
        Map map = TlvUtil.tlvToMap(TerminalManagerImpl.getInstance().getDeviceInfo().getCommonData());
        return StringUtil.hexStr2Str((String) map.get("5F0F"));
    }

    @Override
    public boolean setCheckLrc(boolean en) throws SDKException {
        return getDriver().setFlag(en);
    }

    @Override
    public boolean setCardPPS(byte slot, byte[] pps) throws SDKException {
        return getDriver().sendWithParam(slot, pps);
    }

    @Override
    public boolean resetFieldStrength(byte contraclessMode) throws SDKException {
        return getDriver().sendByteCommand(contraclessMode);
    }

    @Override
    public byte getContraclessFieldStrength() throws SDKException {

        return getDriver().readValue();
    }

    @Override
    public boolean setContraclessSearchCardType(byte contraclessCardType) throws SDKException {
        return getDriver().sendOtherByteCommand(contraclessCardType);
    }

    @Override
    public boolean setPriorityContraclessCardType(byte contraclessCardType) throws SDKException {
        // Only 0x01 and 0x02 are accepted, whereas setContraclessSearchCardType passes its byte on
        // unchecked.
        ParamsUtils.paramsCheck(contraclessCardType,new Byte[]{0x01,0x02});
        return getDriver().enableCommand(contraclessCardType);
    }

    @Override
    public List<CardInfo> getDeviceSupportsCardInfos() {
        // Builds a new list on each call with fifteen entries, type bytes 0 through 14, each
        // flagged true.
        List<CardInfo> cardInfos = new ArrayList<>();
        cardInfos.add(new CardInfo((byte) 0, true));
        cardInfos.add(new CardInfo((byte) 1, true));
        cardInfos.add(new CardInfo((byte) 2, true));
        cardInfos.add(new CardInfo((byte) 3, true));
        cardInfos.add(new CardInfo((byte) 4, true));
        cardInfos.add(new CardInfo((byte) 5, true));
        cardInfos.add(new CardInfo((byte) 6, true));
        cardInfos.add(new CardInfo((byte) 7, true));
        cardInfos.add(new CardInfo((byte) 8, true));
        cardInfos.add(new CardInfo((byte) 9, true));
        cardInfos.add(new CardInfo((byte) 10, true));
        cardInfos.add(new CardInfo((byte) 11, true));
        cardInfos.add(new CardInfo((byte) 12, true));
        cardInfos.add(new CardInfo((byte) 13, true));
        cardInfos.add(new CardInfo((byte) 14, true));
        return cardInfos;
    }
}
