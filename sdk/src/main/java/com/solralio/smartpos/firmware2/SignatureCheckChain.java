/*
 * Head link that only orders the checkers: with matchesChipModel always false, its verify fetches
 * the versions, shares them down through setVersions and then delegates, so a mismatch at the last
 * link yields 108.
 */
package com.solralio.smartpos.firmware2;

import com.solralio.smartpos.utils.vfuup.BinSignatureInfo;

/**
 * 签名验证链
 * 验证链路: K21 -> MH1902 -> 芯片类型校验
 *
 */
public class SignatureCheckChain extends BinSignatureChecker {

    public SignatureCheckChain() {
        BinSignatureChecker kinetisSignatureChecker = new SecureChipChecker();
        BinSignatureChecker mh1902SignatureChecker = new MH1902SignatureChecker();
        BinSignatureChecker k21SignatureChecker = new K21SignatureChecker();

        // build chain
        super.setNextChecker(k21SignatureChecker);
        k21SignatureChecker.setNextChecker(mh1902SignatureChecker);
        mh1902SignatureChecker.setNextChecker(kinetisSignatureChecker);
    }

    /**
     * Always false, which forces delegation.
     */
    @Override
    protected boolean matchesChipModel(BinSignatureInfo binSignatureInfo) {
        // not needed
        return false;
    }
}
