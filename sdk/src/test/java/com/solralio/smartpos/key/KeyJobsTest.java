/*
 * Drives the SDK's key manager, key loaders, certificate, GM algorithm, serial-number, tamper,
 * safety chip and secure-transfer APIs under Robolectric. Calls that go to the processor get
 * replies set per command code, and their request bodies are checked. Key-store, VCL and
 * session-key calls go through the VfcApiNative singleton, whose outputs and results are set per
 * function and whose call log is checked. Several tests also confirm that the caller's parameter
 * objects keep their own key index while the frame carries the changed one.
 */
package com.solralio.smartpos.key;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcApiNative;
import com.solralio.jni.vfc.VfcKeyStoreKeyInfo;
import com.solralio.jni.vfc.VfcKeyStorePayload;
import com.solralio.jni.vfc.VfcKeyStorePayloadList;
import com.solralio.jni.vfc.VfcKrdSkP7Param;
import com.solralio.jni.vfc.VfcVclEncParam;
import com.solralio.jni.vfc.VfcVclMacParam;
import com.solralio.smartpos.api.SdkTestBase;
import com.solralio.smartpos.api.datatransmission.sdt.IDataTransfer;
import com.solralio.smartpos.api.datatransmission.sdt.ISafeDataTransfer;
import com.solralio.smartpos.api.entities.key.certificate.PrivateKeyOperationParam;
import com.solralio.smartpos.api.entities.key.certificate.SessionSymmetricKeyParam;
import com.solralio.smartpos.api.entities.key.keyload.dukpt.DukptKeyParams;
import com.solralio.smartpos.api.entities.key.keyload.mksk.MasterKeyParams;
import com.solralio.smartpos.api.entities.key.keyload.mksk.WorkKeyParams;
import com.solralio.smartpos.api.entities.key.keyload.tr31.TR31KeyParam;
import com.solralio.smartpos.api.entities.key.manager.CalcDesUMSParams;
import com.solralio.smartpos.api.entities.key.manager.CalcPinParams;
import com.solralio.smartpos.api.entities.key.manager.CalculateKcvParams;
import com.solralio.smartpos.api.entities.key.manager.CalculateMacParams;
import com.solralio.smartpos.api.entities.key.manager.DataCalParams;
import com.solralio.smartpos.api.entities.key.manager.MacCalcResult;
import com.solralio.smartpos.api.entities.key.manager.RandomKeyParams;
import com.solralio.smartpos.api.entities.serialnum.SerialKeyParams;
import com.solralio.smartpos.api.entities.sm.SM2KeyPair;
import com.solralio.smartpos.api.key.manager.IKeyManager;
import com.solralio.smartpos.security.SecurityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/** Key indexes go to the processor one up (K00 is 01), as on the system-service link. */
@RunWith(RobolectricTestRunner.class)
public class KeyJobsTest extends SdkTestBase {

    /**
     * A 16-byte value used as the MAC, key data and random key in the replies and parameters.
     */
    private static final String MAC = "00112233445566778899AABBCCDDEEFF";
    /**
     * A 10-byte KSN, appended to some replies and returned by the KSN calls.
     */
    private static final String KSN = "FFFF9876543210E00001";

    private IKeyManager keys() {
        return sdk.getKeyManager();
    }

