/*
 * Exposes the secure data-transfer facility through one lazily created provider. Its two methods
 * hand a caller's transfer to SafeDataTransferImpl and return that class's server-mode or
 * client-mode object, bound to the transfer.
 */
package com.solralio.smartpos.datatransmission;

import com.solralio.smartpos.datatransmission.secure.SafeDataTransferImpl;
import com.solralio.smartpos.api.datatransmission.IDataTransmission;
import com.solralio.smartpos.api.datatransmission.sdt.IDataTransfer;
import com.solralio.smartpos.api.datatransmission.sdt.ISafeDataTransfer;

public class DataTransmissionProvider  implements IDataTransmission {

    private static DataTransmissionProvider instance = null;
    private DataTransmissionProvider() {
    }

    /**
     * 单例模式获取实例
     * @return 实例对象
     */
    public static DataTransmissionProvider getInstance() {
        // Double-checked creation: the unlocked test skips the lock once the instance exists, and
        // the second test inside the lock stops two racing first callers from building two
        // providers.
        if (instance == null) {
            synchronized  (DataTransmissionProvider.class) {
                if (instance == null) {
                    instance = new DataTransmissionProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public ISafeDataTransfer getSafeDataTransferServer(IDataTransfer transfer) {
        return SafeDataTransferImpl.getServer(transfer);
    }

    @Override
    public ISafeDataTransfer getSafeDataTransferClient(IDataTransfer transfer) {
        return SafeDataTransferImpl.getClient(transfer);
    }
}
