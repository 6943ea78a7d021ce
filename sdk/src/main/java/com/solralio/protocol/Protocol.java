/*
 * Declares the feature objects that a terminal protocol version must supply: keys and key loading,
 * terminal and tamper status, printer, crypto, card readers and card types, serial, data, info and
 * health. Callers get a Protocol from ProtocolProvider, which asks ProtocolSelector to pick
 * ProtocolV1 or ProtocolV2, and then call one accessor to reach the feature they need. No accessor
 * takes an argument, so the version choice alone decides which implementation a caller receives.
 */
package com.solralio.protocol;

import com.solralio.card.command.CardCommandApi;
import com.solralio.logicalcard.LogicalCardApi;
import com.solralio.tlvcard.TlvCardApi;
import com.solralio.felica.FelicaOperations;
import com.solralio.mifare.MifareOperations;
import com.solralio.mifareplus.MifarePlusApi;
import com.solralio.rfcard.RfCardApi;
import com.solralio.card.reader.command.CardReaderApi;
import com.solralio.crypto.CryptoApi;
import com.solralio.data.command.DataCommandApi;
import com.solralio.gmupdate.GmUpdateApi;
import com.solralio.health.HealthApi;
import com.solralio.info.InfoApi;
import com.solralio.key.algorithm.KeyAlgorithmApi;
import com.solralio.key.calc.KeyCalcOperations;
import com.solralio.key.command.KeyCommandApi;
import com.solralio.a.e.b.dukpt.DukptKeyLoadApi;
import com.solralio.a.e.b.mksk.MasterWorkKeyApi;
import com.solralio.a.e.b.keystore.KeyStoreApi;
import com.solralio.a.e.b.tr31.Tr31KeyApi;
import com.solralio.key.vcl.VclOperations;
import com.solralio.keys.KeyOperations;
import com.solralio.printer.PrinterOperations;
import com.solralio.secure.command.SecureCommandApi;
import com.solralio.serial.SerialApi;
import com.solralio.terminal.TerminalOperations;
import com.solralio.tamper.TamperSecurityApi;
import com.solralio.terminal2.TerminalApi;

/**
 * Adding a method here means implementing it in both ProtocolV1 and ProtocolV2, because each of
 * them implements this interface directly.
 */
public interface Protocol {
    KeyOperations getKeyOperations();
    TerminalApi getTerminalApi();
    TamperSecurityApi getTamperSecurityApi();
    TerminalOperations getTerminalOperations();
    PrinterOperations getPrinterOperations();
    CryptoApi getCryptoApi();
    KeyCalcOperations getKeyCalcOperations();
    DukptKeyLoadApi getDukptKeyLoadApi();
    KeyStoreApi getKeyStoreApi();
    MasterWorkKeyApi getMasterWorkKeyApi();
    Tr31KeyApi getTr31KeyApi();
    VclOperations getVclOperations();
    KeyCommandApi getKeyCommandApi();

    SerialApi getSerialApi();

    TlvCardApi getTlvCardApi();
    LogicalCardApi getLogicalCardApi();

    /**
     * On V1 terminals this resolves to NotSupportedCardCommand, just as getSecureCommandApi
     * resolves to UnsupportedSecureCommand there.
     */
    CardCommandApi getCardCommandApi();

    FelicaOperations getFelicaOperations();

    CardReaderApi getCardReaderApi();

    MifareOperations getMifareOperations();
    MifarePlusApi getMifarePlusApi();

    RfCardApi getRfCardApi();
    SecureCommandApi getSecureCommandApi();
    GmUpdateApi getGmUpdateApi();
    DataCommandApi getDataCommandApi();
    InfoApi getInfoApi();
    HealthApi getHealthApi();

    /**
     * The algorithm kept for each key index.
     */
    KeyAlgorithmApi getKeyAlgorithmApi();
}