    @Test
    public void macDataAndPinAreCalculatedWithTheFormattedIndex() throws Exception {
        CalculateMacParams mac = new CalculateMacParams();
        mac.setMacIndex((byte) 1);
        mac.setData(hex("0102030405060708"));
        // The reply is status 00, then 16 MAC bytes, then the KSN.
        processor.setReply("1A04", hex("00" + MAC + KSN));
        MacCalcResult macResult = keys().calculateMac(mac);
        // a DES MAC is the first 8 bytes
        assertArrayEquals(hex(MAC.substring(0, 16)), macResult.getMac());
        // Key index 1 goes as the first body byte 02.
        assertTrue(lastBody("1A04").startsWith("02"));

        DataCalParams data = new DataCalParams();
        data.setKeyIndex((byte) 1);
        data.setData(hex("0102030405060708"));
        // The reply is status 00, length 0008, eight data bytes, then MAC bytes that calculateData
        // does not return.
        processor.setReply("1A03", hex("00" + "0008" + "A1A2A3A4A5A6A7A8" + MAC));
        assertArrayEquals(hex("A1A2A3A4A5A6A7A8"), keys().calculateData(data).getData());
        assertTrue(lastBody("1A03").startsWith("02"));

        CalcPinParams pin = new CalcPinParams();
        pin.setmKeyIndex((byte) 1);
        pin.setPan(hex("4761739001010119"));
        processor.setReply("1A1A", hex("00" + "0008" + "0412AC89ABCDEF67" + KSN));
        assertArrayEquals(hex("0412AC89ABCDEF67"), keys().calculatePIN(pin).getData());
        assertTrue(lastBody("1A1A").startsWith("02"));
        // the caller's params keep their own index, so using them again sends the same one
        assertEquals(1, pin.getmKeyIndex());
        // A second call with the same object must again send 02, not 03.
        keys().calculatePIN(pin);
        assertTrue(lastBody("1A1A").startsWith("02"));
    }

    @Test
    public void kcvRandomDesUmsAndKsn() throws Exception {
        processor.setReply("1A1C", hex("00" + MAC));
        assertArrayEquals(hex(MAC), keys().calculateMkskKCV((byte) 1, (byte) 0));
        // The body is index 1 sent as 02, then the second argument 00.
        assertEquals("0200", lastBody("1A1C"));

        // This reply has no leading status byte, and getRandom returns the eight bytes after the
        // length.
        processor.setReply("1A2A", hex("0008" + "0102030405060708"));
        assertArrayEquals(hex("0102030405060708"), keys().getRandom((byte) 0, (byte) 8));

        CalcDesUMSParams ums = new CalcDesUMSParams();
        ums.setKeyIndex((byte) 3);
        ums.setData(hex("11223344"));
        processor.setReply("1A1D", hex("00" + "0004" + "55667788"));
        assertArrayEquals(hex("55667788"), keys().calculateDesUMS(ums));
        // The caller's index 3 is unchanged after the call.
        assertEquals(3, ums.getKeyIndex());

        processor.setReply("1A36", hex("00" + "0010" + KSN));
        assertArrayEquals(hex(KSN), keys().getDukptKsn((byte) 0, (byte) 1));
        // increaseKsn returns the same KSN, while its own frame is 1A52 with body 0200.
        assertArrayEquals(hex(KSN), keys().increaseKsn((byte) 1, (byte) 0));
        assertEquals("0200", lastBody("1A52"));

        CalculateKcvParams kcv = new CalculateKcvParams();
        kcv.setKeyIndex((byte) 1);
        processor.setReply("1A67", hex("00" + "0003" + "ABCDEF"));
        assertArrayEquals(hex("ABCDEF"), keys().calculateKcv(kcv));
    }

    @Test
    public void keysAreFoundDeletedAndFormatted() throws Exception {
        // With no replies set, these calls return true, and each sends the index 1 as 02.
        assertTrue(keys().isKeyExist((byte) 1, (byte) 0));
        assertTrue(keys().deleteMkskKey((byte) 1, (byte) 0));
        assertEquals("0200", lastBody("1A1E"));
        assertTrue(keys().deleteDukptKey((byte) 1, (byte) 0));
        assertEquals("0200", lastBody("1A32"));
        assertTrue(keys().isDukptKeyExist((byte) 1, (byte) 0));
        assertEquals("0200", lastBody("1A33"));
        assertTrue(keys().formatKeyArea());
        assertEquals(1, processor.getFrames("1A1F").size());

        // a refused format is no longer reported as done
        processor.setReply("1A1F", hex("05"));
        try {
            keys().formatKeyArea();
            fail();
        } catch (SDKException e) {
            assertEquals("05", e.getErrCode());
        }
    }

