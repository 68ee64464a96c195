// Stand-in for the language runtime's class reference factory.
package unnamed;

public final class ViewModelKeys {
    public static ViewModelKey of(Class cls) {
        return new ViewModelKey(cls);
    }
}
