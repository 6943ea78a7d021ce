package com.solralio.smartpos.api.entities.printer;

/**
 * One printer setting: which parameter and its value.
 */
public class PrinterParameter {
    /**
     * Both fields are Java bytes, so each holds only -128..127.
     */
    public byte parameterType;
    public byte parameterNumber;
}