    @Test
    public void masterWorkDukptAndTr31KeysAreLoaded() throws Exception {
        MasterKeyParams master = new MasterKeyParams();
        master.setKeyIndex((byte) 1);
        master.setKeyData(hex(MAC));
        assertTrue(sdk.getMKSK().loadMasterKey(master));
        assertEquals(1, processor.getFrames("1A02").size());
        // Each loader sends one frame, and the caller's index stays as it was set.
        assertEquals(1, master.getKeyIndex());

        WorkKeyParams work = new WorkKeyParams();
        work.setwKeyIndex((byte) 2);
        work.setKeyData(hex(MAC));
        assertTrue(sdk.getMKSK().loadWorkKey(work));
        assertEquals(1, processor.getFrames("1A05").size());
        assertEquals(2, work.getwKeyIndex());

        DukptKeyParams dukpt = new DukptKeyParams();
        dukpt.setKeyIndex((byte) 1);
        dukpt.setKekMode((byte) 0x81);
        dukpt.setKsn(hex(KSN));
        dukpt.setKeyData(hex(MAC));
        assertTrue(sdk.getDukpt().loadKey(dukpt));
        assertEquals(1, processor.getFrames("1A17").size());
        assertEquals(1, dukpt.getKeyIndex());

        TR31KeyParam tr31 = new TR31KeyParam();
        tr31.setKeyIndex((byte) 1);
        tr31.setKeySystem((byte) 0x02);
        // The TR-31 block is passed as the ASCII bytes of the string.
        tr31.setTr31Data("B0080P0TE00E0000".getBytes());
        assertTrue(sdk.getTR31().loadKey(tr31));
        assertEquals(1, processor.getFrames("1A37").size());
        assertEquals(1, tr31.getKeyIndex());
    }

    @Test
    public void theKeyStoreGoesThroughTheNativeLibrary() throws Exception {
        VfcApiNative vfc = VfcApiNative.getInstance();
        // The KLD and KRD getters return the same object.
        assertSame(sdk.getKLD(), sdk.getKRD());

        assertEquals(0, sdk.getKLD().krdLoadCert(hex("3082")));
        VfcKeyStoreKeyInfo info = new VfcKeyStoreKeyInfo();
        info.setKeyMamtType(VfcKeyStoreKeyInfo.EM_SEC_KEY_MGMT_TYPE.EM_SEC_KEY_MGMT_DUKPT);
        info.setKeyAlgo(VfcKeyStoreKeyInfo.EM_SEC_KEY_ALGO.EM_SEC_KEY_ALGO_AES);
        info.setKeyIndex(3);
        VfcKeyStorePayload payload = new VfcKeyStorePayload();
        payload.setKeyInfo(info);
        payload.setResult(VfcKeyStorePayload.EM_PAYLOAD_RESULT.EM_PAYLOAD_SUCCESS);
        // setPayloads sets what keyStoreTR34Payload returns, here a list of one payload.
        vfc.setPayloads(payload);
        VfcKeyStorePayloadList list = sdk.getKLD().keyStoreTR34Payload(hex("A0B0"));
        assertEquals(1, list.getPayloadList().size());
        vfc.setOutput("KeyStoreReadCert", hex("3082ABCD"));
        assertArrayEquals(hex("3082ABCD"), sdk.getKLD().keyStoreReadCert("uuid-1"));

        // The call log shows byte arrays as upper-case hex and strings as they are.
        assertTrue(vfc.getCalls().containsAll(Arrays.asList("KrdLoadCert(3082)", "KeyStoreTR34Payload(A0B0)", "KeyStoreReadCert(uuid-1)")));
    }

