/*
 * Bundles the inputs for an X.509 RSA certificate: subject and issuer key containers, both names,
 * a digest algorithm code, a serial number and validity dates. Every value is set once in the
 * constructor and only read back through getters, with no checks or copies.
 */
package evretec.middleware.ssl;

/**
 *
 * X509RSA证书参数数据对象
 *
 */
public class X509RSACrtParam {
	private RSAKeyContainer subjectKey,issuerKey;
	private String subjectName,issuerName;
	private int mdAlg;
	
	/**
	 * Serial number and both dates are kept as the given strings; no format or ordering is checked
	 * here.
	 */
	private String serailNo, effectiveDate, expiryDate;

	public X509RSACrtParam(RSAKeyContainer subject, RSAKeyContainer issuer,
			String subjectName, String issuerName, int mdAlg,
			String serailNo, String effectiveDate, String expiryDate) {
		this.subjectKey = subject;
		this.issuerKey = issuer;
		this.subjectName = subjectName;
		this.issuerName = issuerName;
		this.mdAlg = mdAlg;
		this.serailNo = serailNo;
		this.effectiveDate = effectiveDate;
		this.expiryDate =expiryDate;
	}

	public int getMdAlg() {
		return mdAlg;
	}
	
	public RSAKeyContainer getIssuerKey(){
		return issuerKey;
	}
	
	public RSAKeyContainer getSubjectKey(){
		return subjectKey;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public String getSerailNo() {
		return serailNo;
	}

	public String getSubjectName() {
		return subjectName;
	}

}
