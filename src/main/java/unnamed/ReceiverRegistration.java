package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

/**
 * Shared base for a broadcast-receiver registration, a cache of wrapped
 * menu items and a description builder. The two fields hold different
 * objects depending on the constructor used.
 */
public abstract class ReceiverRegistration {

    public Object receiver;
    public Object host;

    public ReceiverRegistration(Host source) {
        this.receiver = source;
        this.host = new JsBridge(source);
    }

    public ReceiverRegistration(Context context) {
        this.receiver = context;
    }

    public ReceiverRegistration(ContextHost host) {
        this.host = host;
    }

    public abstract IntentFilter createIntentFilter();

    public abstract int getMinVersion();

    public abstract void onReceive();

    /**
     * Unregisters first, so at most one registration is active, and an empty filter leaves none.
     * Needs host to be a ContextHost and receiver to be null or an InnerReceiver, as after the
     * ContextHost constructor.
     */
    public void register() {
        unregister();
        IntentFilter intentFilter = createIntentFilter();
        if (intentFilter.countActions() == 0) return;
        InnerReceiver receiver = (InnerReceiver) this.receiver;
        if (receiver == null) {
            receiver = new InnerReceiver(this);
            this.receiver = receiver;
        }
        ((ContextHost) host).context.registerReceiver(receiver, intentFilter);
    }

    /** Unregisters the current receiver, if any; an already unregistered one is ignored. */
    public void unregister() {
        InnerReceiver current = (InnerReceiver) receiver;
        if (current == null) return;
        try {
            ((ContextHost) host).context.unregisterReceiver(current);
        } catch (IllegalArgumentException swallowed) {}
        // Cleared even when the platform rejected the call, so the next register starts fresh.
        receiver = null;
    }

    /** Returns a cached wrapper for native menu items; other items are returned as is. */
    public MenuItem wrapMenuItem(MenuItem item) {
        if (item instanceof NativeMenuItem) {
            NativeMenuItem nativeItem = (NativeMenuItem) item;
            ItemMap menuItemMap = (ItemMap) host;
            if (menuItemMap == null) {
                menuItemMap = new ItemMap();
                host = menuItemMap;
            }
            MenuItem wrapper = (MenuItem) menuItemMap.get(nativeItem);
            if (wrapper == null) {
                wrapper = new MenuItemWrapper((Context) receiver, nativeItem);
                ((ItemMap) host).put(nativeItem, wrapper);
            }
            return wrapper;
        }
        return item;
    }

    /**
     * Needs host to be a JsBridge, as after the Host constructor.
     */
    public String buildDescription() throws BridgeException, EncodeException {
        StringBuilder simpleDescription = new StringBuilder();
        return ((JsBridge) host).encode(simpleDescription, 5);
    }
}
