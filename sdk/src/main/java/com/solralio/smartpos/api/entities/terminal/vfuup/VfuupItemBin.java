package com.solralio.smartpos.api.entities.terminal.vfuup;

/**
 * Immutable description of one bin file in a VFUUP package; values are kept as given, null
 * included.
 */
public class VfuupItemBin {
    private final String fileName;
    private final String secureChipModel;
    private final String firmwareType;
    private final String framework;

    /**
     * VFUUP bin item
     *
     * @param fileName         file name
     * @param secureChipModel  secure chip model
     * @param firmwareType     firmware type
     * @param framework        framework
     */
    public VfuupItemBin(String fileName, String secureChipModel, String firmwareType, String framework) {
        this.fileName = fileName;
        this.secureChipModel = secureChipModel;
        this.firmwareType = firmwareType;
        this.framework = framework;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSecureChipModel() {
        return secureChipModel;
    }

    public String getFirmwareType() {
        return firmwareType;
    }

    public String getFramework() {
        return framework;
    }
}
