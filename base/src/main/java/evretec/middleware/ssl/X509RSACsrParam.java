/*
 * Holds the inputs for a certificate signing request: public key modulus and exponent, a digest
 * algorithm code, a subject name and an RSAKeyContainer. It can be filled by the five-argument
 * constructor or by the no-argument one followed by setters, and every field stays mutable
 * afterwards.
 */
package evretec.middleware.ssl;

/**
 * 证书签名请求对象
 */
public class X509RSACsrParam {
    /**
     * These codes equal the SSLMDType values; setMdAlg accepts any int without checking it against
     * them.
     */
    public static final int X509CSR_MD_NONE = 0;
    public static final int X509CSR_MD_MD2 = 1;
    public static final int X509CSR_MD_MD4 = 2;
    public static final int X509CSR_MD_MD5 = 3;
    public static final int X509CSR_MD_SHA1 = 4;
    public static final int X509CSR_MD_SHA224 = 5;
    public static final int X509CSR_MD_SHA256 = 6;
    public static final int X509CSR_MD_SHA384 = 7;
    public static final int X509CSR_MD_SHA512 = 8;
    public static final int X509CSR_MD_RIPEMD160 = 9;
    public static final int X509CSR_MD_SM3 = 10;

    private RSAKeyContainer rsaKey;
    /**
     * Modulus and exponent arrays are stored by reference, so changes the caller makes to them
     * later show through the getters.
     */
    private byte[] publicKeyN;
    private byte[] publicKeyE;
    private int mdAlg;
    private String subjectName;

    /**
     * constructs certificate signing request param
     *
     * @param publicKeyN publicKeyN
     * @param publicKeyE publicKeyE
     * @param mdAlg mdAlg
     * @param subjectName subjectName
     * @param priKey priKey
     */
    public X509RSACsrParam(byte[] publicKeyN, byte[] publicKeyE, int mdAlg,
                           String subjectName, RSAKeyContainer priKey) {
        // The constructor goes through the setters, so any logic added to them also applies to
        // objects built this way.
        setMdAlg(mdAlg);
        setPublicKeyN(publicKeyN);
        setPublicKeyE(publicKeyE);
        setSubjectName(subjectName);
        setPrivateKey(priKey);
    }

    /**
     * Leaves the arrays, name and key null and mdAlg at zero, which equals X509CSR_MD_NONE, until
     * the setters run.
     */
    public X509RSACsrParam() {
    }

    public void setMdAlg(int mdAlg) {
        this.mdAlg = mdAlg;
    }

    public void setPublicKeyN(byte[] publicKeyN) {
        this.publicKeyN = publicKeyN;
    }

    public void setPublicKeyE(byte[] publicKeyE) {
        this.publicKeyE = publicKeyE;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setPrivateKey(RSAKeyContainer key) {
        this.rsaKey =key; 
    }

    public byte[] getPublicKeyE() {
        return publicKeyE;
    }

    public byte[] getPublicKeyN() {
        return publicKeyN;
    }

    public int getMdAlg() {
        return mdAlg;
    }

    public RSAKeyContainer getPrivateKey(){
        return rsaKey;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
