// Stand-in for the language runtime's collection view over a varargs array.
package unnamed;

public class ArrayCollection extends ArrayBackedList {
    public ArrayCollection(String[] values, boolean isVarargs) {
        super(values, isVarargs);
    }
}
