package com.solralio.pkgsig;

import com.solralio.pkgsig.internal.verifier.Result;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Verifies a signed package: a zip signed as a JAR (v1: META-INF/MANIFEST.MF, *.SF and the PKCS#7
 * block). Every file in it must match its digest and be signed by a certificate chain that ends
 * at the CA certificate handed to {@link #verify(byte[])}. Call {@link #finalize()} when done.
 */
public class PkgVerifier {

    /**
     * The archive stays open until finalize() closes it.
     */
    private final JarFile jarFile;
    private Result result;

    private PkgVerifier(JarFile jarFile) {
        this.jarFile = jarFile;
    }

    public static class Builder {

        private final String path;

        /**
         * @param mode the kind of package (0 customer package, 1 firmware package); both are
         *             verified the same way
         */
        public Builder(String path, int mode) {
            this.path = path;
        }

        public PkgVerifier build() throws IOException {
            // The true argument turns on signature checking. Without it, entries have no code
            // signers and every file fails.
            return new PkgVerifier(new JarFile(path, true));
        }
    }

    public boolean verify(byte[] caCertDer) {
        try {
            // Bad DER throws CertificateException, which is caught below as a
            // GeneralSecurityException.
            X509Certificate ca = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(caCertDer));
            int signed = 0;
            byte[] buf = new byte[8192];
            for (JarEntry entry : Collections.list(jarFile.entries())) {
                // Reading an entry to its end checks its digest; a mismatch throws SecurityException.
                try (InputStream is = jarFile.getInputStream(entry)) {
                    // Reading comes before the signer check because getCodeSigners is filled only
                    // once the entry has been read to its end.
                    while (is.read(buf) != -1) {
                        // read only
                    }
                }
                // META-INF files carry the signatures, so they are read but not required to be
                // signed.
                if (entry.isDirectory() || entry.getName().toUpperCase().startsWith("META-INF/")) {
                    continue;
                }
                if (!signedUnder(entry.getCodeSigners(), ca)) {
                    result = new Result(false, "not signed under the CA: " + entry.getName());
                    return false;
                }
                signed++;
            }
            // An archive with only META-INF files and directories fails here.
            if (signed == 0) {
                result = new Result(false, "no signed content");
                return false;
            }
            result = new Result(true, signed + " files signed under " + ca.getSubjectX500Principal().getName());
            return true;
        } catch (GeneralSecurityException | IOException | SecurityException e) {
            result = new Result(false, e.toString());
            return false;
        }
    }

    private static boolean signedUnder(CodeSigner[] signers, X509Certificate ca) {
        if (signers == null) {
            return false;
        }
        for (CodeSigner signer : signers) {
            List<? extends Certificate> chain = signer.getSignerCertPath().getCertificates();
            try {
                // Each certificate must be signed by the next one. A chain of one certificate
                // skips this loop.
                for (int i = 0; i + 1 < chain.size(); i++) {
                    chain.get(i).verify(chain.get(i + 1).getPublicKey());
                }
                Certificate last = chain.get(chain.size() - 1);
                // A chain ending at the CA itself counts. Otherwise its last certificate must be
                // signed by the CA's key.
                if (!last.equals(ca)) {
                    last.verify(ca.getPublicKey());
                }
                // One signer whose chain reaches the CA is enough for the entry.
                return true;
            } catch (GeneralSecurityException e) {
                // this signer's chain does not end at the CA: try the next one
            }
        }
        return false;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Releases the open package file.
     */
    @Override
    public void finalize() {
        try {
            jarFile.close();
        } catch (IOException e) {
            // already released
        }
    }
}
