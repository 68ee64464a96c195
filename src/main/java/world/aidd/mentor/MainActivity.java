/*
 * Hosts the whole app in one WebView and wires native pieces around it. onCreate builds the views,
 * themes the window and launch overlay from the saved theme_color, configures the WebView and
 * injects the bridge script with host info. It then loads the restored history, the last
 * restorable URL or the start URL. Intents carrying a path or an auth callback become pendingPath
 * and pendingAuthResult, which dispatchPendingActions emits through the bridge only after
 * onPageReady sets pageReady. The lifecycle methods pause and resume the WebView, persist the last
 * URL and cookies, run update checks, and register and release the network callback and the static
 * scan hook.
 */
package world.aidd.mentor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.json.JSONObject;

import unnamed.ActivityCallbacks;
import unnamed.ActivityConsumer;
import unnamed.ActivityListener;
import unnamed.ActivitySupplier;
import unnamed.AppConfig;
import unnamed.BackCallback;
import unnamed.BarStyle;
import unnamed.BaseActivity;
import unnamed.BoundaryInvocationHandler;
import unnamed.BridgeHandler;
import unnamed.CollectionUtils;
import unnamed.ColorMath;
import unnamed.Companion;
import unnamed.DarkModeDetector;
import unnamed.DispatchRunnable;
import unnamed.DownloadHandler;
import unnamed.EdgeToEdgeHelper;
import unnamed.EditorCallback;
import unnamed.EmojiLoadCallback;
import unnamed.Encodings;
import unnamed.FeatureSupport;
import unnamed.FocusNotifications;
import unnamed.InsetsCompat;
import unnamed.InsetsController30;
import unnamed.InsetsController35;
import unnamed.InsetsControllerLegacy;
import unnamed.Intrinsics;
import unnamed.JsBridge;
import unnamed.LaunchOverlay;
import unnamed.LazyValue;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.MainChromeClient;
import unnamed.MainWebViewClient;
import unnamed.MathUtils;
import unnamed.MultiTypeWrapper;
import unnamed.NetworkWatcher;
import unnamed.NoOpSettingsAdapter;
import unnamed.OverlayState;
import unnamed.PermissionChecker;
import unnamed.ResultBinder;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.Source;
import unnamed.SplashScreenApi31;
import unnamed.StringUtils;
import unnamed.TextIo;
import unnamed.UpdateChecker;
import unnamed.UpdaterTask;
import unnamed.UrlPolicy;
import unnamed.WebViewCompatHelper;
import unnamed.WebViewGlue;
import unnamed.WebViewProviderAdapter;

import world.aidd.mentor.scan.ScanActivity;

/** The whole app is one [android.webkit.WebView]. Native UI is only the launch view (and the
 *  overlay that may cover it). Bridge script: `host_bridge.js`. */
public final class MainActivity extends BaseActivity {

    /** Accepted shape of the OAuth `code` and `state` callback parameters. */
    public static final Companion AUTH_PARAM_PATTERN = new Companion("[A-Za-z0-9_-]{16,128}");
    /**
     * Allows 1 to 64 letters, digits or hyphens; for example "abc-123" fits, while "abc_123" does
     * not because underscore is outside the class.
     */
    public static final Companion ID_PATTERN = new Companion("[A-Za-z0-9-]{1,64}");

    /**
     * Set by onPageReady and never cleared here; until then dispatchPendingActions returns at once
     * and queued work stays queued.
     */
    public boolean pageReady;
    public JSONObject pendingAuthResult;
    /**
     * In-app path from the PATH extra, always starting with a single slash, waiting for
     * dispatchPendingActions.
     */
    public String pendingPath;
    /**
     * Kept so onDestroy can unregister the same callback that onCreate registered; it stays null
     * if onCreate failed before registration.
     */
    public NetworkWatcher networkCallback;

    /**
     * The shared preferences are created on the first getValue call, and later calls reuse them.
     */
    public final LazyValue preferencesProvider;
    public boolean refreshEnabled;
    /**
     * True between onStart and onStop.
     */
    public boolean inForeground;
    public WebView webView;
    public UpdateChecker updater;
    public FrameLayout rootView;
    public SwipeRefreshLayout refreshLayout;
    public LaunchOverlay overlay;
    public JsBridge bridge;

