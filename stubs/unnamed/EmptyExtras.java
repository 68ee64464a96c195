// Stand-in for the lifecycle library's CreationExtras.Empty.
package unnamed;

public final class EmptyExtras {
    public static final EmptyExtras INSTANCE = new EmptyExtras();
}
