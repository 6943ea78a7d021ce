/*
 * Implements ISdkApi as a lazily created shared holder whose accessors each return a feature
 * object from that implementation class's own static factory. The holder stores nothing but its
 * own instance, so every accessor call reaches the factory again, and those classes decide whether
 * callers get the same object each time. Callers go through getInstance and then pick the feature
 * they need. Only getPinpad takes an argument, a Context that is passed on unchanged.
 */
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
import com.solralio.smartpos.impl.DeviceMaster;
import com.solralio.smartpos.impl.card.reader.CardReaderImpl;
import com.solralio.smartpos.felica.FelicaCard;
import com.solralio.smartpos.icode.IcodeCard;
import com.solralio.smartpos.mifareclassic.MifareClassicCard;
import com.solralio.smartpos.mifaredesfire.MifareDesfireCard;
import com.solralio.smartpos.card.mifareplus.MifarePlusImpl;
import com.solralio.smartpos.impl.card.contactless.mifareultralight.MifareUltralightCImpl;
import com.solralio.smartpos.card.mifareultralight.MifareUltralightEV1Impl;
import com.solralio.smartpos.card.mifareultralight.MifareUltralightImpl;
import com.solralio.smartpos.card.mifareultralight.MifareUltralightNanoImpl;
import com.solralio.smartpos.card.nfc.NfcCardImpl;
import com.solralio.smartpos.contactless.ntag.NtagImpl;
import com.solralio.smartpos.icc.cpupsam.CpuPsamImpl;
import com.solralio.smartpos.icc.logical.LogicalCardImpl;
import com.solralio.smartpos.cardmanager.CardManagerImpl;
import com.solralio.smartpos.datatransmission.DataTransmissionProvider;
import com.solralio.smartpos.key.certificate.SafetyCertificationImpl;
import com.solralio.smartpos.keyload.dukpt.DukptKeyLoader;
import com.solralio.smartpos.keyload.kld.KldKeyLoader;
import com.solralio.smartpos.keyload.mksk.MksKeyLoader;
import com.solralio.smartpos.keyload.tr31.Tr31KeyLoader;
import com.solralio.smartpos.keyload.vcl.VclKeyLoader;
import com.solralio.smartpos.key.manager.impl.KeyManagerFacade;
import com.solralio.smartpos.pinpad.PinpadImpl;
import com.solralio.smartpos.printer.PrinterHelper;
import com.solralio.smartpos.printer.PrinterImpl;
import com.solralio.smartpos.sdk.SdkProxy;
import com.solralio.smartpos.safetychip.SafetyChipManagerImpl;
import com.solralio.smartpos.security.SecurityManager;
import com.solralio.smartpos.pedestal.PedestalManagerImpl;
import com.solralio.smartpos.serialport.SerialPortManagerImpl;
import com.solralio.smartpos.usbserial.UsbSerialManagerImpl;
import com.solralio.smartpos.serialnumkey.SerialNumKeyImpl;
import com.solralio.smartpos.sm.GmAlgorithmImpl;
import com.solralio.smartpos.appbackup.SystemSettingsImpl;
import com.solralio.smartpos.deviceinfo.TerminalManagerImpl;
import com.solralio.smartpos.deviceinfo.TerminalMessageImpl;
import com.solralio.smartpos.secure.SecureStore;

public class SdkApiHolder implements ISdkApi {

    /**
     * volatile makes a fully constructed holder visible to other threads once the reference is
     * published, which the unlocked first check in getInstance depends on.
     */
    private static volatile SdkApiHolder sInstance;

    /**
     * Double-checked locking: the outer null test skips the lock once the holder exists, and the
     * inner test under the class lock stops two threads that both saw null from each building a
     * holder.
     */
    public static ISdkApi getInstance() {
        if (sInstance == null) {
            synchronized (SdkApiHolder.class) {
                if (sInstance == null) {
                    sInstance = new SdkApiHolder();
                }
            }
        }
        // Returned through the ISdkApi type, so callers see only the interface methods.
        return sInstance;
    }

    @Override
    public IDeviceMaster getDeviceMaster() {
        // The device master comes from its own factory. The holder never calls init on it, so
        // supplying the context is left to the caller.
        return DeviceMaster.getInstance();
    }

    @Override
    public ITerminalManager getTerminalManager() {
        return TerminalManagerImpl.getInstance();
    }

    @Override
    public ISecurity getSecurity() {
        return SecurityManager.getInstance();
    }

    @Override
    public IPinpad getPinpad(Context ctx) {
        // The context is passed on every call; what the pinpad factory does with a context given
        // after the first call is up to that class.
        return PinpadImpl.getInstance(ctx);
    }


    @Override
    public IPrinter getPrinter() {
        // getPrinter and getPrinterHelper return objects from two separate classes, one for
        // detailed printing and one for the helper interface.
        return PrinterImpl.getInstance();
    }

    @Override
    public IKeyManager getKeyManager() {
        return KeyManagerFacade.getInstance();
    }

