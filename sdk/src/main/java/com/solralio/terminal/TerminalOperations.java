package com.solralio.terminal;

import com.solralio.exception.SDKException;

/**
 * @desp
 * 管理
 * 1）读写
 * 2）Terminal的相关值
 */
public interface TerminalOperations {

	/**
	 * 检查指定内容是否可以正确读出
	 * @param offset 设定偏移量
	 * @return 偏移量一致时返回响应中的值,否则返回 0x03
	 */
	int execCheck(byte number, byte offset, byte[] len) throws SDKException;
	
	/**
	 * 在各行打印文字，可选择dispaly 选项
	 * @param line 当前所在行
	 * @param text 文本内容,以 GBK 编码发送
	 * @param ctrl display
	 */
	boolean writeText(byte line, String text, byte[] ctrl) throws SDKException;
	
	/**
	 * 读取Terminal屏幕所在行的文字
	 * @param line 当前所在行
	 */
	String readString(byte line)throws SDKException;
	
	/**
	 * 清屏
	 */
	boolean clearBuffer()throws SDKException;
	
	/**
	 * 读取字节数据
	 * @return 4 字节二进制数据
	 */
	byte[] readHeader()throws SDKException;

	/**
	 * 写入字节数据
	 */
	boolean writeBytes(byte[] cmdBody)throws SDKException;

	/**
	 * 按照二进制读取Buffer内容
     */
	byte[] readBuffer()throws SDKException;

	/**
	 * 按照二进制读取Buffer内容
     */
	byte[] readBlock(int byteSize)throws SDKException;


}
