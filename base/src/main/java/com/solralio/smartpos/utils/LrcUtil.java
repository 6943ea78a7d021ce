/*
 * Computes a one-byte LRC by XOR-ing all bytes of a buffer; main prints the LRC for one sample
 * frame.
 */
package com.solralio.smartpos.utils;

public class LrcUtil
{
	public static byte lrc_check(byte[] buf)
	{
		// An empty buf throws here.
		byte lrcValue = buf[0];
		for(int iCount = 1; iCount < buf.length; iCount++)
		{
			lrcValue =(byte) (lrcValue ^ buf[iCount]);
		}
		return lrcValue;
	}
	
	public static void main(String[] args)
	{
		byte lrc = 0;
		// The XOR of these seven bytes is 0x05 ^ 0xFC = 0xF9.
		byte[] buf = {0x01,0x05,0x00,0x00,0x00,0x01,(byte)0xFC};
		lrc = lrc_check(buf);
		System.out.println("lrc = :" + StringUtil.byte2HexStr(new byte[]{lrc}));
	}
}
