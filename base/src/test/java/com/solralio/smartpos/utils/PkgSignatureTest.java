/*
 * Builds, once per class in a temporary folder, a keystore ks.p12 holding a CA, a signer
 * certificate issued by that CA and a second unrelated CA. It then signs a two-entry zip with
 * jarsigner, makes a copy with one entry changed, and checks PkgVerifier against the CA's DER
 * certificate. The @BeforeClass method must finish before any test, since the tests only read the
 * static fields and files it sets. run and keytool drive the JDK tools with the temporary folder
 * as working directory, so every relative file name lands there.
 */
package com.solralio.smartpos.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solralio.pkgsig.PkgVerifier;
import com.solralio.smartpos.utils.vfuup.VfuupSignChecker;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Packages signed as JARs (v1) under a CA this test makes with the JDK's keytool and jarsigner.
 */
@RunWith(RobolectricTestRunner.class)
public class PkgSignatureTest {

    /**
     * A class rule, so one folder serves all three tests and is deleted after the last one.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static File signed;
    private static File tampered;
    private static byte[] caDer;

    /**
     * Runs a tool from the running JDK's bin directory with stderr merged into stdout. The output
     * is read to the end before waitFor, so a tool that prints a lot cannot stall on a full pipe;
     * a nonzero exit throws with that output as the message.
     */
    private static void run(String tool, String... args) throws Exception {
        List<String> cmd = new java.util.ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/" + tool).getPath());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true).start();
        byte[] out = readAll(p.getInputStream());
        if (p.waitFor() != 0) {
            throw new IllegalStateException(tool + " failed: " + new String(out));
        }
    }

    /**
     * Copies the stream into memory in reads of up to 4096 bytes until read returns -1; an empty
     * stream gives an empty array, and the stream is not closed here.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Appends the keystore options after the caller's arguments: for three arguments the new array
     * has seven, and the last four name ks.p12 and its store password.
     */
    private static void keytool(String... args) throws Exception {
        String[] all = Arrays.copyOf(args, args.length + 4);
        System.arraycopy(new String[]{"-keystore", "ks.p12", "-storepass", "secret"}, 0, all, args.length, 4);
        run("keytool", all);
    }

    @BeforeClass
    public static void makeSignedPackages() throws Exception {
        // The CA pair gets the basic-constraints CA extension so that certificates it issues can
        // chain to it.
        keytool("-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Test CA", "-ext", "bc:c", "-validity", "2");
        keytool("-genkeypair", "-alias", "signer", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Signer", "-validity", "2");
        keytool("-certreq", "-alias", "signer", "-file", "signer.csr");
        keytool("-gencert", "-alias", "ca", "-infile", "signer.csr", "-outfile", "signer.cer", "-validity", "2");
        keytool("-exportcert", "-alias", "ca", "-file", "ca.cer");
        keytool("-genkeypair", "-alias", "other", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Other CA", "-ext", "bc:c", "-validity", "2");
        keytool("-exportcert", "-alias", "other", "-file", "other.cer");
        // Importing the CA-issued reply under the signer alias replaces the signer's self-signed
        // certificate, so jarsigner below signs with a chain that leads to the CA.
        keytool("-importcert", "-alias", "signer", "-file", "signer.cer", "-noprompt");
        // keytool -exportcert without -rfc writes binary DER, which is the form handed to the
        // verifier.
        caDer = Files.readAllBytes(new File(tmp.getRoot(), "ca.cer").toPath());

        signed = new File(tmp.getRoot(), "pkg.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(signed))) {
            zip.putNextEntry(new ZipEntry("OemVersion.xml"));
            zip.write("<Version/>".getBytes());
            zip.putNextEntry(new ZipEntry("app.bin"));
            zip.write(new byte[]{1, 2, 3, 4});
        }
        // No -signedjar is given, so jarsigner rewrites pkg.zip in place; -sigfile sets the name
        // of the signature files under META-INF.
        run("jarsigner", "-keystore", "ks.p12", "-storepass", "secret", "-sigfile", "SOLRALIO", "pkg.zip", "signer");

        // the same package with one file changed after signing
        tampered = new File(tmp.getRoot(), "tampered.zip");
        // Each entry is copied by name only, so the META-INF entries and the signature stay
        // byte-identical while app.bin no longer matches the digest recorded at signing.
        try (ZipFile in = new ZipFile(signed); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tampered))) {
            for (ZipEntry e : java.util.Collections.list(in.entries())) {
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(e.getName().equals("app.bin") ? new byte[]{9, 9, 9, 9} : readAll(in.getInputStream(e)));
            }
        }
    }

    /**
     * The second builder argument is passed as the test has it. finalize runs in finally, so the
     * verifier is released even when verify throws.
     */
    private static boolean verify(File pkg, byte[] ca) throws Exception {
        PkgVerifier verifier = new PkgVerifier.Builder(pkg.getPath(), 1).build();
        try {
            return verifier.verify(ca);
        } finally {
            verifier.finalize();
        }
    }

    @Test
    public void aPackageSignedUnderTheCaIsAccepted() throws Exception {
        assertTrue(verify(signed, caDer));
    }

    @Test
    public void aPackageChangedAfterSigningIsRefused() throws Exception {
        assertFalse(verify(tampered, caDer));
    }

    @Test
    public void aPackageSignedUnderAnotherCaIsRefused() throws Exception {
        // other.cer is a self-signed CA that never issued the signer's certificate, so the
        // signer's chain cannot reach it.
        assertFalse(verify(signed, Files.readAllBytes(new File(tmp.getRoot(), "other.cer").toPath())));
        // nor is the release CA that the firmware check holds

        assertFalse(new VfuupSignChecker().verifyVfuupFileSignature(signed.getPath()));
    }
}
