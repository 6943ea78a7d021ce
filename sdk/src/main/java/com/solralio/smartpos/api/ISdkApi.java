package com.solralio.smartpos.api;

import android.content.Context;

import com.solralio.smartpos.api.card.cardreader.ICardReader;
import com.solralio.smartpos.api.card.contracless.felica.IFelicaCard;
import com.solralio.smartpos.api.card.contracless.icode.IIcode;
import com.solralio.smartpos.api.card.contracless.mifareclass.IMifareClassic;
import com.solralio.smartpos.api.card.contracless.mifaredesfire.IMifareDesfire;
import com.solralio.smartpos.api.card.contracless.mifareplus.IMifarePlus;
import com.solralio.smartpos.api.card.contracless.mifareultralight.IMifareUltralight;
import com.solralio.smartpos.api.card.contracless.mifareultralight.IMifareUltralightC;
import com.solralio.smartpos.api.card.contracless.mifareultralight.IMifareUltralightEV1;
import com.solralio.smartpos.api.card.contracless.mifareultralight.IMifareUltralightNano;
import com.solralio.smartpos.api.card.contracless.nfc.INfcCard;
import com.solralio.smartpos.api.card.contracless.ntag.INtag;
import com.solralio.smartpos.api.card.icc.cpupsam.ICpuPsam;
import com.solralio.smartpos.api.card.icc.logical.ILogicalCard;
import com.solralio.smartpos.api.card.manager.ICardManager;
import com.solralio.smartpos.api.datatransmission.IDataTransmission;
import com.solralio.smartpos.api.key.certificate.ISafetyCertification;
import com.solralio.smartpos.api.key.keyload.dukpt.IDukpt;
import com.solralio.smartpos.api.key.keyload.kld.IKLD;
import com.solralio.smartpos.api.key.keyload.mksk.IMKSK;
import com.solralio.smartpos.api.key.keyload.tr31.ITR31;
import com.solralio.smartpos.api.key.keyload.vcl.IVCL;
import com.solralio.smartpos.api.key.manager.IKeyManager;
import com.solralio.smartpos.api.pinpad.IPinpad;
import com.solralio.smartpos.api.printer.IPrinter;
import com.solralio.smartpos.api.printer.IPrinterHelper;
import com.solralio.smartpos.api.safetychip.ISafetyChipManager;
import com.solralio.smartpos.api.serial.pedestal.IPedestalManager;
import com.solralio.smartpos.api.serial.serialport.ISerialPortManager;
import com.solralio.smartpos.api.serial.usbserial.IUsbSerialManager;
import com.solralio.smartpos.api.serialnumkey.ISerialNumKey;
import com.solralio.smartpos.api.sm.IGMAlgorithm;
import com.solralio.smartpos.api.system.ISystemSettings;
import com.solralio.smartpos.api.systemsecurity.ISecurity;
import com.solralio.smartpos.api.terminal.ITerminalManager;
import com.solralio.smartpos.api.terminal.ITerminalMessage;
import com.solralio.smartpos.secure.SecureStore;

/**
 * ISdkApi provides an interface to all kinds of functions
 * including, security, key management, printer, pinpad, device information,
 * serial port, Pedestal, USB serial port ,GM algorithm, card manager, system settings, and so on
 */
public interface ISdkApi {

    /**
     * get the interface of device master.
     *
     * @return reference of in IDeviceMaster implementation.
     */
    IDeviceMaster getDeviceMaster();

    /**
     * get the interface of terminal management.
     *
     * @return reference of ITerminalManager implementation
     */
    ITerminalManager getTerminalManager();

    /**
     * get the interface of security management.
     *
     * @return reference of ISecurity implementation
     */
    ISecurity getSecurity();

    /**
     * get the interface of terminal message.
     *
     * @return reference of ITerminalMessage implementation
     */

    ITerminalMessage getTerminalMessage();

    /**
     * get the interface of card reader
     *
     * @return reference of ICardReader implementation
     */
    ICardReader getCardReader();

    /**
     * get the interface of pinpad management.
     *
     * @param ctx the context
     * @return reference of IPinpad implementation
     */
    IPinpad getPinpad(Context ctx);

