/*
 * Supplies the version-1 set of feature objects behind the Protocol interface as a lazily created,
 * process-wide instance. ProtocolSelector returns getInstance() when the terminal's version starts
 * with "V1." or when reading that version throws. Every accessor calls its target class's
 * getInstance() on each call and stores nothing, so ProtocolV1 holds no state besides its own
 * instance.
 */
package com.solralio.protocol;

import com.solralio.card.command.CardCommandApi;
import com.solralio.card.command.NotSupportedCardCommand;
import com.solralio.logicalcard.LogicalCardApi;
import com.solralio.logicalcard.LogicalCardSlotA;
import com.solralio.tlvcard.TlvCardApi;
import com.solralio.tlvcard.TlvCardCommand;
import com.solralio.felica.FelicaCommandDriver;
import com.solralio.felica.FelicaOperations;
import com.solralio.mifare.MifareCardDriver;
import com.solralio.mifare.MifareOperations;
import com.solralio.mifareplus.MifarePlusApi;
import com.solralio.mifareplus.MifarePlusCardDriver;
import com.solralio.rfcard.RfCardApi;
import com.solralio.rfcard.RfCardCommand;
import com.solralio.card.reader.command.CardReaderApi;
import com.solralio.card.reader.command.IcCardSearchCommand;
import com.solralio.crypto.CryptoApi;
import com.solralio.crypto.SmKeyService;
import com.solralio.data.command.DataCommandApi;
import com.solralio.protocol.data.DataCommandPrimary;
import com.solralio.gmupdate.GmDownloader;
import com.solralio.gmupdate.GmUpdateApi;
import com.solralio.health.HealthApi;
import com.solralio.health.HealthCheckService;
import com.solralio.info.InfoApi;
import com.solralio.info.TerminalInfoService;
import com.solralio.key.algorithm.KeyAlgorithmApi;
import com.solralio.key.algorithm.KeyAlgorithmStore;
import com.solralio.key.calc.KeyCalcOperations;
import com.solralio.key.calc.KeyCalcPrimary;
import com.solralio.key.command.CertificateKeyCommand;
import com.solralio.key.command.KeyCommandApi;
import com.solralio.a.e.b.dukpt.DukptKeyLoad;
import com.solralio.a.e.b.dukpt.DukptKeyLoadApi;
import com.solralio.a.e.b.mksk.MasterWorkKeyApi;
import com.solralio.a.e.b.mksk.WorkKeyLoad;
import com.solralio.a.e.b.keystore.KeyStoreApi;
import com.solralio.a.e.b.keystore.KeyStoreVfc;
import com.solralio.a.e.b.tr31.Tr31KeyApi;
import com.solralio.a.e.b.tr31.Tr31KeyLoad;
import com.solralio.key.vcl.VclOperations;
import com.solralio.key.vcl.VclPrimaryOps;
import com.solralio.keys.KeyLoadCommand;
import com.solralio.keys.KeyOperations;
import com.solralio.printer.PrinterOperations;
import com.solralio.printer.PrinterStatusQuery;
import com.solralio.secure.command.SecureCommandApi;
import com.solralio.secure.command.UnsupportedSecureCommand;
import com.solralio.serial.SerialApi;
import com.solralio.serial.SerialService;
import com.solralio.terminal.TerminalInfoCommand;
import com.solralio.terminal.TerminalOperations;
import com.solralio.tamper.TamperSecurityApi;
import com.solralio.tamper.TamperSecurityPrimary;
import com.solralio.terminal2.TerminalApi;
import com.solralio.terminal2.TerminalStub;

public class ProtocolV1 implements Protocol {
    /**
     * Set on the first getInstance() call and never cleared, because nothing in this class assigns
     * it again.
     */
    private static ProtocolV1 instance;

    /**
     * Private so that getInstance() is the only way to get the object; no setup is needed because
     * each accessor looks up its implementation when called.
     */
    private ProtocolV1(){

    }

    /**
     * The unlocked null test skips the class lock once the instance exists; the second test, made
     * while holding the lock, stops a thread that waited for the lock from building another
     * instance.
     */
    public static ProtocolV1 getInstance() {
        if (instance == null) {
            synchronized (ProtocolV1.class) {
                if (instance == null) {
                    instance = new ProtocolV1();
                }
            }
        }
        return instance;
    }

    @Override
    public TlvCardApi getTlvCardApi() {
        return TlvCardCommand.getInstance();
    }

