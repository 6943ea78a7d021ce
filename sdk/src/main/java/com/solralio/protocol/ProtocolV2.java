/*
 * Supplies the version-2 set of feature objects behind the Protocol interface as a lazily created,
 * process-wide instance. ProtocolSelector returns it only when the terminal's version string was
 * read without error and does not begin with "V1.". It keeps no fields besides its own instance:
 * every accessor calls its target class's getInstance() on each call, and all of them except
 * getKeyAlgorithmApi name a different class from ProtocolV1.
 */
package com.solralio.protocol;

import com.solralio.card.command.CardCommandApi;
import com.solralio.card.command.DefaultCardCommand;
import com.solralio.logicalcard.LogicalCardApi;
import com.solralio.logicalcard.LogicalCardSlotB;
import com.solralio.tlvcard.TlvCardApi;
import com.solralio.tlvcard.TlvMapCardCommand;
import com.solralio.felica.FelicaAltCommandDriver;
import com.solralio.felica.FelicaOperations;
import com.solralio.mifare.MifareNativeDriver;
import com.solralio.mifare.MifareOperations;
import com.solralio.mifareplus.MifarePlusApi;
import com.solralio.mifareplus.MifarePlusNativeDriver;
import com.solralio.rfcard.RfCardApi;
import com.solralio.rfcard.RfCardDelegate;
import com.solralio.card.reader.command.CardReaderApi;
import com.solralio.card.reader.command.IcCardAtrCommand;
import com.solralio.crypto.CryptoApi;
import com.solralio.crypto.SmCryptoService;
import com.solralio.data.command.DataCommandApi;
import com.solralio.protocol.data.DataCommandSecondary;
import com.solralio.gmupdate.GmInfoReader;
import com.solralio.gmupdate.GmUpdateApi;
import com.solralio.health.HealthApi;
import com.solralio.health.PinpadHealthService;
import com.solralio.info.DeviceInfoService;
import com.solralio.info.InfoApi;
import com.solralio.key.algorithm.KeyAlgorithmApi;
import com.solralio.key.algorithm.KeyAlgorithmStore;
import com.solralio.key.calc.KeyCalcOperations;
import com.solralio.key.calc.KeyCalcSecondary;
import com.solralio.key.command.DefaultKeyCommand;
import com.solralio.key.command.KeyCommandApi;
import com.solralio.a.e.b.dukpt.DukptKeyLoadAlt;
import com.solralio.a.e.b.dukpt.DukptKeyLoadApi;
import com.solralio.a.e.b.mksk.MasterWorkKeyApi;
import com.solralio.a.e.b.mksk.WorkKeyLoadAlt;
import com.solralio.a.e.b.keystore.KeyStoreApi;
import com.solralio.a.e.b.keystore.KeyStoreVfcAlt;
import com.solralio.a.e.b.tr31.Tr31KeyApi;
import com.solralio.a.e.b.tr31.Tr31KeyLoadAlt;
import com.solralio.key.vcl.VclOperations;
import com.solralio.key.vcl.VclSecondaryOps;
import com.solralio.keys.KeyOperations;
import com.solralio.keys.KeyQueryCommand;
import com.solralio.printer.PrinterDetailQuery;
import com.solralio.printer.PrinterOperations;
import com.solralio.secure.command.DefaultSecureCommand;
import com.solralio.secure.command.SecureCommandApi;
import com.solralio.serial.SerialApi;
import com.solralio.serial.SerialKeyService;
import com.solralio.terminal.TerminalConfigCommand;
import com.solralio.terminal.TerminalOperations;
import com.solralio.tamper.TamperSecurityApi;
import com.solralio.tamper.TamperSecuritySecondary;
import com.solralio.terminal2.TerminalApi;
import com.solralio.terminal2.TerminalImpl;

public class ProtocolV2 implements Protocol {
    /**
     * Kept apart from ProtocolV1's instance, so both objects can exist in one process if
     * ProtocolSelector gives different answers over time.
     */
    private static ProtocolV2 instance;

    /**
     * Private so that instances come only from getInstance(); no setup is needed because each
     * accessor fetches its implementation on demand.
     */
    private ProtocolV2(){

    }

    /**
     * Checks instance once without the lock and again while holding the ProtocolV2 class lock, so
     * a thread that waited for the lock reuses the instance that another thread just built.
     */
    public static ProtocolV2 getInstance() {
        if (instance == null) {
            synchronized (ProtocolV2.class) {
                if (instance == null) {
                    instance = new ProtocolV2();
                }
            }
        }
        return instance;
    }