    /**
     * get the interface of key management.
     *
     * @return reference of IKeyManager implementation
     */
    IKeyManager getKeyManager();

    /**
     * get the interface of printer management.
     *
     * @return reference of IPrinterHelper implementation
     */
    IPrinterHelper getPrinterHelper();

    /**
     * Get the interface of detailed printing management
     *
     * @return IPrinter
     */
    IPrinter getPrinter();

    /**
     * get the interface of DUKPT(Derived Unique Key Per Transaction) key management
     *
     * @return reference of IDukpt implementation
     */
    IDukpt getDukpt();

    /**
     * get the interface of KLD(Key Loading Device) key management
     *
     * @return reference of IKLD implementation
     */
    IKLD getKLD();
    /**
     * get the interface of KLD(Key Loading Device) key management
     *
     * @return reference of IKLD implementation
     */
    IKLD getKRD();

    /**
     * get the interface of VCL key management
     *
     * @return reference of IVCL implementation
     */
    IVCL getVCL();

    /**
     * get the interface of Master/Session key management
     *
     * @return reference of IMKSK implementation
     */
    IMKSK getMKSK();

    /**
     * get the interface of TR31 key management
     *
     * @return reference of ITR31 implementation
     */
    ITR31 getTR31();

    /**
     * get the interface of safety certification
     *
     * @return reference of ISafetyCertification implementation
     */
    ISafetyCertification getSafetyCertification();

    /**
     * get the interface of China GM algorithm
     *
     * @return reference of IGMAlgorithm implementation
     */
    IGMAlgorithm getGMAlgorithm();

    /**
     * get the interface of ILogicalCard
     *
     * @return reference of ILogicalCard implementation
     */
    ILogicalCard getLogicalCard();

    /**
     * get the interface of ICpuPsam
     *
     * @return reference of ICpuPsam implementation
     */
    ICpuPsam getCpuPsam();

    /**
     * get the interface of card manager
     *
     * @return reference of ICardManager implementation
     */
    ICardManager getCardManager();

    /**
     * get the interface of serial port manager
     *
     * @return reference of ISerialPortManager implementation
     */
    ISerialPortManager getSerialPortManager();

    /**
     * get the interface of Pedestal manager
     *
     * @return reference of IPedestalManager implementation
     */
    IPedestalManager getPedestalManager();

    /**
     * get the interface of USB serial manager
     *
     * @return IUsbSerialManager
     */
    IUsbSerialManager getUsbSerialManager();

    /**
     * get the interface of serial Number key management
     *
     * @return reference of ISerialNumKey implementation
     */
    ISerialNumKey getSerialNumKey();

    /**
     * get the interface of Felica card
     */
    IFelicaCard getFelicard();

    /**
     * get the interface of Mifare Classic
     */
    IMifareClassic getMifareClassic();

    /**
     * get the interface of Mifare plus card
     */
    IMifarePlus getMifarePlus();

    /**
     * get the interface of Mifare ultralight card
     */
    IMifareUltralight getMifareUltralight();

    /**
     * get the interface of Mifare ultralight-ev1 card
     */
    IMifareUltralightEV1 getMifareUltralightEV1();

    /**
     * get the interface of Mifare ultralight-c card
     */
    IMifareUltralightC getMifareUltralightC();

    /**
     * get the interface of Mifare ultralight-nano card
     */
    IMifareUltralightNano getMifareUltralightNano();

    /**
     * get the interface of Nfc card
     *
     * @return INfcCard
     */
    INfcCard getNfcCard();


    /**
     * get the interface of Ntag card
     */
    INtag getNtag();

    /**
     * get the interface of ICodeCard
     */
    IIcode getIcode();

    /**
     * get the interface of system settings
     */
    ISystemSettings getSystemSettings();

    /**
     * get the interface of product
     */
    SecureStore getProduct();

    /**
     * get the interface of MifareDesfire
     */
    IMifareDesfire getMifareDesfire();

    /**
     * get the interface of SafetyChip Manager
     */
    ISafetyChipManager getSafetyChipManage();


    /**
     * get the interface of data transmission
     */
    IDataTransmission getDataTransmission();
}
