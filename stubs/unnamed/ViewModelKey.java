// Stand-in for the language runtime's class reference used as a ViewModel key.
package unnamed;

public class ViewModelKey {
    public final Class javaClass;

    public ViewModelKey(Class javaClass) {
        this.javaClass = javaClass;
    }
}