    @Override
    public TlvCardApi getTlvCardApi() {
        return TlvMapCardCommand.getInstance();
    }

    @Override
    public TerminalApi getTerminalApi() {
        // TerminalApi is answered by TerminalImpl here and by TerminalStub in ProtocolV1.
        return TerminalImpl.getInstance();
    }

    @Override
    public TamperSecurityApi getTamperSecurityApi() {
        // TamperSecuritySecondary, KeyCalcSecondary, VclSecondaryOps and DataCommandSecondary are
        // the V2 counterparts of the Primary classes that ProtocolV1 returns.
        return TamperSecuritySecondary.getInstance();
    }

    @Override
    public TerminalOperations getTerminalOperations() {
        return TerminalConfigCommand.getInstance();
    }

    @Override
    public KeyOperations getKeyOperations() {
        // KeyQueryCommand here, and KeyLoadCommand in ProtocolV1.
        return KeyQueryCommand.getInstance();
    }

    @Override
    public PrinterOperations getPrinterOperations() {
        return PrinterDetailQuery.getInstance();
    }

    @Override
    public CryptoApi getCryptoApi() {
        return SmCryptoService.getInstance();
    }

    @Override
    public KeyCalcOperations getKeyCalcOperations() {
        return KeyCalcSecondary.getInstance();
    }

    @Override
    public DukptKeyLoadApi getDukptKeyLoadApi(){
        // The four key-loading accessors from here to getTr31KeyApi return the Alt variants of
        // ProtocolV1's classes, for example DukptKeyLoadAlt against DukptKeyLoad.
        return DukptKeyLoadAlt.getInstance();
    }

    @Override
    public KeyStoreApi getKeyStoreApi(){
        return KeyStoreVfcAlt.getInstance();
    }

    @Override
    public MasterWorkKeyApi getMasterWorkKeyApi() {
        return WorkKeyLoadAlt.getInstance();
    }

    @Override
    public Tr31KeyApi getTr31KeyApi(){
        return Tr31KeyLoadAlt.getInstance();
    }

    @Override
    public VclOperations getVclOperations(){
        return VclSecondaryOps.getInstance();
    }

    @Override
    public KeyCommandApi getKeyCommandApi(){
        return DefaultKeyCommand.getInstance();
    }

	@Override
	public LogicalCardApi getLogicalCardApi() {
		return LogicalCardSlotB.getInstance();
	}

	@Override
	public CardCommandApi getCardCommandApi() {
		// DefaultCardCommand here, where ProtocolV1 returns NotSupportedCardCommand; in the same
		// way DefaultSecureCommand below replaces ProtocolV1's UnsupportedSecureCommand.
		return DefaultCardCommand.getInstance();
	}

    @Override
    public FelicaOperations getFelicaOperations() {
        return FelicaAltCommandDriver.getInstance();
    }

    @Override
    public CardReaderApi getCardReaderApi() {
        return IcCardAtrCommand.getInstance();
    }

	@Override
	public SerialApi getSerialApi() {
		return SerialKeyService.getInstance();
	}
	
	@Override
    public MifareOperations getMifareOperations() {
        // Both Mifare accessors return Native driver classes here and CardDriver classes in
        // ProtocolV1.
        return MifareNativeDriver.getInstance();
    }

    @Override
	public MifarePlusApi getMifarePlusApi() {
		return MifarePlusNativeDriver.getInstance();
	}

	@Override
	public RfCardApi getRfCardApi() {
		return RfCardDelegate.getInstance();
	}

    @Override
    public SecureCommandApi getSecureCommandApi() {
        return DefaultSecureCommand.getInstance();
    }

	@Override
	public GmUpdateApi getGmUpdateApi() {
		return GmInfoReader.getInstance();
	}

	@Override
	public DataCommandApi getDataCommandApi() {
		return DataCommandSecondary.getInstance();
	}
	

	@Override
	public InfoApi getInfoApi() { return DeviceInfoService.getInstance();}

	@Override
	public HealthApi getHealthApi() {
		return PinpadHealthService.getInstance();
	}

	@Override
	public KeyAlgorithmApi getKeyAlgorithmApi() {
		// Makes the same KeyAlgorithmStore.getInstance() call as ProtocolV1, so this accessor
		// reaches the same class whichever version ProtocolSelector picks.
		return KeyAlgorithmStore.getInstance();
	}
}