    public final LazyValue signInApiProvider;

    public int backStackDepth;
    public boolean errorShown;
    public boolean keyboardOpen;
    public ValueCallback filePathCallback;
    public boolean edgeToEdge;
    /**
     * Uptime in milliseconds when the activity object was constructed; uptime excludes deep sleep
     * and is unaffected by wall-clock changes.
     */
    public final long createdAtMillis = SystemClock.uptimeMillis();
    public String lastInsets = "";
    public final ActivityListener stopRefreshing = new ActivityListener(this, (byte) 1);
    public final ResultLauncher fileChooserLauncher;
    public final ResultLauncher notificationPermissionLauncher;
    public final ResultLauncher scanLauncher;
    public final ActivityConsumer scanBridge;

    /**
     * The result launchers and lazy providers are created in the constructor, so they exist before
     * any lifecycle callback runs.
     */
    public MainActivity() {
        this.preferencesProvider = new LazyValue(new ActivitySupplier(this, (byte) 3));
        ResultContract contract = new ResultContract((byte) 2);
        this.fileChooserLauncher = registerForResult(new ActivityCallbacks(this, (byte) 4), contract);
        ResultContract contract2 = new ResultContract((byte) 1);
        this.notificationPermissionLauncher = registerForResult(new Logger((byte) 11), contract2);
        ResultContract contract3 = new ResultContract((byte) 2);
        this.scanLauncher = registerForResult(new ActivityCallbacks(this, (byte) 5), contract3);
        this.scanBridge = new ActivityConsumer(this, (byte) 1);
        this.signInApiProvider = new LazyValue(new ActivitySupplier(this, (byte) 0));
    }

