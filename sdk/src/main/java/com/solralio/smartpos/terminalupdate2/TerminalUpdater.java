package com.solralio.smartpos.terminalupdate2;

import com.solralio.exception.GMTerminalException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.terminalupdate.GetGMAndSNInfo;

import java.io.InputStream;

/**
 * 更新终端，新版本
 */
public interface TerminalUpdater {

    /**
     * Checks whether the updater can start. Call it before update(); it throws SDKException if the
     * query itself fails.
     */
    boolean isReady() throws SDKException;

    /**
     * 开始更新
     * @param inputStream 输入流,固件OS压缩包
     * @param updateListener 回调
     */
    void update(InputStream inputStream, UpdateListener updateListener) throws SDKException;

    /**
     * 开始后，尽早调用，确认更新完成不完成
     * @return 完成与否
     */
    boolean isComplete() throws SDKException, GMTerminalException;

    /**
     * 获取gm 信息，出厂序列号
     * @return {@link GetGMAndSNInfo}
     */
    GetGMAndSNInfo getGmAndSnInfo() throws SDKException;
}
