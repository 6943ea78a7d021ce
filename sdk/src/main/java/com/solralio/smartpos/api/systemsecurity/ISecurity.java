package com.solralio.smartpos.api.systemsecurity;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.systemsecurity.TamperSimpleInfo;

/**
 *
 * ISecurity类，系统安全功能类
 */
public interface ISecurity {

    /**
     * 获取特定GPIO中的值<br/>
     *
     * @param chip GPIO 芯片名<br/>
     *                例如"gpiochip3"表示组3
     * @param line GPIO 引脚名<br/>
     *                例如C8方式"8"表示第8个引脚<br/>
     *                例如A9方式"A*9+1"表示第10个引脚
     * @return GPIO的值:0 Low, 1 High
     * @throws SDKException sdkexception
     */
    TamperSimpleInfo getSimpleTamperInfo(String chip ,String line) throws SDKException;

    /**
     * 获取防拆功能使用的GPIO
     *
     * @return GPIO名:例如gpiochip8 C8 [2]
     * @throws SDKException 异常
     */
    String getTamperGpioValue() throws SDKException;
}