    /**
     * Chooses a light or dark palette for the pull-to-refresh spinner from the luminance of bg.
     * Above 0.5 it uses the organic surface and accent colours, otherwise the explore surface and
     * accent. It throws if called before onCreate assigns refreshLayout.
     */
    public final void applyRefreshColors(int bg) {
        boolean light = ColorMath.luminance(bg) > 0.5d;
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitialized("refresh");
            throw null;
        }
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getColor(light ? R.color.organic_surface : R.color.explore_surface));
        SwipeRefreshLayout swipeRefreshLayout2 = this.refreshLayout;
        if (swipeRefreshLayout2 != null) {
            swipeRefreshLayout2.setColorSchemeColors(getColor(light ? R.color.organic_accent : R.color.accent));
        } else {
            Intrinsics.throwUninitialized("refresh");
            throw null;
        }
    }

    /**
     * Delivers queued auth and navigation events to the page, auth first. A call made before
     * pageReady leaves both fields for the next call from handleIntent or onPageReady.
     */
    public final void dispatchPendingActions() {
        try {
            if (!this.pageReady) {
                return;
            }
            JSONObject authResult = this.pendingAuthResult;
            if (authResult != null) {
                JsBridge jsBridge = this.bridge;
                if (jsBridge != null) {
                    jsBridge.emit("mentorhost:auth-callback", authResult);
                } else {
                    Intrinsics.throwUninitialized("bridge");
                    throw null;
                }
            }
            // Cleared even when nothing was queued; an emit that throws skips this line, and the
            // result stays queued.
            this.pendingAuthResult = null;
            String path = this.pendingPath;
            if (path != null) {
                JsBridge jsBridge2 = this.bridge;
                if (jsBridge2 == null) {
                    Intrinsics.throwUninitialized("bridge");
                    throw null;
                }
                // Example: path "/lessons/3" reaches the page as {"path":"/lessons/3"}.
                jsBridge2.emit("mentorhost:navigate", new JSONObject().put("path", path));
            }
            this.pendingPath = null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final SharedPreferences getPreferences() {
        return (SharedPreferences) this.preferencesProvider.getValue();
    }

    /**
     * Resumes at the saved last_url only when UrlPolicy.isRestorable accepts it; a missing or
     * rejected value falls back to AppConfig.START_URL.
     */
    public final String getStartUrl() {
        String lastUrl = getPreferences().getString("last_url", null);
        if (lastUrl != null) {
            Uri uri = Uri.parse(lastUrl);
            String restored = UrlPolicy.isRestorable(uri) ? lastUrl : null;
            if (restored != null) {
                return restored;
            }
        }
        return AppConfig.START_URL;
    }

    /**
     * Reads two optional inputs from an intent, validates them, queues them and then tries to
     * deliver them at once. Invalid values are dropped silently, and a later valid value
     * overwrites an earlier queued one.
     */
    public final void handleIntent(Intent intent) {
        try {
            if (intent == null) {
                return;
            }
            String path = intent.getStringExtra("world.aidd.mentor.PATH");
            // Keeps only absolute in-app paths: "/courses" passes, while "courses" and the
            // scheme-relative "//host/x" become null.
            if (path != null && (!path.startsWith("/") || path.startsWith("//"))) {
                path = null;
            }
            if (path != null) {
                this.pendingPath = path;
            }
            Uri data = intent.getData();
            if (data != null) {
                Uri uri = null;
                if (Intrinsics.areEqual(data.getScheme(), "mentor") && Intrinsics.areEqual(data.getHost(), "auth") && Intrinsics.areEqual(data.getPath(), "/callback")) {
                    uri = data;
                }
                if (uri != null) {
                    String code = uri.getQueryParameter("code");
                    String state = uri.getQueryParameter("state");
                    // Both parameters must be present and fit AUTH_PARAM_PATTERN, which is 16 to
                    // 128 letters, digits, underscores or hyphens. A 10-character code is rejected
                    // and no auth result is queued.
                    if (code != null && state != null && AUTH_PARAM_PATTERN.matches(code) && AUTH_PARAM_PATTERN.matches(state)) {
                        this.pendingAuthResult = new JSONObject().put("code", code).put("state", state);
                    }
                }
            }
            dispatchPendingActions();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Marks the page ready and hides the launch overlay when its state is UPDATING or null. Any
     * other state leaves the overlay as it is. Queued actions are flushed in both cases.
     */
    public final void onPageReady() {
        this.pageReady = true;
        LaunchOverlay launchOverlay = this.overlay;
        if (launchOverlay == null) {
            Intrinsics.throwUninitialized("overlay");
            throw null;
        }
        OverlayState state = launchOverlay.state;
        if (state != OverlayState.UPDATING) {
            if (launchOverlay == null) {
                Intrinsics.throwUninitialized("overlay");
                throw null;
            }
            if (state != null) {
                dispatchPendingActions();
                return;
            }
        }
        if (launchOverlay == null) {
            Intrinsics.throwUninitialized("overlay");
            throw null;
        }
        launchOverlay.hide();
        dispatchPendingActions();
    }

    /**
     * Opens a link outside the WebView only for the listed schemes, and ignores any other scheme
     * without feedback. The BROWSABLE category limits the intent to activities that accept links
     * from a browser, and a toast reports when no such app exists.
     */
    public final void openExternalUrl(Uri uri) {
        if (!CollectionUtils.contains(ListUtils.listOf(new String[]{"http", "https", "mailto", "tel", "sms", "market", "geo"}), uri.getScheme())) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE));
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(this, R.string.no_app_for_link, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the overlay, then reloads when the current URL is an app URL. For a null or foreign
     * URL it loads the start URL instead, so a refresh on a foreign page returns into the app.
     */
    public final void refreshPage() {
        LaunchOverlay launchOverlay = this.overlay;
        if (launchOverlay == null) {
            Intrinsics.throwUninitialized("overlay");
            throw null;
        }
        launchOverlay.hide();
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitialized("web");
            throw null;
        }
        String url = webView.getUrl();
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri != null && UrlPolicy.isAppUrl(uri)) {
            WebView webView2 = this.webView;
            if (webView2 != null) {
                webView2.reload();
                return;
            } else {
                Intrinsics.throwUninitialized("web");
                throw null;
            }
        }
        WebView webView3 = this.webView;
        if (webView3 != null) {
            webView3.loadUrl(getStartUrl());
        } else {
            Intrinsics.throwUninitialized("web");
            throw null;
        }
    }

    /**
     * Paints the root and the launch overlay with color. It picks contrasting overlay text and the
     * system-bar appearance from the colour's luminance, using the same 0.5 threshold as
     * applyRefreshColors.
     */
    public final void applyThemeColor(int color) {
        FrameLayout frameLayout = this.rootView;
        if (frameLayout == null) {
            Intrinsics.throwUninitialized("root");
            throw null;
        }
        frameLayout.setBackgroundColor(color);
        LaunchOverlay launchOverlay = this.overlay;
        if (launchOverlay == null) {
            Intrinsics.throwUninitialized("overlay");
            throw null;
        }
        launchOverlay.container.setBackgroundColor(color);
        boolean light = ColorMath.luminance(color) > 0.5d;
        launchOverlay.titleView.setTextColor(light ? LaunchOverlay.DARK_TEXT_COLOR : Color.parseColor("#F1F1F5"));
        launchOverlay.subtitleView.setTextColor(Color.parseColor(light ? "#6D5A4A" : "#9697A2"));
        // Guarded so a call before refreshLayout is assigned skips the spinner instead of throwing
        // inside applyRefreshColors.
        if (this.refreshLayout != null) {
            applyRefreshColors(color);
        }
        boolean lightBars = ColorMath.luminance(color) > 0.5d;
        Window window = getWindow();
        if (this.rootView == null) {
            Intrinsics.throwUninitialized("root");
            throw null;
        }
        int sdk = Build.VERSION.SDK_INT;
        EmojiLoadCallback controller;
        // Selects an insets controller by API level: one for 35 and up, one for 30 to 34, and one
        // below 30. lightBars true asks for the light appearance on both the status and navigation
        // bars.
        if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            controller = new InsetsController35(window);
        } else if (sdk >= Build.VERSION_CODES.R) {
            controller = new InsetsController30(window);
        } else {
            controller = new InsetsControllerLegacy(window);
        }
        controller.setLightStatusBars(lightBars);
        controller.setLightNavigationBars(lightBars);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        newConfig.getClass();
        super.onConfigurationChanged(newConfig);
        WebView webView = this.webView;
        if (webView != null) {
            // Follows the system font scale but clamps WebView text zoom to 85..130 percent: a
            // fontScale of 2.0 gives 200 and is cut to 130, and 0.5 gives 50 and is raised to 85.
            webView.getSettings().setTextZoom(MathUtils.clamp((int) (newConfig.fontScale * 100), 85, 130));
        } else {
            Intrinsics.throwUninitialized("web");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            int sdk = Build.VERSION.SDK_INT;
            // Uses the API 31 splash implementation on S and later and the fallback before that.
            // It is installed before super.onCreate, and its keep-on-screen condition is set after
            // it.
            ResultBinder splashScreen = sdk >= Build.VERSION_CODES.S ? new SplashScreenApi31(this) : new ResultBinder(this);
            splashScreen.install();
            super.onCreate(savedInstanceState);
            splashScreen.setKeepOnScreenCondition(new ActivityCallbacks(this, (byte) 0));
            EdgeToEdgeHelper.enable(this, new BarStyle(new DarkModeDetector()), new BarStyle(new DarkModeDetector()));
            setContentView(R.layout.activity_main);
            // Each getClass call on a lookup result throws at once if the layout lacks that id,
            // instead of failing later on a null view.
            View viewById = findViewById(R.id.root);
            viewById.getClass();
            this.rootView = (FrameLayout) viewById;
            View viewById2 = findViewById(R.id.web);
            viewById2.getClass();
            this.webView = (WebView) viewById2;
            View viewById3 = findViewById(R.id.refresh);
            viewById3.getClass();
            this.refreshLayout = (SwipeRefreshLayout) viewById3;
            View viewById4 = findViewById(R.id.overlay);
            viewById4.getClass();
            LinearLayout overlayView = (LinearLayout) viewById4;
            ActivitySupplier overlayAction = new ActivitySupplier(this, (byte) 1);
            this.overlay = new LaunchOverlay(overlayView, overlayAction);
            FrameLayout frameLayout = this.rootView;
            if (frameLayout == null) {
                Intrinsics.throwUninitialized("root");
                throw null;
            }
            ActivityCallbacks insetsListener = new ActivityCallbacks(this, (byte) 1);
            InsetsCompat.setInsetsListener(frameLayout, insetsListener);
            // Restores the saved theme_color, or R.color.explore_bg when none is stored.
            // refreshLayout is already assigned here, so the spinner colours are set too.
            applyThemeColor(getPreferences().getInt("theme_color", getColor(R.color.explore_bg)));
            // Prefer the highest refresh rate available at the current resolution.
            Window window = getWindow();
            window.getClass();
            Display display;
            // The display comes from the window context on API 30 and later, and from the window
            // manager's default display before that.
            if (sdk >= Build.VERSION_CODES.R) {
                display = window.getContext().getDisplay();
            } else {
                display = window.getWindowManager().getDefaultDisplay();
            }
            if (display != null) {
                Display.Mode currentMode = display.getMode();
                Display.Mode[] supportedModes = display.getSupportedModes();
                supportedModes.getClass();
                // Only modes with the current physical resolution are candidates, so the change
                // below never switches resolution.
                ArrayList<Display.Mode> sameSizeModes = new ArrayList<>();
                for (Display.Mode candidate : supportedModes) {
                    if (candidate.getPhysicalWidth() == currentMode.getPhysicalWidth()
                            && candidate.getPhysicalHeight() == currentMode.getPhysicalHeight()) {
                        sameSizeModes.add(candidate);
                    }
                }
                Iterator<Display.Mode> iterator = sameSizeModes.iterator();
                Display.Mode fastestMode;
                if (!iterator.hasNext()) {
                    fastestMode = null;
                } else {
                    // Linear search for the highest refresh rate; Float.compare < 0 keeps the
                    // first of equal rates. Example: 60, 120 and 90 Hz modes at 1080x2400 end with
                    // the 120 Hz mode.
                    fastestMode = iterator.next();
                    if (iterator.hasNext()) {
                        float refreshRate = fastestMode.getRefreshRate();
                        do {
                            Display.Mode next = iterator.next();
                            float nextRefreshRate = next.getRefreshRate();
                            if (Float.compare(refreshRate, nextRefreshRate) < 0) {
                                fastestMode = next;
                                refreshRate = nextRefreshRate;
                            }
                        } while (iterator.hasNext());
                    }
                }
                // Nothing is written when there is no candidate or the current mode is already the
                // fastest.
                if (fastestMode != null && fastestMode.getModeId() != currentMode.getModeId()) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.preferredDisplayModeId = fastestMode.getModeId();
                    window.setAttributes(attributes);
                }
            }
            // The setting is static, so remote debugging of web contents is off for every WebView
            // in the process.
            WebView.setWebContentsDebuggingEnabled(false);
            WebView webView = this.webView;
            if (webView == null) {
                Intrinsics.throwUninitialized("web");
                throw null;
            }
            // Transparent so the root background set by applyThemeColor shows through before the
            // page paints.
            webView.setBackgroundColor(Color.TRANSPARENT);
            WebView webView2 = this.webView;
            if (webView2 == null) {
                Intrinsics.throwUninitialized("web");
                throw null;
            }
            WebSettings settings = webView2.getSettings();
            // JavaScript and DOM storage are on for the web app, while file and content URL access
            // and extra windows are off.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setMediaPlaybackRequiresUserGesture(true);
            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(false);
            settings.setSupportMultipleWindows(false);
            // An HTTPS page never loads HTTP subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            Configuration configuration = getResources().getConfiguration();
            configuration.getClass();
            settings.setTextZoom(MathUtils.clamp((int) (configuration.fontScale * 100), 85, 130));
            // Appends an app tag to the default user agent rather than replacing it.
            settings.setUserAgentString(settings.getUserAgentString() + " MentorAndroid/1.3.2");
            // Each androidx.webkit feature is checked before use, since the compat calls below
            // throw UnsupportedOperationException when the WebView lacks the feature.
            if (FeatureSupport.isSupported("OFF_SCREEN_PRERASTER")) {
                WebView webView3 = this.webView;
                if (webView3 == null) {
                    Intrinsics.throwUninitialized("web");
                    throw null;
                }
                webView3.getSettings().setOffscreenPreRaster(true);
            }
            if (FeatureSupport.isSupported("ALGORITHMIC_DARKENING")) {
                WebView webView4 = this.webView;
                if (webView4 == null) {
                    Intrinsics.throwUninitialized("web");
                    throw null;
                }
                WebSettings settings2 = webView4.getSettings();
                if (!FeatureSupport.ALGORITHMIC_DARKENING.isSupportedByWebView()) {
                    throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                }
                DispatchRunnable darkening;
                try {
                    // Converts the framework settings to the boundary interface so the darkening
                    // call can reach the WebView provider.
                    WebSettingsBoundaryInterface settingsBoundary = (WebSettingsBoundaryInterface) PermissionChecker.castTo(WebSettingsBoundaryInterface.class,
                            ((WebkitToCompatConverterBoundaryInterface) WebViewGlue.factory.converter).convertSettings(settings2));
                    darkening = new DispatchRunnable(settingsBoundary, (byte) 25);
                } catch (ClassCastException e) {
                    // A failed conversion is tolerated only on API 30 with a settings wrapper
                    // class. There the darkening call becomes a no-op; in every other case the
                    // exception propagates.
                    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.R || !"android.webkit.WebSettingsWrapper".equals(settings2.getClass().getCanonicalName())) {
                        throw e;
                    }
                    Log.e("WebSettingsCompat", "Error converting WebSettings to Chrome implementation. All AndroidX method calls on this WebSettings instance will be no-op calls. See https://crbug.com/388824130 for more info.", e);
                    darkening = new NoOpSettingsAdapter(null, (byte) 25);
                }
                darkening.allowAlgorithmicDarkening();
            }
            CookieManager cookieManager = CookieManager.getInstance();
            WebView webViewForCookies = this.webView;
            if (webViewForCookies == null) {
                Intrinsics.throwUninitialized("web");
                throw null;
            }
            // Third-party cookies are refused for this WebView.
            cookieManager.setAcceptThirdPartyCookies(webViewForCookies, false);
            WebView webView5 = this.webView;
            if (webView5 == null) {
                Intrinsics.throwUninitialized("web");
                throw null;
            }
            // The bridge is stored in the field before the script is prepared, so the message
            // listener and dispatchPendingActions can reach it.
            JsBridge jsBridge = new JsBridge(webView5, new BridgeHandler(this));
            this.bridge = jsBridge;
            // Reads host_bridge.js fully as UTF-8. On a read error the reader is closed with that
            // error attached before it propagates; on success it is closed right after reading.
            InputStream scriptInput = getAssets().open("host_bridge.js");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(scriptInput, Encodings.UTF_8), 8192);
            String text;
            try {
                text = TextIo.readText(bufferedReader);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    Intrinsics.closeFinally(bufferedReader, th);
                }
            }
            bufferedReader.close();
            // This JSON replaces the __MENTOR_HOST_INFO__ placeholder and gives the script the
            // platform, app version, build and bridge version.
            String hostInfo = new JSONObject().put("platform", "android").put("appVersion", "1.3.2").put("appBuild", 7).put("bridgeVersion", 1).toString();
            String bridgeScript = StringUtils.replace(text, "__MENTOR_HOST_INFO__", hostInfo);
            // Registers a listener named MentorAndroid whose messages go to the bridge, but only
            // for pages from AppConfig.ALLOWED_ORIGINS.
            if (FeatureSupport.isSupported("WEB_MESSAGE_LISTENER")) {
                AbstractCollection allowedOrigins = AppConfig.ALLOWED_ORIGINS;
                EditorCallback messageCallback = new EditorCallback(jsBridge, (byte) 3);
                if (!FeatureSupport.WEB_MESSAGE_LISTENER.isSupportedByWebView()) {
                    throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                }
                WebViewProviderAdapter provider = WebViewCompatHelper.getProvider(webView5);
                String[] origins = (String[]) allowedOrigins.toArray(new String[0]);
                WebViewProviderBoundaryInterface providerBoundary = provider.boundary;
                MultiTypeWrapper listener = new MultiTypeWrapper(messageCallback, (byte) 0);
                providerBoundary.addWebMessageListener("MentorAndroid", origins, new BoundaryInvocationHandler(listener));
            }
            // With document-start support, the script is registered to run at the start of each
            // page from the allowed origins. Otherwise it is only stored in jsBridge.script and is
            // not registered with the WebView.
            if (FeatureSupport.isSupported("DOCUMENT_START_SCRIPT")) {
                AbstractCollection allowedOrigins = AppConfig.ALLOWED_ORIGINS;
                if (!FeatureSupport.DOCUMENT_START_SCRIPT.isSupportedByWebView()) {
                    throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                }
                WebViewProviderAdapter provider = WebViewCompatHelper.getProvider(webView5);
                String[] origins = (String[]) allowedOrigins.toArray(new String[0]);
                PermissionChecker.castTo(ScriptHandlerBoundaryInterface.class,
                        provider.boundary.addDocumentStartJavaScript(bridgeScript, origins));
            } else {
                jsBridge.script = bridgeScript;
            }
            WebView webView9 = this.webView;
            if (webView9 == null) {
                Intrinsics.throwUninitialized("web");
                throw null;
            }
            webView9.setWebViewClient(new MainWebViewClient(this));
            WebView webView10 = this.webView;
            if (webView10 == null) {
                Intrinsics.throwUninitialized("web");
                throw null;
            }
            webView10.setWebChromeClient(new MainChromeClient(this));
            WebView webView11 = this.webView;
            if (webView11 == null) {
                Intrinsics.throwUninitialized("web");
                throw null;
            }
            webView11.setDownloadListener(new DownloadHandler(this));
            SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
            if (swipeRefreshLayout == null) {
                Intrinsics.throwUninitialized("refresh");
                throw null;
            }
            // Pull-to-refresh starts disabled.
            swipeRefreshLayout.setEnabled(false);
            SwipeRefreshLayout swipeRefreshLayout2 = this.refreshLayout;
            if (swipeRefreshLayout2 == null) {
                Intrinsics.throwUninitialized("refresh");
                throw null;
            }
            swipeRefreshLayout2.setOnChildScrollUpCallback(new ActivityCallbacks(this, (byte) 2));
            SwipeRefreshLayout swipeRefreshLayout3 = this.refreshLayout;
            if (swipeRefreshLayout3 == null) {
                Intrinsics.throwUninitialized("refresh");
                throw null;
            }
            swipeRefreshLayout3.setOnRefreshListener(new ActivityCallbacks(this, (byte) 3));
            // The spinner colours are set again from the same saved theme_color.
            applyRefreshColors(getPreferences().getInt("theme_color", getColor(R.color.explore_bg)));
            ActivitySupplier foregroundCheck = new ActivitySupplier(this, (byte) 2);
            ActivityConsumer updateStateListener = new ActivityConsumer(this, (byte) 0);
            UpdateChecker updateChecker = new UpdateChecker(this, foregroundCheck, updateStateListener);
            this.updater = updateChecker;
            // One updater task runs on the checker's executor right away, and another is posted to
            // the main thread after 8000 ms, eight seconds.
            updateChecker.executor.execute(new UpdaterTask(updateChecker, (byte) 1));
            updateChecker.mainHandler.postDelayed(new UpdaterTask(updateChecker, (byte) 0), 8000L);
            ((Source) backDispatcher.getValue()).addCallback(new BackCallback(this), this);
            WebBackForwardList restoredHistory;
            // restoreState returns null when it cannot restore history, so a fresh start or a
            // failed restore loads the start URL instead.
            if (savedInstanceState != null) {
                WebView webView12 = this.webView;
                if (webView12 == null) {
                    Intrinsics.throwUninitialized("web");
                    throw null;
                }
                restoredHistory = webView12.restoreState(savedInstanceState);
            } else {
                restoredHistory = null;
            }
            if (restoredHistory == null) {
                WebView webView13 = this.webView;
                if (webView13 == null) {
                    Intrinsics.throwUninitialized("web");
                    throw null;
                }
                webView13.loadUrl(getStartUrl());
            }
            // The launch intent is handled after loading begins. Its actions stay queued until
            // onPageReady, because pageReady is still false.
            handleIntent(getIntent());
            NetworkWatcher networkWatcher = new NetworkWatcher(this);
            // Default-network changes go to NetworkWatcher until onDestroy unregisters it.
            getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkWatcher);
            this.networkCallback = networkWatcher;
            // Publishes this activity's scanBridge in a static field of ScanActivity; onDestroy
            // removes it.
            ScanActivity.scanBridge = this.scanBridge;
        } catch (Throwable th) {
            // Any failure, including an IOException from the asset read, is rethrown unchecked.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the static hook only if it still holds this instance's bridge, so a newer
        // activity that replaced it keeps its own.
        if (ScanActivity.scanBridge == this.scanBridge) {
            ScanActivity.scanBridge = null;
        }
        NetworkWatcher networkWatcher = this.networkCallback;
        if (networkWatcher != null) {
            getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkWatcher);
        }
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitialized("web");
            throw null;
        }
        // The WebView is destroyed before super.onDestroy runs.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // A new intent while the activity is running queues its path or auth result, and delivers
        // it at once if the page is already ready.
        intent.getClass();
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.getClass();
        super.onSaveInstanceState(outState);
        WebView webView = this.webView;
        if (webView != null) {
            // Saves the WebView history into the bundle so onCreate can pass it to restoreState
            // after recreation.
            webView.saveState(outState);
        } else {
            Intrinsics.throwUninitialized("web");
            throw null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.inForeground = true;
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitialized("web");
            throw null;
        }
        // Resumes the WebView and the process-wide JavaScript timers that onStop may have paused.
        webView.onResume();
        WebView webView2 = this.webView;
        if (webView2 == null) {
            Intrinsics.throwUninitialized("web");
            throw null;
        }
        webView2.resumeTimers();
        UpdateChecker updateChecker = this.updater;
        if (updateChecker == null) {
            Intrinsics.throwUninitialized("updater");
            throw null;
        }
        long lastCheckStarted = updateChecker.checkStartedMillis;
        // 21600000 ms is 6 hours. A new check starts only if one has started before
        // (lastCheckStarted > 0) and that was over 6 hours ago.
        if (lastCheckStarted > 0 && System.currentTimeMillis() - lastCheckStarted > 21600000L) {
            updateChecker.startCheck(false);
        }
    }

    @Override
    public final void onStop() {
        this.inForeground = false;
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitialized("web");
            throw null;
        }
        // Persists the current URL as last_url only when it is restorable, so getStartUrl can
        // resume there; apply writes in the background.
        String url = webView.getUrl();
        if (url != null) {
            Uri uri = Uri.parse(url);
            String restorable = UrlPolicy.isRestorable(uri) ? url : null;
            if (restorable != null) {
                SharedPreferences preferences = getPreferences();
                preferences.getClass();
                SharedPreferences.Editor editor = preferences.edit();
                editor.getClass();
                editor.putString("last_url", restorable);
                editor.apply();
            }
        }
        // Writes pending cookies to storage so they persist if the process ends while stopped.
        CookieManager.getInstance().flush();
        WebView webView2 = this.webView;
        if (webView2 == null) {
            Intrinsics.throwUninitialized("web");
            throw null;
        }
        webView2.onPause();
        // pauseTimers stops JavaScript timers for every WebView in the process, so it is skipped
        // while any live activity (FocusNotifications.active) is running.
        if (FocusNotifications.active.isEmpty()) {
            WebView webView3 = this.webView;
            if (webView3 == null) {
                Intrinsics.throwUninitialized("web");
                throw null;
            }
            webView3.pauseTimers();
        }
        super.onStop();
    }

    /** Rethrows checked exceptions from methods that cannot declare them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so any Throwable is thrown without a throws clause.
        // The RuntimeException return type only lets callers write throw sneakyThrow(th); nothing
        // is ever returned.
        throw (T) thrown;
    }
}
