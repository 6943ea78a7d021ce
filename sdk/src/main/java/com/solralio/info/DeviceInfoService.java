/*
 * The private constructor makes getInstance, which builds the instance on first use, the only way
 * to obtain a DeviceInfoService.
 */
package com.solralio.info;

public class DeviceInfoService extends BaseInfoCommand {

    private static DeviceInfoService INSTANCE = null;
    private DeviceInfoService() {
        super();
    }

    public static DeviceInfoService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DeviceInfoService();
        }

        return INSTANCE;
    }

}
