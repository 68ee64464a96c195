/*
 * Creates real signed APKs for the update tests and lets Robolectric verify them. key makes and
 * caches one keytool-generated RSA key per name. apk compiles a minimal manifest with aapt and
 * signs the result with apksig, and run executes those external tools. key and apk share files in
 * one work directory, which is why they are synchronized. The two nested shadows, registered by
 * UpdateTest, make the framework's package-archive parser work on these files inside the JVM.
 */
package world.aidd.mentor.update;

import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import com.android.apksig.ApkSigner;
import com.android.apksig.KeyConfig;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test APKs: a manifest packaged by aapt and signed with APK signature scheme v2 (which the
 * framework's parser checks in plain Java), plus the two shadows that let the framework's own
 * getPackageArchiveInfo read such a signature under Robolectric.
 */
final class TestApks {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String PASSWORD = "changeit";
    /**
     * Keys are cached by name for the life of the JVM, so every test asking for the same name
     * signs with the same certificate.
     */
    static final Map<String, Key> KEYS = new HashMap<>();
    static File dir;

    static final class Key {
        final PrivateKey privateKey;
        final X509Certificate certificate;

        Key(PrivateKey privateKey, X509Certificate certificate) {
            this.privateKey = privateKey;
            this.certificate = certificate;
        }

        /** The certificate as PackageManager reports a signer. */
        Signature signature() throws Exception {
            return new Signature(certificate.getEncoded());
        }
    }

    /** Under the build directory: -Dbuild.dir as given to Maven, else target in the project basedir. */
    static synchronized File dir() {
        // The directory is created on first use; the build.dir default is relative to the working
        // directory.
        if (dir == null) {
            dir = new File(System.getProperty("build.dir", "target"), "test-apks");
            dir.mkdirs();
        }
        return dir;
    }

    /** A self-signed RSA key made by the JDK's keytool, one per name. */
    static synchronized Key key(String name) throws Exception {
        Key key = KEYS.get(name);
        if (key == null) {
            File store = new File(dir(), name + ".p12");
            // keytool refuses to add alias k to a store that already has it, so a store left by an
            // earlier run is removed first.
            store.delete();
            // The subject is only CN set to the key's name, valid for 30 days; store and key share
            // one password.
            run(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-alias", "k",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=" + name,
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keyStore.load(in, PASSWORD.toCharArray());
            }
            key = new Key((PrivateKey) keyStore.getKey("k", PASSWORD.toCharArray()),
                    (X509Certificate) keyStore.getCertificate("k"));
            KEYS.put(name, key);
        }
        return key;
    }

    /** Writes to `out` an APK of `packageName` with `versionCode`, signed (v2) with `key`. */
    static synchronized File apk(File out, String packageName, int versionCode, Key key) throws Exception {
        File work = dir();
        File manifest = new File(work, "AndroidManifest.xml");
        Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + packageName + "\" android:versionCode=\"" + versionCode + "\" android:versionName=\"t\">"
                + "<uses-sdk android:minSdkVersion=\"26\"/><application android:hasCode=\"false\"/></manifest>");
        File unsigned = new File(work, "unsigned.apk");
        // aapt compiles the manifest against the framework resources into an APK with no code; -f
        // overwrites the unsigned.apk left by the previous call.
        run("aapt", "package", "-f", "-M", manifest.getPath(), "-I", FRAMEWORK, "-F", unsigned.getPath());
        ApkSigner.SignerConfig signer = new ApkSigner.SignerConfig.Builder("k", new KeyConfig.Jca(key.privateKey),
                List.of(key.certificate)).build();
        // v1 and v3 are turned off, so the APK carries only a v2 signature, with min SDK 26 as in
        // the manifest. An existing out file is replaced, which UpdateTest uses to swap the APK
        // the server offers.
        new ApkSigner.Builder(List.of(signer)).setInputApk(unsigned).setOutputApk(out).setMinSdkVersion(26)
                .setV1SigningEnabled(false).setV2SigningEnabled(true).setV3SigningEnabled(false).build().sign();
        return out;
    }

    static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output is read to the end before waitFor, so a tool that writes a lot cannot stall on a
        // full pipe. With stderr merged in, the exception carries everything the tool printed.
        byte[] output = process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command) + ": " + new String(output, StandardCharsets.UTF_8));
        }
    }

    /**
     * Robolectric's SigningInfo shadow answers only signers set on it; this one answers, for a
     * SigningInfo the framework's parser made, the signers the parser found.
     */
    @Implements(value = SigningInfo.class, minSdk = 28)
    public static class ParsedSigningInfo extends ShadowSigningInfo {
        @RealObject SigningInfo real;
        Signature[] set;

        @Override
        public void setSignatures(Signature[] signatures) {
            // Signers set directly, as UpdateTest does for the installed package, take priority
            // over parsed ones.
            set = signatures;
            super.setSignatures(signatures);
        }

        Signature[] signers() {
            // For a SigningInfo the parser built, the signatures come from the real object's
            // signing details.
            return set != null ? set : real.getSigningDetails().getSignatures();
        }

        @Implementation
        @Override
        protected boolean hasMultipleSigners() {
            // If there are no signers at all, this answers false.
            return signers() != null && signers().length > 1;
        }

        @Implementation
        @Override
        protected Signature[] getSigningCertificateHistory() {
            // Returns null when there are several signers, so callers must then use
            // getApkContentsSigners.
            return hasMultipleSigners() ? null : signers();
        }

        @Implementation
        @Override
        protected Signature[] getApkContentsSigners() {
            return signers();
        }
    }

    /**
     * The v2 verifier digests the APK through a memory map, which the JVM cannot give it; this
     * reads the same bytes of the file instead.
     */
    @Implements(className = "android.util.apk.MemoryMappedFileDataSource", isInAndroidSdk = false)
    public static class FileRegion {
        /**
         * The real data source, whose private mFd and mFilePosition fields give the file and the
         * region's start.
         */
        @RealObject Object real;

        @Implementation
        protected void feedIntoDataDigester(@ClassName("android.util.apk.DataDigester") Object digester,
                long offset, int size) throws Exception {
            FileDescriptor fd = ReflectionHelpers.getField(real, "mFd");
            // The region begins at the source's own file position plus the requested offset, in
            // absolute file bytes.
            long start = ReflectionHelpers.<Long>getField(real, "mFilePosition") + offset;
            ByteBuffer buffer = ByteBuffer.allocate(size);
            FileChannel channel = new FileInputStream(fd).getChannel();
            // Positional reads continue until size bytes are in or the file ends; they leave the
            // descriptor's shared position untouched.
            while (buffer.hasRemaining() && channel.read(buffer, start + buffer.position()) >= 0) {
            }
            buffer.flip();
            // consume is called reflectively with the flipped buffer, whose remaining bytes are
            // exactly those read.
            ReflectionHelpers.callInstanceMethod(digester, "consume",
                    ReflectionHelpers.ClassParameter.from(ByteBuffer.class, buffer));
        }
    }
}
