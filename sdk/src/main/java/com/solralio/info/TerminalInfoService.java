/*
 * The private constructor makes getInstance, which builds the instance on first use, the only way
 * to obtain a TerminalInfoService.
 */
package com.solralio.info;

public class TerminalInfoService extends BaseInfoCommand {

    private static TerminalInfoService INSTANCE = null;
    private TerminalInfoService() {
        super();
    }

    public static TerminalInfoService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TerminalInfoService();
        }

        return INSTANCE;
    }

}
