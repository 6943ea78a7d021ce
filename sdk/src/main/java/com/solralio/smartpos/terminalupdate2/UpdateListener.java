package com.solralio.smartpos.terminalupdate2;

/**
 * 更新过程回调类
 */
public interface UpdateListener {

    /**
     * 回调消息
     * @param progress 进度
     */
    void onMessage(String message, String progress);

    /**
     * 升级回调结果
     * @param success 是否成功
     */
    void onResult(boolean success);

    /**
     * 升级过程进度
     * @param progress 进度值
     */
    void onProgress(int progress);
}
