// Stand-in for the system WebView's support-library glue (the WebView provider that androidx.webkit loads by reflection), which Robolectric lacks.
package org.chromium.support_lib_glue;

import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface.WebMessagePayloadType;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.chromium.support_lib_boundary.util.Features;

/**
 * The glue's entry point, found by its class name in the WebView provider's class loader. It
 * reports the features in `features`, records each WebView's document-start scripts and web
 * message listeners, and lets a run post a page message to a registered listener
 * ({@link Provider#postMessage}). Calls reach the stand-in objects through {@link Glue}: a
 * boundary method the stand-in does not serve throws UnsupportedOperationException.
 */
public final class SupportLibReflectionUtil {
    /** The features reported to the app; a run may replace them before the app asks. */
    public static String[] features = {Features.WEB_MESSAGE_LISTENER, Features.DOCUMENT_START_SCRIPT,
            Features.ALGORITHMIC_DARKENING, Features.OFF_SCREEN_PRERASTER,
            Features.WEB_MESSAGE_GET_MESSAGE_PAYLOAD, Features.WEB_MESSAGE_ARRAY_BUFFER};

    static final Map<WebView, Provider> providers = new WeakHashMap<>();
    static final Map<WebSettings, Settings> settings = new WeakHashMap<>();

    public static InvocationHandler createWebViewProviderFactory() {
        return new Glue(new Factory());
    }

    /** The provider of `view`, made on first use. */
    public static Provider providerOf(WebView view) {
        Provider provider = providers.get(view);
        if (provider == null) {
            provider = new Provider(view);
            providers.put(view, provider);
        }
        return provider;
    }

    /** The support-library side of `webSettings`, made on first use. */
    public static Settings settingsOf(WebSettings webSettings) {
        Settings result = settings.get(webSettings);
        if (result == null) {
            result = new Settings();
            settings.put(webSettings, result);
        }
        return result;
    }

    /** Calls the delegate's public method with the boundary method's name and parameter types. */
    public static final class Glue implements InvocationHandler {
        public final Object delegate;

        public Glue(Object delegate) {
            this.delegate = delegate;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Method target;
            try {
                target = delegate.getClass().getMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                throw new UnsupportedOperationException("The stand-in WebView provider does not serve " + method);
            }
            try {
                return target.invoke(delegate, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
    }

    /** WebViewProviderFactoryBoundaryInterface. */
    public static final class Factory {
        public InvocationHandler createWebView(WebView view) {
            return new Glue(providerOf(view));
        }

        public InvocationHandler getWebkitToCompatConverter() {
            return new Glue(new Converter());
        }

        public String[] getSupportedFeatures() {
            return features.clone();
        }
    }

    /** WebkitToCompatConverterBoundaryInterface. */
    public static final class Converter {
        public InvocationHandler convertSettings(WebSettings webSettings) {
            return new Glue(settingsOf(webSettings));
        }
    }

    /** WebSettingsBoundaryInterface: the settings the WebView has no framework method for. */
    public static final class Settings {
        public boolean algorithmicDarkeningAllowed;

        public void setAlgorithmicDarkeningAllowed(boolean allow) {
            // Only stored; nothing is darkened, unlike a real WebView.
            algorithmicDarkeningAllowed = allow;
        }

        public boolean getAlgorithmicDarkeningAllowed() {
            return algorithmicDarkeningAllowed;
        }
    }

    /** WebViewProviderBoundaryInterface of one WebView. */
    public static final class Provider {
        public final WebView webView;
        public final List<Script> scripts = new ArrayList<>();
        public final Map<String, Listener> listeners = new LinkedHashMap<>();

        Provider(WebView webView) {
            this.webView = webView;
        }

        public InvocationHandler addDocumentStartJavaScript(String script, String[] allowedOriginRules) {
            // The script is only recorded and never run; a real WebView injects it at the start of
            // each matching document.
            Script added = new Script(script, allowedOriginRules);
            scripts.add(added);
            return new Glue(added);
        }

        public void addWebMessageListener(String name, String[] allowedOriginRules, InvocationHandler listener) {
            if (listeners.containsKey(name)) {
                throw new IllegalArgumentException(name + " is already registered");
            }
            // Origin rules are stored unchecked; a real WebView rejects a malformed rule with
            // IllegalArgumentException.
            listeners.put(name, new Listener(allowedOriginRules, listener));
        }

        public void removeWebMessageListener(String name) {
            listeners.remove(name);
        }

        /**
         * Posts `message` as the page would through the object named `name`, from a frame of
         * `origin`, to the app's listener, on the calling thread. Throws when no listener has
         * that name.
         */
        public void postMessage(String name, Uri origin, boolean isMainFrame, PageReplyProxy replyProxy, Message message) {
            Listener listener = listeners.get(name);
            if (listener == null) {
                throw new IllegalStateException("No web message listener named " + name);
            }
            WebMessageListenerBoundaryInterface app = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                    WebMessageListenerBoundaryInterface.class, listener.handler);
            app.onPostMessage(webView, new Glue(message), origin, isMainFrame, new Glue(replyProxy));
        }

        /** Posts a string message from a new frame of `origin`; returns that frame's reply proxy. */
        public PageReplyProxy postMessage(String name, String origin, boolean isMainFrame, String data) {
            PageReplyProxy replyProxy = new PageReplyProxy();
            postMessage(name, Uri.parse(origin), isMainFrame, replyProxy, new Message(data));
            return replyProxy;
        }
    }

    /** A document-start script and the origin rules it runs on (ScriptHandlerBoundaryInterface). */
    public static final class Script {
        public final String script;
        public final String[] allowedOriginRules;
        public boolean removed;

        Script(String script, String[] allowedOriginRules) {
            this.script = script;
            this.allowedOriginRules = allowedOriginRules;
        }

        public void remove() {
            removed = true;
        }
    }

    /** A registered web message listener: its origin rules and the app's handler. */
    public static final class Listener {
        public final String[] allowedOriginRules;
        public final InvocationHandler handler;

        Listener(String[] allowedOriginRules, InvocationHandler handler) {
            this.allowedOriginRules = allowedOriginRules;
            this.handler = handler;
        }
    }

    /** A page message: WebMessageBoundaryInterface and its WebMessagePayloadBoundaryInterface. */
    public static final class Message {
        public final String data;
        public final byte[] bytes;

        public Message(String data) {
            this.data = data;
            this.bytes = null;
        }

        public Message(byte[] bytes) {
            this.data = null;
            this.bytes = bytes;
        }

        public String getData() {
            return data;
        }

        public InvocationHandler getMessagePayload() {
            return new Glue(this);
        }

        public InvocationHandler[] getPorts() {
            return new InvocationHandler[0];
        }

        public String[] getSupportedFeatures() {
            return features.clone();
        }

        public int getType() {
            return bytes == null ? WebMessagePayloadType.TYPE_STRING : WebMessagePayloadType.TYPE_ARRAY_BUFFER;
        }

        public String getAsString() {
            return data;
        }

        public byte[] getAsArrayBuffer() {
            return bytes;
        }
    }

    /** The page frame's reply proxy (JsReplyProxyBoundaryInterface): records what the app posts back. */
    public static final class PageReplyProxy {
        public final List<String> replies = new ArrayList<>();
        public Object peer;

        public Object getOrCreatePeer(Callable<Object> create) throws Exception {
            if (peer == null) {
                peer = create.call();
            }
            return peer;
        }

        public void postMessage(String message) {
            // Replies are kept in replies rather than delivered to any page.
            replies.add(message);
        }
    }
}
