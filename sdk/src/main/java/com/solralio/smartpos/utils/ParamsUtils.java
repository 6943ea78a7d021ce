/*
 * Checks that a value is one of an allowed set and throws SDKException otherwise.
 */
package com.solralio.smartpos.utils;

import com.solralio.exception.SDKException;

public class ParamsUtils {
	/**
	 * 判断o1是否为o2中的某一对象
	 * @return 返回值为true表示 o1是o2中的某一对象，否则抛Exception
	 * @throws SDKException
	 */
	public static boolean paramsCheck(Object o1, Object[] o2) throws SDKException {
		for(Object o: o2){
			// Compares references with ==, not equals, so an equal but distinct object does not
			// match.
			if(o1 == o){
				return true;
			}
		}
		throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
	}
	
}
