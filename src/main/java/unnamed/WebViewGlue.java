/*
 * Resolves the WebView support-library factory once per process: load finds the WebView's class
 * loader, calls the glue's static factory method and wraps the returned handler as a boundary,
 * from which the converter is derived. Other classes read the shared factory and its boundary, and
 * supportedFeatures tells them what the installed WebView offers.
 */
package unnamed;

import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * The support-library glue of the installed WebView, loaded once by reflection from the WebView
 * provider's class loader. A WebView without the glue gives a factory with no boundary and no
 * features.
 */
public final class WebViewGlue {
    static final String GLUE_CLASS = "org.chromium.support_lib_glue.SupportLibReflectionUtil";
    static final String GLUE_FACTORY_METHOD = "createWebViewProviderFactory";

    /**
     * Built in the static initializer, so the first use of WebViewGlue runs load; a
     * RuntimeException there surfaces as ExceptionInInitializerError.
     */
    public static final WebViewGlue factory = load();

    public final WebViewProviderFactoryBoundaryInterface boundary;
    /** The glue's WebkitToCompatConverterBoundaryInterface; null without the glue. */
    public final Object converter;

    WebViewGlue(WebViewProviderFactoryBoundaryInterface boundary) {
        this.boundary = boundary;
        // The converter is derived from the boundary, so both are null together.
        this.converter = boundary == null ? null : Reflection.castToBoundary(
                WebkitToCompatConverterBoundaryInterface.class, boundary.getWebkitToCompatConverter());
    }

    static WebViewGlue load() {
        try {
            // false skips static initialization of the glue class at lookup.
            Class<?> glue = Class.forName(GLUE_CLASS, false, webViewClassLoader());
            Method create = glue.getDeclaredMethod(GLUE_FACTORY_METHOD);
            // Static, no-argument method, so the receiver is null; the result must be an
            // InvocationHandler or the cast throws.
            InvocationHandler handler = (InvocationHandler) create.invoke(null);
            return new WebViewGlue(Reflection.castToBoundary(WebViewProviderFactoryBoundaryInterface.class, handler));
        } catch (ClassNotFoundException e) {
            return new WebViewGlue(null);
        } catch (ReflectiveOperationException e) {
            // A glue class that exists but cannot be called is not hidden; the error is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * API 28 and up name the loader; where none is named (and before API 28) the loader of the
     * WebView's provider factory is used.
     */
    static ClassLoader webViewClassLoader() throws ReflectiveOperationException {
        ClassLoader loader = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? WebView.getWebViewClassLoader() : null;
        if (loader == null) {
            // getFactory is not public, so it is made accessible first; the loader of the returned
            // factory object's class is used.
            Method getFactory = WebView.class.getDeclaredMethod("getFactory");
            getFactory.setAccessible(true);
            loader = getFactory.invoke(null).getClass().getClassLoader();
        }
        return loader;
    }

    public String[] supportedFeatures() {
        // Without the glue this is an empty array, so callers can test membership without a null
        // check.
        return boundary == null ? new String[0] : boundary.getSupportedFeatures();
    }
}
