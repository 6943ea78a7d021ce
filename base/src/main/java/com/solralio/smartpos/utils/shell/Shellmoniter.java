package com.solralio.smartpos.utils.shell;

/**
 * shell命令执行接口
 */
public interface Shellmoniter {

    /**
     * 执行传入进来的一个shell命令字符串
     *
     * @param command 命令，比如："touch","ls","ps"等。
     * @return 返回执行结果.0成功，其它失败。
     */

    public int excuteCmd(String command) throws Exception;


    /**
     * 执行传入进来的一组shell命令字符串
     *
     * @param command 组命令，比如："touch","ls","ps"等。
     * @return 返回执行结果
     */

    public int excuteCmd(String[] command) throws Exception;

}
