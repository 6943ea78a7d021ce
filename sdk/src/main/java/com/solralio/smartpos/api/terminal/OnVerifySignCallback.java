package com.solralio.smartpos.api.terminal;

/**
 * @Description:However this service is added to OnVerifySignCallback will receive returns the results of the verification
 */
public interface OnVerifySignCallback {
    /**
     *On returning quasi test signature operation
     *
     *@param isSuccessful 签名验证是否成功
     */
    void onVerifySignResult(boolean isSuccessful);
}