    @Override
    public IDukpt getDukpt() {
        // The key loading accessors from here through getVCL each map to their own loader class,
        // except getKRD.
        return DukptKeyLoader.getInstance();
    }

    @Override
    public IKLD getKLD() {
        return KldKeyLoader.getInstance();
    }

    @Override
    public IMKSK getMKSK() {
        return MksKeyLoader.getInstance();
    }

    @Override
    public ITR31 getTR31() {
        return Tr31KeyLoader.getInstance();
    }

    @Override
    public IKLD getKRD() {
        // getKRD calls the same factory as getKLD, so both return whatever KldKeyLoader supplies,
        // typed as IKLD.
        return KldKeyLoader.getInstance();
    }

    @Override
    public IVCL getVCL() {
        return VclKeyLoader.getInstance();
    }

    @Override
    public ISafetyCertification getSafetyCertification() {
        return SafetyCertificationImpl.getInstance();
    }

    @Override
    public ILogicalCard getLogicalCard() {
        // Contact card access is split into logical-card and CPU/PSAM objects, each from its own
        // factory.
        return LogicalCardImpl.getInstance();
    }

    @Override
    public ICpuPsam getCpuPsam() {
        return CpuPsamImpl.getInstance();
    }

    @Override
    public ICardManager getCardManager() {
        // The card manager comes from its own factory, separate from the card reader returned by
        // getCardReader.
        return CardManagerImpl.getInstance();
    }

    @Override
    public ITerminalMessage getTerminalMessage() {
        return TerminalMessageImpl.getInstance();
    }

    @Override
    public IGMAlgorithm getGMAlgorithm() {
        return GmAlgorithmImpl.getInstance();
    }

    @Override
    public IPrinterHelper getPrinterHelper() {
        return PrinterHelper.getInstance();
    }

    @Override
    public ISerialPortManager getSerialPortManager() {
       // The serial port, pedestal and USB serial managers are three separate classes behind three
       // interfaces.
       return SerialPortManagerImpl.getInstance();
    }

    @Override
    public IPedestalManager getPedestalManager() {
        return PedestalManagerImpl.getInstance();
    }

    @Override
    public IUsbSerialManager getUsbSerialManager() {
        return UsbSerialManagerImpl.getInstance();
    }

    @Override
    public ISerialNumKey getSerialNumKey() {
        return SerialNumKeyImpl.getInstance();
    }

    @Override
    public ICardReader getCardReader() {
        return CardReaderImpl.getInstance();
    }

    @Override
    public IFelicaCard getFelicard() {
        // The interface method is named getFelicard, and implementers must keep that spelling for
        // the override to compile.
        return FelicaCard.getInstance();
    }

    @Override
    public IMifareClassic getMifareClassic() {
        return MifareClassicCard.getInstance();
    }

    @Override
    public IMifarePlus getMifarePlus() {
        return MifarePlusImpl.getInstance();
    }

    @Override
    public INfcCard getNfcCard() {
        // NFC card access is its own object, separate from the Mifare, Ntag and Icode card objects
        // returned by the neighbouring accessors.
        return NfcCardImpl.getInstance();
    }

    @Override
    public ISystemSettings getSystemSettings() {
        // System settings come from SystemSettingsImpl; the holder adds no checks before handing
        // the object out.
        return SystemSettingsImpl.getInstance();
    }

    @Override
    public SecureStore getProduct() {
        // getProduct is typed as SecureStore and returns the SdkProxy instance, so callers only
        // get the SecureStore view of it.
        return SdkProxy.getInstance();
    }

    @Override
    public IMifareDesfire getMifareDesfire() {
        return MifareDesfireCard.getInstance();
    }

    @Override
    public IMifareUltralight getMifareUltralight() {
        return MifareUltralightImpl.getInstance();
    }

    @Override
    public IMifareUltralightEV1 getMifareUltralightEV1() {
        // The Ultralight variants use factory methods with distinct names (getEV1Instance,
        // getInstanceC, getNanoInstance) instead of getInstance. Keep these calls in step with
        // those classes when renaming.
        return MifareUltralightEV1Impl.getEV1Instance();
    }

    @Override
    public IMifareUltralightC getMifareUltralightC() {
        return MifareUltralightCImpl.getInstanceC();
    }

    @Override
    public IMifareUltralightNano getMifareUltralightNano() {
        return MifareUltralightNanoImpl.getNanoInstance();
    }

    @Override
    public ISafetyChipManager getSafetyChipManage() {
        // The interface method is spelled getSafetyChipManage, without a trailing r, and this
        // override must match that spelling.
        return SafetyChipManagerImpl.getInstance();
    }


    @Override
    public INtag getNtag() {
        return NtagImpl.getInstance();
    }

    @Override
    public IIcode getIcode() {
        return IcodeCard.getInstance();
    }

    @Override
    public IDataTransmission getDataTransmission() {
        // Data transmission comes from DataTransmissionProvider, through the same getInstance
        // pattern, rather than from a class named after the interface.
        return DataTransmissionProvider.getInstance();
    }

}
