package evretec.middleware.ssl;

/**
*
* RSA公私钥匙数据
*
*/
public abstract class RSAKeyContainer {
	
	/**
	 * Key length in bits. privateCalculate expects input of this size.
	 */
	public abstract int getKeySize();
	
	public abstract byte[] getN();
	
	public abstract byte[] getE();
		
	/**
	 *
	 * 执行私钥运算
	 *
	 * indata 输入数据（data纬度大小为公私钥数据bit数）
	 *
	 * @return 返回私钥运算结果
	 */
	public abstract byte[] privateCalculate(byte[] indata);

	public abstract byte[] getCertData();
	
	/*
	 * bits 需要生成的随机位数
	 * 
	 * 获取安全随机数
	 *
	 * */
	public abstract byte[] getRandom(int bits);
	
}
