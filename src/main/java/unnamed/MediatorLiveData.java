/*
 * Exposes a value that is the constructor's initial value until setSource runs, and from then on
 * whatever the current source reports. observers maps sources to ObserverWrappers. onActive plugs
 * every wrapper, and onInactive unplugs each one from its source, so sources are listened to only
 * while this holder is active. setSource removes and unplugs the previous source's wrapper before
 * switching, then passes a PairedTask for the new source to LangUtils.runTask.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MediatorLiveData extends ResultProcessor {
    public ResultDispatcher source;
    public SafeIterableMap observers;
    /**
     * value and initialValue both keep the constructor argument. getValue returns it only while
     * source is null.
     */
    public final Object value;
    public final Logger mapper;
    public final Object initialValue;

    public MediatorLiveData(Object initialValue) {
        this.observers = new SafeIterableMap();
        Logger mapper = new Logger((byte) 19);
        this.value = initialValue;
        this.mapper = mapper;
        this.initialValue = initialValue;
    }

    @Override
    public final Object getValue() {
        ResultDispatcher source = this.source;
        if (source == null) {
           return this.value;
        } else {
            Object sourceValue = source.getValue();
            this.mapper.getClass();
            // The source's value is returned unchanged.
            return sourceValue;
        }
    }

    @Override
    public final void onInactive() {
        Iterator iterator = this.observers.iterator();
        while(true) {
            MapIterator iter = (MapIterator) iterator;
            if (!iter.hasNext()) {
                return;
            }

            Map.Entry entry = (Map.Entry) iter.next();
            ObserverWrapper wrapper = (ObserverWrapper) entry.getValue();
            wrapper.source.unplug(wrapper);
        }
    }

    @Override
    public final void onActive() {
        Iterator iterator = this.observers.iterator();
        while(true) {
            MapIterator iter = (MapIterator) iterator;
            if (!iter.hasNext()) {
                return;
            }

            Map.Entry entry = (Map.Entry) iter.next();
            ObserverWrapper wrapper = (ObserverWrapper) entry.getValue();
            wrapper.plug();
        }
    }

    public final void setSource(ResultProcessor source) {
        // getClass() makes a null source fail with a NullPointerException before any state is
        // touched.
        source.getClass();
        if (this.source != null) {
            ResultDispatcher removed = this.source;
            // The previous source's wrapper is taken out of observers and unplugged before the
            // new source replaces it.
            ObserverWrapper removedWrapper = (ObserverWrapper) this.observers.remove(removed);
            if (removedWrapper != null) {
                removedWrapper.source.unplug(removedWrapper);
            }
        }

        this.source = source;
        // The new source is handed, together with this holder, to runTask as a PairedTask of kind
        // 23.
        LangUtils.runTask(new PairedTask(this, source, (byte) 23));
    }
}
