package com.solralio.smartpos.api.sm;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.sm.RSAKeyPair;
import com.solralio.smartpos.api.entities.sm.SM2KeyPair;

/**
 * SM2/SM3/SM4算法集合
 *
 */
public interface IGMAlgorithm {

    /**
     * 初始化，初始化安全模块得到可以使用的安全模块实例<br>
     *
     * @return true 初始化成功，否则失败
     * @throws SDKException SDK内部出错情况下抛出异常
     */
    boolean init() throws SDKException;

    /**
     * 产生SM2公私钥对<br>
     *
     * @return 公私钥对 {@link SM2KeyPair}
     * @throws SDKException SDK内部出错情况下抛出异常
     */
    SM2KeyPair createSM2KeyPair() throws SDKException;

    /**
     * SM2规范中的基本运算函数,1个高级的椭圆曲线运算<br>
     * 参数mode决定其计算方式：常规公钥计算或标准公钥计算, 采用常规公钥计算，key代表公钥；采用标准公钥计算，key代表私钥<br>
     *
     * @param mode {@link GMAlgorithmConst.CalcMode}
     * @param algType {@link GMAlgorithmConst.AlgorithmType}
     * @param data 数据包，格式为：数据长度+数据内容
     * @param key 密钥
     * @return 处理结果
     * @throws SDKException SDK内部出错情况下抛出异常
     */
    byte[] sm2(byte mode, byte algType, byte[] data, byte[] key) throws SDKException;

    /**
     * 进行SM2签名<br>
     *
     * @param digest 待签名摘要
     * @param userId 签名者身份ID
     * @param publicKey 公钥X||Y
     * @param privateKey 私钥
     * @return 对digest的签名结果
     * @throws SDKException SDK内部出错情况下抛出异常
     */
    byte[] sm2Sign(byte[] digest, byte[] userId, byte[] publicKey, byte[] privateKey)
            throws SDKException;

    /**
     * Takes the public key and signer ID that sm2Sign also takes, without the digest or private
     * key, and returns a byte array whose format is not fixed here.
     */
    byte[] sm2SignPre(byte[] publicKey, byte[] userId)
            throws SDKException;

    /**
     * 进行SM2签名验证<br>
     *
     * @param publicKeyX 签名者公钥X
     * @param publicKeyY 签名者公钥Y
     * @param userId 签名者身份ID
     * @param data 待签名摘要
     * @param signature 签名结果
     * @return true 验签成功，否则失败
     * @throws SDKException SDK内部出错情况下抛出异常
     */
    boolean sm2CheckSign(byte[] publicKeyX, byte[] publicKeyY, byte[] userId,
                         byte[] data, byte[] signature) throws SDKException;

    /**
     * 进行SM2签名验证<br>
     *
     * @param publicKey 公钥X||Y
     * @param digest 签名摘要
     * @param signatureRS 签名结果R||S
     * @return true 验签成功，否则失败
     * @throws SDKException SDK内部出错情况下抛出异常
     */
    boolean sm2CheckSignPre(byte[] publicKey, byte[] digest,
                            byte[] signatureRS)
            throws SDKException;

    /**
     * bLen is passed as a byte array rather than an int, so callers must agree with the
     * implementation on its encoding.
     */
    byte[] sm2GetSignDigest(byte[] publicKey, byte[] userId, byte[] bLen)
            throws SDKException;

    /**
     * SM3中的运算函数<br>
     *
     * @param data 数据长度+数据内容，数据长度为4字节预留长度，格式为：(int)length + data
     * @return 处理结果
     * @throws SDKException SDK内部出错情况下抛出异常
     */
    byte[] sm3(byte[] data) throws SDKException;

    /**
     * SM4中的运算函数<br>
     * 根据输入的加密方式来确定是加密还是解密，运算方式只能使用ECB、CBC，其中ECB不需要IV，CBC需要IV<br>
     *
     * @param mode {@link GMAlgorithmConst.EncDecMode#ENCRYPT} 表示加密；
     * {@link GMAlgorithmConst.EncDecMode#DECRYPT} 表示解密
     * @param algType
     * {@link GMAlgorithmConst.AlgorithmType#ECB} 表示电子密码本模式；{@link
     * GMAlgorithmConst.AlgorithmType#CBC} 表示密码分组链接模式
     * @param key 密钥数据 <br>
     * @param iv 初始向量，16字节的数据，在参数模式为ECB下无效，可以传入null值<br>
     * @param data 数据包<br>
     * @return 处理结果
     * @throws SDKException SDK内部出错情况下抛出异常
     */
    byte[] sm4(byte mode, byte algType, byte[] key, byte[] iv, byte[] data)
            throws SDKException;

    /**
     * 计算SM4的消息验证码<br>
     *
     * @param key 密钥<br>
     * @param iv 初始向量，16字节的数据<br>
     * @param data 数据包<br>
     * @return 处理结果
     * @throws SDKException SDK内部出错情况下抛出异常
     */
    byte[] sm4CalculateMac(byte[] key, byte[] iv, byte[] data)
            throws SDKException;

    /**
     * 生成RSA密钥对，支持1024/2048 bit两种长度<br>
     *
     * @param lenBit 密钥长度
     * @return 密钥对{@link RSAKeyPair}
     * @throws SDKException SDK内部出错情况下抛出异常
     */
    RSAKeyPair createRSAKeyPair(int lenBit) throws SDKException;

    /**
     * 用RSA公钥对数据进行加密或签名验证<br>
     *
     * @param inData 输入的数据
     * @param modulus RSA公钥的模数<br>
     * @param exponent RSA公钥的指数<br>
     * @return 输出的数据
     * @throws SDKException SDK内部出错情况下抛出异常
     */
    byte[] rsaPublicKeyComputation(byte[] inData, byte[] modulus, byte[] exponent)
            throws SDKException;

    /**
     * 用RSA私钥对数据进行解密或签名<br>
     * 签名采取PKCS1-v1.5格式<br>
     *
     * @param rsaPrivateType 私钥分量类型 ; 0: 私钥为{modulus,exponent}; 1: 私钥为解密参数 PKCS#1 ver1.5 ;
     * 2: 私钥为CRT参数 PKCS#15
     * @param rsaKeyPair rsa秘钥对 {@link RSAKeyPair}
     * @param inData 输入的数据
     * @return 输出的数据
     * @throws SDKException SDK内部出错情况下抛出异常
     */
    byte[] rsaPrivateKeyComputation(byte rsaPrivateType, RSAKeyPair rsaKeyPair, byte[] inData)
            throws SDKException;

    /**
     * 获取随机数 <br>
     *
     * @param length 随机数长度<br>
     * @return 随机数Buffer
     * @throws SDKException SDK内部出错情况下抛出异常
     */
    byte[] getRandom(byte length) throws SDKException;

}
