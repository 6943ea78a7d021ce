/*
 * Mutable holder for one byte array that is null until setcPtrData runs; the getter returns that
 * same array reference.
 */
package evretec.middleware.ssl;

/**
 * ssl上下文对象，用于部分函数中保存上下文环境
 */
public class SSLContext {
	byte[] cPtrData = null;		// 保存c的指针地址，在调用本地方法过程中用到

	public void setcPtrData(byte[] data) {
		cPtrData = data;
	}

	public byte[] getcPtrData() {
		return cPtrData;
	}
}
