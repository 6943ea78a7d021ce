/*
 * Singleton that exposes one health-API call, reporting whether the device's safety chip is
 * available. The HealthApi is looked up from the current protocol on each call.
 */
package com.solralio.smartpos.safetychip;

import com.solralio.protocol.ProtocolProvider;
import com.solralio.health.HealthApi;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.safetychip.ISafetyChipManager;
import com.solralio.smartpos.key.certificate.SafetyCertificationImpl;

public class SafetyChipManagerImpl implements ISafetyChipManager {
    private static volatile SafetyChipManagerImpl instance = null;

    public static ISafetyChipManager getInstance() {
        if (instance == null) {
            // Creation is serialized on the SafetyCertificationImpl class monitor, which is shared
            // with any code that locks that class.
            synchronized (SafetyCertificationImpl.class) {
                if (instance == null) {
                    instance = new SafetyChipManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 获取密钥协商module
     */
    private HealthApi getSafetyChipDevice() {
        return ProtocolProvider.getProtocol().getHealthApi();
    }

    @Override
    public boolean syncSafetyChipKey() throws SDKException {
        // Returns only what checkAvailable reports; no key data is passed from here.
        return getSafetyChipDevice().checkAvailable();
    }
}
