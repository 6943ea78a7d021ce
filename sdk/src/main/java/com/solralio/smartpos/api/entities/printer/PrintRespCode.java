package com.solralio.smartpos.api.entities.printer;

/**
 * The result of a print call, or the state of the printer.
 */
public enum PrintRespCode {
    /**
     * PRINT_SUCCESS has ordinal 0. Add new values only at the end, so that existing ordinals keep
     * their meaning.
     */
    PRINT_SUCCESS,
    PRINT_UNKNOW,
    PRINT_NO_CONTENT,
    PRINTER_BUSY,
    PRINTER_FAIL,
    PRINTER_PAPERLACK,
    PRINTER_PAPERTYPEERROR,
    PRINTER_TOOHOT,
    PRINTER_VOL_TOOLOW,
    PRINTER_BITMAP_TOOWIDE
}
