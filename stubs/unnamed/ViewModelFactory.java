// Stand-in for the lifecycle library's ViewModelProvider.Factory.
package unnamed;

/**
 * Builds the model reflectively through its no-argument constructor and wraps any reflective
 * failure in a RuntimeException.
 */
public class ViewModelFactory {
    public ViewModelHolder create(Class modelClass) {
        try {
            return (ViewModelHolder) modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
