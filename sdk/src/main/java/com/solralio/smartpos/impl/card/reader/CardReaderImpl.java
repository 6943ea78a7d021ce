/*
 * Implements the card-reader interface by delegation: searches and stops go to the shared
 * CardSearchHelper, magnetic reads and reader open/close go to the card-reader API of whatever
 * protocol ProtocolProvider returns at call time, and card-presence checks go to CpuPsamImpl or an
 * RF search depending on the slot. Because the reader API is looked up on every call, each
 * operation uses the protocol active at that moment.
 */
package com.solralio.smartpos.impl.card.reader;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.protocol.ProtocolProvider;
import com.solralio.protocol.ProtocolSelector;
import com.solralio.card.reader.command.CardReaderApi;
import com.solralio.card.reader.command.IcCardAtrCommand;
import com.solralio.smartpos.api.card.cardreader.CardSearchCallback;
import com.solralio.smartpos.api.card.cardreader.ICardReader;
import com.solralio.smartpos.api.entities.card.cardreader.ISearchResultInfo;
import com.solralio.smartpos.api.entities.card.cardreader.MagCardInfo;
import com.solralio.smartpos.api.entities.card.cardreader.RFSearchResultInfo;
import com.solralio.smartpos.api.entities.card.cardreader.SearchParams;
import com.solralio.smartpos.api.entities.card.cardreader.TrackParams;
import com.solralio.smartpos.api.entities.card.contracless.felica.FelicaSearchResultInfo;
import com.solralio.smartpos.icc.cpupsam.CpuPsamImpl;
import com.solralio.smartpos.utils.IndexUtils;
import com.solralio.smartpos.utils.ParamsUtils;

public class CardReaderImpl implements ICardReader {

    private static volatile CardReaderImpl instance;

    /**
     * Lazily creates the single instance; the volatile field and the second null check inside the
     * lock keep two racing threads from both constructing one.
     */
    public static CardReaderImpl getInstance() {
        if (instance == null) {
            synchronized (CardReaderImpl.class) {
                if (instance == null) {
                    instance = new CardReaderImpl();
                }
            }
        }
        return instance;

    }

    /**
     * Whether a card search is running with the magnetic reader in it.
     */
    public boolean isRunning() {
        return CardSearchHelper.getInstance().isMagSearchRunning();
    }

    private CardReaderApi getReaderFacade() {
        return ProtocolProvider.getProtocol().getCardReaderApi();
    }

    @Override
    public void searchCard(SearchParams params, CardSearchCallback callback) throws SDKException {
        CardSearchHelper.getInstance().startSearch(params, callback);
    }

    @Override
    public boolean stopSearch(int type) {
        return CardSearchHelper.getInstance().stopSearch(type);
    }

    @Override
    public MagCardInfo readMagCardTrack(byte track, boolean judgeTK2) throws SDKException {
        // The boolean becomes a byte flag, 1 for true and 0 for false.
        int isTk2 = judgeTK2 ? 1 : 0;
        return getReaderFacade().readMagCard(track, (byte) isTk2);
    }

    @Override
    public MagCardInfo readMagCardTrack(TrackParams trackParams) throws SDKException, KeyException {
        int isTk2 = trackParams.isJudgeTk2() ? 1 : 0;
        // Key usage is OR-ed into the algorithm mode; the caller's trackParams are left as they are.
        byte algorithmMode = (byte) (trackParams.getAlgorithmMode() | trackParams.getKeyUsage());

        // The key index is converted to the byte form the reader expects by
        // IndexUtils.formatIndex.
        byte keyIndex = IndexUtils.formatIndex(trackParams.getKeyIndex());

        // Every other field of trackParams is passed through unchanged; only the combined
        // algorithm mode, the formatted key index and the TK2 flag are computed here.
        return getReaderFacade().readMagCardSecure(trackParams.getKeyMode(), trackParams.getReadMode(), trackParams.getPanShieldingRules(), trackParams.getAlgorithmId(),
                keyIndex, trackParams.getRandom(), trackParams.getSerialNumber(), algorithmMode,
                trackParams.getExtras(), (byte) isTk2);
    }

    @Override
    public boolean closeMagCardReader() throws SDKException {
        // Passes 1 to isCardPresent, the same flag CardSearchHelper sends when it ends a magnetic
        // search.
        return getReaderFacade().isCardPresent((byte)1);
    }

    @Override
    public boolean openMagCardReader() throws SDKException {
        // Passes 0, the same flag CardSearchHelper sends when it starts a magnetic search.
        return getReaderFacade().isCardPresent((byte)0);
    }

    @Override
    public boolean checkCardIsMoved(byte slotNo) throws SDKException {
        // Limits slotNo to 0, 1, 2 or 4 before any hardware call.
        ParamsUtils.paramsCheck(slotNo, new Byte[]{(byte) 0, (byte) 0x01, (byte) 0x02, (byte) 0x04});
        // Slots 0, 1 and 2 map to the CPU/PSAM slot of the same number, and a card status of 0 is
        // reported as true.
        if (slotNo == (byte) 0) {
            int result = CpuPsamImpl.getInstance().getCardStatus((byte) 0);
            if (result == 0) {
                return true;
            } else {
                return false;
            }
        } else if (slotNo == (byte) 0x01) {
            int result = CpuPsamImpl.getInstance().getCardStatus((byte) 1);
            if (result == 0) {
                return true;
            } else {
                return false;
            }
        } else if (slotNo == (byte) 0x02) {
            int result = CpuPsamImpl.getInstance().getCardStatus((byte) 2);
            if (result == 0) {
                return true;
            } else {
                return false;
            }
        } else if (slotNo == (byte) 0x04) {
            // Slot 4 runs a fresh RF search with the field reset, and the answer comes from the
            // returned card status.
            RFSearchResultInfo resultInfo = null;
            ISearchResultInfo r = getReaderFacade().searchRfCard((byte) 0x00, (byte) 0x00, true);
            // A FeliCa result returns true only when its status is 0xFF.
            if(r instanceof FelicaSearchResultInfo){
                byte cardStatus = ((FelicaSearchResultInfo)r).getCardStatus();
                if(cardStatus == (byte)0xFF){
                    return true;
                }else{
                    return false;
                }
            }
            resultInfo = (RFSearchResultInfo) r;
            // When the first search does not return status 0x04 and the protocol is not V1, a
            // second search is made through IcCardAtrCommand with 1 as its second argument, and
            // its result replaces the first.
            if ((resultInfo.getCardStatus() != 0x04) && !ProtocolSelector.isV1()) {
                resultInfo = (RFSearchResultInfo) IcCardAtrCommand.getInstance().searchRfCard((byte) 0x00, (byte) 1, true);
            }
            // Only status 0xFF gives true; 0x04 and every other value give false.
            byte cardStatus = resultInfo.getCardStatus();
            if (cardStatus == (byte)0xFF) {
                return true;
            }
            else {
                return false;
            }
        } else {

            // Any other slot value that gets past paramsCheck is reported as true.
            return true;
        }
    }



}
