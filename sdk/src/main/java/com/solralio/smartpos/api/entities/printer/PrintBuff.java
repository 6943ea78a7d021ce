package com.solralio.smartpos.api.entities.printer;

/**
 * One block for the printer: the 6-byte header (width and height of the raster) and the raster.
 */
public class PrintBuff {
    /**
     * prnMsg is the 6-byte header and prn is the raster it describes.
     */
    public byte[] prnMsg;
    public byte[] prn;

    /**
     * The constructor keeps both array references as passed, so later changes to the caller's
     * arrays show up here.
     */
    public PrintBuff(byte[] prnMsg, byte[] prn) {
        this.prnMsg = prnMsg;
        this.prn = prn;
    }
}
