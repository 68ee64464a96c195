// Stand-in for the host of a receiver registration.
package unnamed;

public class Host {
}
