/*
 * Checks a release manifest for a newer build, keeps the outcome as a JSON state object, and
 * downloads and verifies the announced APK. startCheck admits one check at a time through the busy
 * flag, reports a checking state and hands a CheckTask to the single-thread executor.
 * checkForUpdate fetches and validates the manifest, updates pending and downloaded and returns
 * the next state. downloadApk streams the APK while posting progress to the main thread, and
 * verifyApk checks package name, version code and signing certificates. reportState stamps the
 * installed version onto each state, stores it and passes a copy to the callback.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import world.aidd.mentor.MainActivity;

/**
 * Self-update system: checks the release server for a new APK, downloads it to the app cache
 * and verifies it (right package, same signing certificate, version code matches what
 * update.json announced).
 */

public final class UpdateChecker {

    public final MainActivity activity;
    public final ReportBridge foregroundCheck;
    public final UpdateCallback callback;
    /**
     * One worker thread, so submitted tasks run one after another, off the caller's thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts to the main looper; downloadApk uses it for progress updates.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Last reported state, starting as idle; reportState replaces it and startCheck resends a copy
     * while busy.
     */
    public JSONObject state = new JSONObject().put("state", "idle");
    /**
     * Manifest data for an offered update; checkForUpdate clears it when no update applies.
     */
    public UpdateInfo pending;

    /**
     * APK that passed verifyApk in checkForUpdate, or null; while set, startCheck skips the
     * checking report.
     */
    public File downloaded;

    public UpdateChecker(MainActivity activity, ReportBridge foregroundCheck, UpdateCallback callback) throws JSONException {
        this.activity = activity;
        this.foregroundCheck = foregroundCheck;
        this.callback = callback;
    }


    /**
     * Set by startCheck; while true, further calls only resend the current state.
     */
    public boolean busy;

    public long checkStartedMillis;

    /**
     * Adds version, build, size and notes to out and returns that same object, for the ready and
     * available states.
     */
    public static JSONObject putUpdateInfo(JSONObject out, UpdateInfo u) throws JSONException {
        return out
                .put("version", u.version)
                .put("build", u.build)
                .put("size", u.size)
                .put("notes", new JSONArray(u.notes));
    }

    /**
     * Opens a connection without following redirects and requires a 2xx answer.
     */
    public static HttpURLConnection openHttpConnection(URL url) throws IOException {
        URLConnection raw = url.openConnection();

        HttpURLConnection connection = (HttpURLConnection) raw;

        connection.setConnectTimeout(15_000);
        connection.setReadTimeout(30_000);
        connection.setUseCaches(false);
        // Redirects are not followed, so a 3xx answer fails the 2xx test below; for example a 301
        // throws "HTTP 301 for" plus the URL.
        connection.setInstanceFollowRedirects(false);

        int code = connection.getResponseCode();

        boolean success = 200 <= code && code < 300;

        if (success) {
            return connection;
        } else {
            String message = "HTTP " + connection.getResponseCode() + " for " + url;
            throw new IllegalStateException(message);
        }
    }