    @Test
    public void vclAndSessionKeysGoThroughTheNativeLibrary() throws Exception {
        VfcApiNative vfc = VfcApiNative.getInstance();
        vfc.setOutput("VclGetRemoteKekKcv", hex("A1B2C3"));
        assertArrayEquals(hex("A1B2C3"), sdk.getVCL().vclGetRemoteKekKcv());
        assertEquals(0, sdk.getVCL().vclProcessMDK(hex("01"), hex("02"), hex("03"), hex("04")));
        assertEquals(0, sdk.getVCL().vclAdvanceDDK());
        // Parameter objects left at their defaults still produce a non-null result.
        assertNotNull(sdk.getVCL().vclEncrypt(new VfcVclEncParam()));
        assertNotNull(sdk.getVCL().vclCmac(new VfcVclMacParam()));
        vfc.setOutput("KrdGenerateSessionKey", hex("3082AA"));
        assertArrayEquals(hex("3082AA"), sdk.getKRD().krdGenerateSessionKey(new VfcKrdSkP7Param()));

        assertTrue(vfc.getCalls().containsAll(Arrays.asList("VclProcessMDK(01, 02, 03, 04)", "VclEncrypt()", "VclCmac()")));
    }

    @Test
    public void aFailingNativeCallIsAnError() throws Exception {
        // A native result of -3 makes vclEncrypt throw, and either exception type is accepted.
        VfcApiNative.getInstance().setResult("VclEncrypt", -3);
        try {
            sdk.getVCL().vclEncrypt(new VfcVclEncParam());
            fail();
        } catch (SDKException | KeyException expected) {
            // refused
        }
    }

    @Test
    public void withoutGmSupportAnRsaPairIsMadeInJavaAndStored() throws Exception {
        // The HDIF value N00S here, against N01S in the next test, decides whether the processor
        // makes the pair through F108. Otherwise the pair is made in Java and stored through F10F
        // and F112.
        processor.setReply("FF0B", reply(hex("00"), "<HW><HDIF>N00S</HDIF></HW>"));

        // the length is in bytes: a 1024-bit pair
        sdk.getSafetyCertification().createKeyPair((byte) 0x02, (short) 128, new byte[]{1});

        assertTrue(processor.getFrames("F108").isEmpty());
        assertEquals(1, processor.getFrames("F10F").size());
        assertEquals(1, processor.getFrames("F112").size());
    }

    @Test
    public void withGmSupportTheProcessorMakesTheKeyPair() throws Exception {
        processor.setReply("FF0B", reply(hex("00"), "<HW><HDIF>N01S</HDIF></HW>"));

        sdk.getSafetyCertification().createKeyPair((byte) 0x02, (short) 128, new byte[]{1});

        // With N01S, F108 is sent once and F10F not at all.
        assertEquals(1, processor.getFrames("F108").size());
        assertTrue(processor.getFrames("F10F").isEmpty());
    }

    @Test
    public void randomSymmetricKeysAndPrivateKeyOperations() throws Exception {
        RandomKeyParams random = new RandomKeyParams();
        random.setKeyIndex((byte) 2);
        processor.setReply("F113", hex("00" + "0016" + MAC));
        assertArrayEquals(hex(MAC), keys().getRandomSymmetricKey(random));
        // The key comes back from the F113 reply, and the caller's index 2 is kept.
        assertEquals(2, random.getKeyIndex());

        PrivateKeyOperationParam operation = new PrivateKeyOperationParam();
        operation.setAlgorithmIdentifier((byte) 1);
        operation.setFileName("key1".getBytes());
        operation.setData(hex("0102"));
        processor.setReply("1A59", hex("00" + "0003" + "A0A1A2"));
        assertArrayEquals(hex("A0A1A2"), sdk.getSafetyCertification().privateKeyOperation(operation));
        // Traced: 010000, then the file name "key1" as its four bytes after length 0004, then the
        // data 0102 after length 0002.
        assertEquals("010000" + "0004" + "6B657931" + "0002" + "0102", lastBody("1A59"));
    }

