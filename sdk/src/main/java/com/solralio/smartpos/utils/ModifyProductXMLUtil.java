package com.solralio.smartpos.utils;

/**
 * The product settings of the terminal.
 */
public class ModifyProductXMLUtil {

    /** set to "1" while the board is in its factory (PCBA) test, which owns the secure processor */
    private static final String PROP_PCBA_TEST = "persist.sys.pcba_test";

    public static boolean isPcbaTest() {
        return "1".equals(SysProp.get(PROP_PCBA_TEST, "0"));
    }
}
