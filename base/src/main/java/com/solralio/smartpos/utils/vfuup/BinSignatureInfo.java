/*
 * Decodes four GBK byte buffers from a binary signature into trimmed, upper-cased strings and
 * splits the bin name on underscores into a terminal type, a security chip type and a firmware
 * name. validate() then accepts the signature only if the version is non-empty, the name's
 * terminal type equals the separate terminal type, both later name parts exist, and the firmware
 * name is one of five fixed values. All fields are final and set once in the constructor.
 */
package com.solralio.smartpos.utils.vfuup;

import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * binary signature information
 */
public class BinSignatureInfo {

    /**
     * Every buffer is decoded with this charset; trim then drops leading and trailing characters
     * at or below a space, including NUL padding.
     */
    private static final Charset CHARSET = Charset.forName("GBK");

    private final String binVersion;
    private final String terminalType;
    /**
     * First underscore-separated part of the bin name, kept only so validate can compare it with
     * terminalType.
     */
    private final String terminalType1;
    private final String customName;
    private final String firmwareName;
    private final String securityChipType;


    public BinSignatureInfo(byte[] binVersionBuf, byte[] terminalTypeBuf, byte[] customNameBuf, byte[] binNameBuf) {
        this.binVersion = (new String(binVersionBuf, CHARSET).trim().toUpperCase());
        this.terminalType = (new String(terminalTypeBuf, CHARSET).trim().toUpperCase());
        this.customName = (new String(customNameBuf, CHARSET).trim().toUpperCase());
        String binNameString = new String(binNameBuf, CHARSET).trim().toUpperCase();
        Log.d("vfuup", "Bin signature info: binVersion = " + binVersion + ", terminalType = " + terminalType + ", customName = " + customName + ", binName = " + binNameString);

        // For a name such as "T1_S1_CORE" this gives terminalType1 "T1", securityChipType "S1" and
        // firmwareName "CORE"; any parts after the third are ignored.
        String[] binNameArray = binNameString.split("_");
        this.terminalType1 = binNameArray[0];
        // A missing part becomes an empty string rather than null, so validate rejects it through
        // its isEmpty check.
        if (binNameArray.length >= 2) {
            this.securityChipType = binNameArray[1];
        } else {
            this.securityChipType = "";
        }
        if (binNameArray.length >= 3) {
            this.firmwareName = binNameArray[2];
        } else {
            this.firmwareName = "";
        }
    }

    public boolean validate() {
        // binary version can't be empty
        if (TextUtils.isEmpty(getBinVersion())) {
            return false;
        }

        // terminalType1 should be equals with terminalType
        if (!terminalType.equalsIgnoreCase(terminalType1)) {
            return false;
        }

        // the binary name must be "$TERM_$SE_$FW"
        if (TextUtils.isEmpty(firmwareName) || TextUtils.isEmpty(securityChipType))
            return false;

        // The match is exact and case-sensitive, which works because the constructor upper-cased
        // the firmware name.
        List<String> targetList = new ArrayList<>();
        targetList.add("CORE");
        targetList.add("DRIVER");
        targetList.add("DLL");
        targetList.add("BOOT");
        targetList.add("BASE");
        return targetList.contains(getFirmwareName());
    }

    public String getBinVersion() {
        return binVersion;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public String getCustomName() {
        return customName;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public String getSecurityChipType() {
        return securityChipType;
    }

    @Override
    public String toString() {
        return "BinSignatureInfo{" +
                "binVersion='" + binVersion + '\'' +
                ", terminalType='" + terminalType + '\'' +
                ", customName='" + customName + '\'' +
                ", firmwareName='" + firmwareName + '\'' +
                ", securityChipType='" + securityChipType + '\'' +
                '}';
    }

}