    @Test
    public void certificatesAndSessionKeys() throws Exception {
        processor.setReply("1A53", hex("00" + "0004" + "30820102"));
        // The certificate returned is the four bytes after status 00 and length 0004.
        assertArrayEquals(hex("30820102"), sdk.getSafetyCertification().getCertificate(new byte[]{1}, (byte) 0, (byte) 0));

        SessionSymmetricKeyParam session = new SessionSymmetricKeyParam();
        session.setKeyIndex((byte) 1);
        processor.setReply("F113", hex("00" + "0016" + MAC));
        assertArrayEquals(hex(MAC), sdk.getSafetyCertification().getSessionSymmetricKey(session));
        assertEquals(1, session.getKeyIndex());
    }

    @Test
    public void gmAlgorithms() throws Exception {
        assertTrue(sdk.getGMAlgorithm().init());
        byte[] pub = new byte[64];
        byte[] priv = new byte[32];
        Arrays.fill(pub, (byte) 1);
        Arrays.fill(priv, (byte) 2);
        // The reply is status 00, a 64-byte public key, then a 32-byte private key, each returned
        // as sent.
        processor.setReply("2A03", reply(hex("00"), pub, priv));
        SM2KeyPair pair = sdk.getGMAlgorithm().createSM2KeyPair();
        assertArrayEquals(pub, pair.getPublicKey());
        assertArrayEquals(priv, pair.getPrivateKey());

        processor.setReply("2A0B", hex("00" + "0002" + "C0C1"));
        assertArrayEquals(hex("C0C1"), sdk.getGMAlgorithm().sm4((byte) 1, (byte) 0, hex("11"), hex("22"), hex("33")));
        // Traced: mode bytes 01 and 00, then each one-byte input with the two-byte length 0001
        // before it.
        assertEquals("0100" + "000111" + "000122" + "000133", lastBody("2A0B"));
        processor.setReply("2A0A", hex("00" + "0004" + "DEADBEEF"));
        assertArrayEquals(hex("DEADBEEF"), sdk.getGMAlgorithm().sm3("abc".getBytes()));
        assertNotNull(lastBody("2A0A"));
        try {
            // Asking for zero random bytes throws an SDKException with the parameter error code.
            sdk.getGMAlgorithm().getRandom((byte) 0);
            fail();
        } catch (SDKException e) {
            assertEquals(SDKException.SDK_CMD_ERROR_PARAM[0], e.getErrCode());
        }
    }

    @Test
    public void serialNumberKey() throws Exception {
        // queryTerminalSn returns the serial number from the second reply field.
        processor.setReply("2D01", reply(hex("00"), "SN0001", "X990", hex("0000")));
        assertEquals("SN0001", sdk.getSerialNumKey().queryTerminalSn((byte) 1, (byte) 2).getSN());
        assertTrue(sdk.getSerialNumKey().externalCertification((byte) 1, (byte) 2, hex("AABB")));
        assertTrue(sdk.getSerialNumKey().loadTermialType((byte) 3, hex("01"), "SN0001".getBytes()));
        assertEquals(1, processor.getFrames("2D05").size());
        SerialKeyParams params = new SerialKeyParams();
        params.setTerminalModel((byte) 1);
        params.setSn("SN01".getBytes());
        params.setKey(hex(MAC));
        assertTrue(sdk.getSerialNumKey().loadSerialNumKey(params));
        assertEquals(1, processor.getFrames("2D03").size());
        processor.setReply("2D04", hex("00" + "0004" + "E1E2E3E4"));
        // The encrypted serial number is the four bytes after status 00 and length 0004.
        assertArrayEquals(hex("E1E2E3E4"), sdk.getSerialNumKey().getEncryptedSn((byte) 1, (byte) 1, "SN01".getBytes()));
    }