    /**
     * Hashes the file in 64 KiB chunks and returns 64 lowercase hex digits, comparable with the
     * lowercased manifest digest.
     */
    public static String sha256Hex(File file) throws IOException, NoSuchAlgorithmException {
        FileInputStream input = new FileInputStream(file);
        String hex;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[65536];
            while (true) {
                int read = input.read(buffer);
                if (read < 0) break;
                digest.update(buffer, 0, read);
            }
            StringBuilder builder = new StringBuilder();
            for (byte value : digest.digest()) {
                // %02x on a Byte adds 256 to negative values, so each byte gives exactly two
                // digits, for example -1 gives "ff".
                builder.append(String.format("%02x", value));
            }
            hex = builder.toString();
        } catch (Throwable error) {
            // On failure the stream and the error go to closeFinally before rethrowing; on success
            // the stream is closed below.
            LangUtils.closeFinally(input, error);
            throw error;
        }
        input.close();
        return hex;
    }

    /** SHA-256 hex digests of the package's signing certificates. */
    public static Set<String> signingCertHashes(PackageInfo info) throws IOException, NoSuchAlgorithmException {
        Signature[] signatures;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SigningInfo signingInfo = info.signingInfo;

            if (signingInfo != null) {
                // With several signers the APK content signers are used; otherwise the signing
                // history, which also holds earlier rotated certificates.
                if (signingInfo.hasMultipleSigners()) {
                    signatures = signingInfo.getApkContentsSigners();
                } else {
                    signatures = signingInfo.getSigningCertificateHistory();
                }
            } else {
                signatures = null;
            }
        } else {
            signatures = info.signatures;
        }

        // No signature data gives an empty set, which verifyApk rejects for the candidate.
        if (signatures == null) return EmptyItemSet.INSTANCE;

        ArrayList<String> certificates = new ArrayList<>(signatures.length);

        for (Signature signature : signatures) {
            byte[] encoded = signature.toByteArray();

            byte[] hashedCertificate = MessageDigest.getInstance("SHA-256").digest(encoded);

            StringBuilder builder = new StringBuilder();
            for (byte value : hashedCertificate) {
                builder.append(String.format("%02x", value));
            }
            String hexValue = builder.toString();

            certificates.add(hexValue);
        }

        // As a set, comparison ignores order and duplicate certificates collapse.
        return SetConversions.toSet(certificates);
    }

    /**
     * Maps a build to cache/updates/Mentor-<build>.apk, so build 8 gives Mentor-8.apk and a
     * repeated check finds the same file.
     */
    public final File apkFileFor(UpdateInfo u) {
        File cacheDir = activity.getCacheDir();
        File dir = new File(cacheDir, "updates");

        dir.mkdirs();

        String fileName = "Mentor-" + u.build + ".apk";

        File result = new File(dir, fileName);

        return result;
    }

    /** Runs only one check at a time; parallel callers get the current state. */
    public final void startCheck(boolean userInitiated) {
        try {
            if (busy) {
                // The state is copied through toString so userInitiated is not written into the
                // stored state.
                JSONObject resendState = new JSONObject(state.toString()).put("userInitiated", userInitiated);

                callback.onStateChanged(resendState);

                return;
            }

            busy = true;
            checkStartedMillis = System.currentTimeMillis();

            boolean noDownload = (downloaded == null);

            if (noDownload) {
                JSONObject checkingState = new JSONObject().put("state", "checking");

                reportState(checkingState, userInitiated);
            }

            CheckTask task = new CheckTask(this, userInitiated, (byte) 0);

            executor.execute(task);
        } catch (JSONException error) {
            // JSONException is rethrown unchecked; sneakyThrow never returns.
            throw sneakyThrow(error);
        }
    }

    /**
     * Returns the next state object, or null when the manifest's APK origin or its fields are
     * rejected.
     */
    public final JSONObject checkForUpdate() throws IOException, NoSuchAlgorithmException, JSONException {
        URL manifestUrl = new URL(AppConfig.updateManifestUrl);

        URLConnection rawConnection = openHttpConnection(manifestUrl);
        HttpURLConnection connection = (HttpURLConnection) rawConnection;

        InputStream stream = connection.getInputStream();

        Charset charset = TextCharsets.DEFAULT;
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
        String bodyText;
        try {
            bodyText = ReaderUtils.readText(reader);
        } catch (Throwable error) {
            LangUtils.closeFinally(reader, error);
            throw error;
        }
        reader.close();

        JSONObject json = new JSONObject(bodyText);

        String version = json.getString("version");
        int build = json.getInt("build");
        int minSdk = json.optInt("minSdk", 26);
        String url = json.getString("url");
        // Lowercased so the hex pattern below and the comparison with sha256Hex both accept
        // uppercase digests.
        String sha256 = json.getString("sha256").toLowerCase(Locale.ROOT);
        long size = json.getLong("size");

        JSONArray notesArray = json.optJSONArray("notes");

        List<String> notes;
        if (notesArray != null) {
            int noteCount = notesArray.length();

            notes = new ArrayList<>(noteCount);

            for (int i = 0; i < noteCount; i++) {
                String note = notesArray.getString(i);
                notes.add(note);
            }
        } else {
            notes = EmptyItemList.INSTANCE;
        }

        UpdateInfo info = new UpdateInfo(version, build, minSdk, url, sha256, size, notes);

        // The APK must come from the same origin as the manifest.
        URL apkUrl = new URL(url);

        boolean isHttps = apkUrl.getProtocol().equals("https");

        boolean sameHost = LangUtils.areEqual(apkUrl.getHost(), manifestUrl.getHost());

        // Example: a url on the manifest host but over http, or over https on another host, is
        // rejected.
        boolean trustedSource = isHttps && sameHost;

        if (!trustedSource) {
            RuntimeExceptionsKt.warn("APK must come from the manifest's host over https");

            return null;
        }

        String shaPattern = "[0-9a-f]{64}";

        boolean shaMatches = sha256.matches(shaPattern);

        // Announced size must lie between 1 and 300,000,000 bytes.
        boolean sizeValid = (1 <= size && size <= 300_000_000L);

        if (!shaMatches || !sizeValid) {
            RuntimeExceptionsKt.warn("malformed update.json");

            return null;
        }

        // Only builds above 7 count as newer, and a build needing a higher minSdk is skipped;
        // build 8 with minSdk 30 on SDK 29 reports up-to-date.
        boolean noUpdate = (build <= 7) || (minSdk > Build.VERSION.SDK_INT);

        if (noUpdate) {
            pending = null;
            downloaded = null;

            JSONObject upToDateState = new JSONObject().put("state", "up-to-date");

            return upToDateState;
        }

        pending = info;

        File cached = apkFileFor(info);

        // The hash is only computed when the length already matches; a cached file is reused only
        // if it also passes verifyApk.
        if (cached.exists() && cached.length() == size && sha256Hex(cached).equals(sha256)) {
            boolean ready;

            try {
                verifyApk(info, cached);
                ready = true;
            } catch (Throwable error) {
                // Any verification failure just falls through to the available state.
                ready = false;
            }

            if (ready) {
                downloaded = cached;

                JSONObject readyState = new JSONObject().put("state", "ready");

                JSONObject withInfo = putUpdateInfo(readyState, info);

                return withInfo;
            }
        }

        // Cleared so a cached file that failed any test is not treated as ready.
        downloaded = null;

        JSONObject availableState = new JSONObject().put("state", "available");

        JSONObject availableInfo = putUpdateInfo(availableState, info);

        return availableInfo;
    }

    /**
     * Streams the APK into target, throwing once the byte count exceeds the announced size; a
     * shorter body ends without an error here.
     */
    public final void downloadApk(UpdateInfo update, File target) throws IOException {
        String urlString = update.url;
        long expectedSize = update.size;

        URL url = new URL(urlString);
        InputStream input = openHttpConnection(url).getInputStream();

        try {
            FileOutputStream output = new FileOutputStream(target);

            try {
                byte[] buffer = new byte[65536];
                long done = 0L;

                long lastReport = 0L;

                while (true) {
                    int readCount = input.read(buffer);

                    if (readCount < 0) {
                        break;
                    } else {
                        // Reject a body larger than the size announced in update.json.
                        long nextTotal = done + readCount;

                        done = nextTotal;

                        // Checked before writing, so the chunk that crosses the limit is never
                        // stored; with 100,000 announced, two 64 KiB reads reach 131,072 and throw
                        // after one chunk is written.
                        boolean tooMuch = (done > expectedSize);

                        if (tooMuch) {
                            throw new IllegalArgumentException("larger than announced");
                        }

                        output.write(buffer, 0, readCount);

                        long now = System.currentTimeMillis();

                        long interval = (now - lastReport);

                        // lastReport starts at 0, so the first chunk always reports; later reports
                        // come at most about every 250 ms.
                        boolean reportDue = (interval > 250L);

                        if (reportDue) {
                            // Fraction of the announced size, for example 50,000 of 100,000 bytes
                            // gives 0.5.
                            double fraction = (double) done / expectedSize;

                            mainHandler.post(new ProgressRunnable(this, fraction, update));

                            lastReport = now;
                        }
                    }
                }
            } catch (Throwable error) {
                LangUtils.closeFinally(output, error);
                throw error;
            }

            output.close();
        } catch (Throwable error) {
            // Closes the input with the error attached, including errors from the output block
            // above.
            LangUtils.closeFinally(input, error);
            throw error;
        }

        input.close();
    }

    /**
     * Adds currentVersion and currentBuild to the passed object itself, since put returns the same
     * object, keeps it as state and sends the callback a copy with userInitiated.
     */
    public final void reportState(JSONObject state, boolean userInitiated) {
        try {
            JSONObject merged = state;

            JSONObject stateWithVersion = merged.put("currentVersion", "1.3.2");

            JSONObject stateWithBuild = stateWithVersion.put("currentBuild", 7);

            this.state = stateWithBuild;

            JSONObject reportedState = new JSONObject(state.toString()).put("userInitiated", userInitiated);

            callback.onStateChanged(reportedState);
        } catch (JSONException error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Checks that the APK is this app's package, carries the version code from update.json and is
     * signed with the installed app's certificates.
     */
    public final void verifyApk(UpdateInfo update, File candidate) throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException {

        PackageManager packageManager = activity.getPackageManager();

        int flags;
        boolean newApi = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P);

        if (newApi) {
            // Flags mirror the sources signingCertHashes reads: signing info from P on, signatures
            // before.
            flags = PackageManager.GET_SIGNING_CERTIFICATES;
        } else {
            flags = PackageManager.GET_SIGNATURES;
        }

        // A null result means the file could not be parsed as a package archive.
        PackageInfo candidateInfo = packageManager.getPackageArchiveInfo(candidate.getPath(), flags);

        if (candidateInfo == null) {
            String message = "not an APK";

            RuntimeExceptionsKt.error(message);
            throw new IllegalStateException(message);
        }

        // Installed app's own package info, whose certificates the candidate must match.
        PackageInfo currentInfo = packageManager.getPackageInfo(activity.getPackageName(), flags);

        boolean correctPackage = LangUtils.areEqual(candidateInfo.packageName, activity.getPackageName());

        boolean packageMatches = correctPackage;

        if (!packageMatches) {
            RuntimeExceptionsKt.warn("wrong package");
            throw new IllegalStateException("wrong package");
        }

        long versionCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = candidateInfo.getLongVersionCode();
        } else {
            versionCode = candidateInfo.versionCode;
        }

        // The int build widens to long, so build 8 matches only version code 8.
        boolean versionMatches = (versionCode == update.build);

        if (!versionMatches) {
            RuntimeExceptionsKt.warn("version code does not match update.json");

            throw new IllegalStateException("version code does not match update.json");
        }

        Set<String> candidateCerts = signingCertHashes(candidateInfo);
        Set<String> currentCerts = signingCertHashes(currentInfo);

        boolean hasCerts = !candidateCerts.isEmpty();

        boolean certsMatch = candidateCerts.equals(currentCerts);

        // An empty candidate set fails even when the installed set is also empty.
        boolean signatureValid = (hasCerts && certsMatch);

        if (!signatureValid) {
            RuntimeExceptionsKt.warn("signed with another certificate");
            throw new IllegalStateException("signed with another certificate");
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
