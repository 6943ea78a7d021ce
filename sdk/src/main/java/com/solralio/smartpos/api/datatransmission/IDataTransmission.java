/*
 * Supplies server-side and client-side ISafeDataTransfer instances, each obtained from a
 * caller-supplied IDataTransfer passed to the matching getter.
 */
package com.solralio.smartpos.api.datatransmission;

import com.solralio.smartpos.api.datatransmission.sdt.IDataTransfer;
import com.solralio.smartpos.api.datatransmission.sdt.ISafeDataTransfer;

public interface IDataTransmission {

    /**
     * @return 获取服务器端实例
     */
    ISafeDataTransfer getSafeDataTransferServer(IDataTransfer transfer);

    /**
     * @return 获取客户端实例
     */
    ISafeDataTransfer getSafeDataTransferClient(IDataTransfer transfer);

}
