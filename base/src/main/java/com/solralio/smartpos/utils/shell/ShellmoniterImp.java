/*
 * Adapts ShellUtil.execCommand to the Shellmoniter interface: both excuteCmd overloads pass false
 * for both flags and return only the CommandResult's result code, which ShellCmdHelper treats as
 * success when it is zero. excuteCmdRetCommandResult passes true as the third flag and returns the
 * whole CommandResult instead.
 */
package com.solralio.smartpos.utils.shell;

/**
 * 通过ShellUtil执行shell命令
 */
public class ShellmoniterImp implements Shellmoniter {

    /**
     * 执行传入进来的一个shell命令字符串
     *
     * @param command 命令，比如："touch","ls","ps"等。
     * @return 返回执行结果.0成功，其它失败。
     * @see Shellmoniter#excuteCmd(String)
     */
    @Override
    public int excuteCmd(String command) throws Exception {
        ShellUtil.CommandResult commandResult = ShellUtil.execCommand(command, false, false);
        return commandResult.result;
    }


    /**
     * 执行传入进来的一组shell命令字符串
     *
     * @param command 组命令，比如："touch","ls","ps"等。
     * @return 返回执行结果
     */
    @Override
    public int excuteCmd(String[] command) throws Exception {
        ShellUtil.CommandResult commandResult = ShellUtil.execCommand(command, false, false);
        return commandResult.result;
    }

    public ShellUtil.CommandResult excuteCmdRetCommandResult(String command) throws Exception {
        ShellUtil.CommandResult commandResult = ShellUtil.execCommand(command, false, true);
        return commandResult;
    }

}