    @Override
    public TerminalApi getTerminalApi() {
        // Terminal calls go to TerminalStub here, whereas ProtocolV2 uses TerminalImpl.
        return TerminalStub.getInstance();
    }

    @Override
    public TamperSecurityApi getTamperSecurityApi() {
        // TamperSecurityPrimary, KeyCalcPrimary, VclPrimaryOps and DataCommandPrimary are the V1
        // choices; ProtocolV2 returns the matching Secondary classes for the same accessors.
        return TamperSecurityPrimary.getInstance();
    }

    @Override
    public TerminalOperations getTerminalOperations() {
        return TerminalInfoCommand.getInstance();
    }

    @Override
    public KeyOperations getKeyOperations() {
        // KeyOperations maps to KeyLoadCommand on V1 and to KeyQueryCommand in ProtocolV2.
        return KeyLoadCommand.getInstance();
    }

    @Override
    public PrinterOperations getPrinterOperations() {
        return PrinterStatusQuery.getInstance();
    }

    @Override
    public CryptoApi getCryptoApi() {
        return SmKeyService.getInstance();
    }

    @Override
    public KeyCalcOperations getKeyCalcOperations() {
        return KeyCalcPrimary.getInstance();
    }

    @Override
    public DukptKeyLoadApi getDukptKeyLoadApi(){
        // Here getDukptKeyLoadApi returns DukptKeyLoad, and ProtocolV2 returns DukptKeyLoadAlt.
        // getKeyStoreApi, getMasterWorkKeyApi and getTr31KeyApi below follow the same pattern,
        // each paired with its own Alt class in ProtocolV2.
        return DukptKeyLoad.getInstance();
    }

    @Override
    public KeyStoreApi getKeyStoreApi(){
        return KeyStoreVfc.getInstance();
    }

    @Override
    public MasterWorkKeyApi getMasterWorkKeyApi(){
        return WorkKeyLoad.getInstance();
    }

    @Override
    public Tr31KeyApi getTr31KeyApi(){
        return Tr31KeyLoad.getInstance();
    }

    @Override
    public VclOperations getVclOperations(){
        return VclPrimaryOps.getInstance();
    }
    @Override
    public KeyCommandApi getKeyCommandApi(){
        return CertificateKeyCommand.getInstance();
    }

	@Override
	public LogicalCardApi getLogicalCardApi() {
		// Logical cards use LogicalCardSlotA here and LogicalCardSlotB in ProtocolV2.
		return LogicalCardSlotA.getInstance();
	}

	@Override
	public CardCommandApi getCardCommandApi() {
		// Card commands resolve to NotSupportedCardCommand on V1, while ProtocolV2 returns
		// DefaultCardCommand.
		return NotSupportedCardCommand.getInstance();
	}

    @Override
    public FelicaOperations getFelicaOperations() {
        return FelicaCommandDriver.getInstance();
    }

    @Override
    public CardReaderApi getCardReaderApi() {
        // IcCardSearchCommand here pairs with IcCardAtrCommand in ProtocolV2.
        return IcCardSearchCommand.getInstance();
    }

	@Override
	public SerialApi getSerialApi() {
		return SerialService.getInstance();
	}
	 @Override
	 public MifareOperations getMifareOperations() {
	        return MifareCardDriver.getInstance();
	    }

    @Override
	public MifarePlusApi getMifarePlusApi() {
		return MifarePlusCardDriver.getInstance();
	}

	@Override
	public RfCardApi getRfCardApi() {
		return RfCardCommand.getInstance();
	}

	@Override
	public SecureCommandApi getSecureCommandApi() {
		// Secure commands resolve to UnsupportedSecureCommand on V1, against DefaultSecureCommand
		// in ProtocolV2.
		return UnsupportedSecureCommand.getInstance();
	}

	@Override
	public GmUpdateApi getGmUpdateApi() {
		return GmDownloader.getInstance();
	}

	@Override
	public DataCommandApi getDataCommandApi() {
		return DataCommandPrimary.getInstance();
	}

	@Override
	public InfoApi getInfoApi() { return TerminalInfoService.getInstance();}

	@Override
	public HealthApi getHealthApi() {
		return HealthCheckService.getInstance();
	}

	@Override
	public KeyAlgorithmApi getKeyAlgorithmApi() {
		// This is the only accessor whose class matches ProtocolV2: both return
		// KeyAlgorithmStore.getInstance(), so this feature reaches the same class whichever
		// version is selected.
		return KeyAlgorithmStore.getInstance();
	}
}
