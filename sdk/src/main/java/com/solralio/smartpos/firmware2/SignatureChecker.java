package com.solralio.smartpos.firmware2;

import com.solralio.smartpos.utils.vfuup.BinSignatureInfo;

/**
 * Each implementation returns a numeric result code for one bin.
 */
public interface SignatureChecker {
    /**
     * @param firmwareName 机型名称
     * @param binSignatureInfo bin签名信息
     * @return 校验结果码
     */
    int verify(String firmwareName, BinSignatureInfo binSignatureInfo);
}