    @Test
    public void tamperStatusAndLevel() throws Exception {
        processor.setReply("F106", hex("01020304"));
        // The F106 reply comes back as an upper-case hex string.
        assertEquals("01020304", sdk.getSecurity().getTamperGpioValue());
        processor.setReply("F115", hex("0002"));
        // The reply 0002 comes back as the level 2, read through a cast to SecurityManager.
        assertEquals(2, ((SecurityManager) sdk.getSecurity()).getTamperLevel());
    }

    @Test
    public void safetyChipKeysAreSynchronised() throws Exception {
        assertTrue(sdk.getSafetyChipManage().syncSafetyChipKey());
        assertEquals(1, processor.getFrames("1AFF").size());
    }

    @Test
    public void secureDataGoesOverTheAppsTransfer() {
        // The deque serves as the link in both directions: write appends, read takes the oldest
        // entry or null when empty, and clear empties it.
        final Deque<byte[]> wire = new ArrayDeque<>();
        ISafeDataTransfer client = sdk.getDataTransmission().getSafeDataTransferClient(new IDataTransfer() {
            @Override
            public int write(byte[] data) {
                wire.add(data);
                return data.length;
            }

            @Override
            public byte[] read() {
                return wire.poll();
            }

            @Override
            public int clear() {
                wire.clear();
                return 0;
            }
        });

        // The handshake returns 0 over this link, three bytes written come back from read, and an
        // empty write returns -5.
        assertEquals(0, client.handshake());
        assertEquals(3, client.write(new byte[]{7, 8, 9}));
        assertArrayEquals(new byte[]{7, 8, 9}, client.read(1000).getData());
        assertEquals(-5, client.write(new byte[0]));
    }

    @Test
    public void aKeyIndexOf255WrapsToZero() throws Exception {
        keys().deleteMkskKey((byte) 0xFF, (byte) 0);
        // Index 255 plus one is 256, which wraps to 0 in a byte, so the body is 0000.
        assertEquals("0000", lastBody("1A1E"));
    }

    @Test
    public void aParameterOutOfItsListIsRefused() throws Exception {
        DataCalParams data = new DataCalParams();
        // DES type 9 is refused before any frame is sent, as the empty 1A03 frame list below
        // shows.
        data.setDesType((byte) 9);
        data.setData(new byte[8]);
        try {
            keys().calculateData(data);
            fail();
        } catch (SDKException e) {
            assertEquals(SDKException.SDK_CMD_ERROR_PARAM[0], e.getErrCode());
        }
        assertTrue(processor.getFrames("1A03").isEmpty());
    }

    @Test
    public void aKeyErrorCodeCarriesItsMessage() throws Exception {
        // Key error codes 1A and 4D become KeyExceptions, whose messages are compared verbatim.
        processor.setReply("1A04", hex("1A"));
        CalculateMacParams mac = new CalculateMacParams();
        mac.setData(new byte[8]);
        try {
            keys().calculateMac(mac);
            fail();
        } catch (KeyException e) {
            assertEquals("1A", e.getErrCode());
            assertEquals("证书校验失败", e.getMessage());
        }
        processor.setReply("1A04", hex("4D"));
        try {
            keys().calculateMac(mac);
            fail();
        } catch (KeyException e) {
            assertEquals("密钥KCV列表为空", e.getMessage());
        }
    }

    @Test
    public void aV2OnlyCommandIsNotSupportedOnV1() throws Exception {
        // A V1.0 reply to 1D15, read by init, makes calculateKcv throw the unsupported-command
        // code instead of sending a frame.
        processor.setReply("1D15", reply("V1.0", "20200101"));
        sdk.getDeviceMaster().init(app);
        CalculateKcvParams kcv = new CalculateKcvParams();
        try {
            keys().calculateKcv(kcv);
            fail();
        } catch (SDKException e) {
            assertEquals(SDKException.TERMINAL_CMD_RSP_CODE_ERR_UNSUPPORT[0], e.getErrCode());
        }
    }
}
