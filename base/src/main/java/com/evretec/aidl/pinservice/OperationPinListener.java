package com.evretec.aidl.pinservice;

/**
 * Callbacks for one PIN entry session. The interface and every method are deprecated, so new code
 * should not implement or call them.
 */
@Deprecated
public interface OperationPinListener {
    /**
     * PIN输入失败回调
     *
     * @param error 错误码
     */
    @Deprecated
    void onError(int error);

    /**
     * PIN 输入结束
     *
     * @param pinBlock     加密PIN密码串
     * @param isOfflinePin 是否脱机PIN码
     */

    @Deprecated
    void onConfirm(byte[] pinBlock, boolean isOfflinePin);

    /**
     * 取消设备pin输入
     */
    @Deprecated
    void onCancel();

    /**
     * PIN 按键输入
     *
     * @param len      pin的输入长度
     * @param keyValue 输入键盘字符
     */
    @Deprecated
    void onInput(int len, int keyValue);
}
