// Stand-in for the lifecycle library's ViewModelProvider.
package unnamed;

public class ViewModelStore {
    public final ViewModelContainer store;
    public final ViewModelFactory factory;
    public final EmptyExtras extras;

    public ViewModelStore(ViewModelContainer store, ViewModelFactory factory, EmptyExtras extras) {
        this.store = store;
        this.factory = factory;
        this.extras = extras;
    }

    /** The model kept under key, made by the factory on first use. */
    public ViewModelHolder get(ViewModelKey key, String name) {
        ViewModelHolder model = store.map.get(name);
        if (key.javaClass.isInstance(model)) return model;
        // extras are ignored; ViewModelProvider passes them to the factory.
        model = factory.create(key.javaClass);
        store.map.put(name, model);
        return model;
    }
}
