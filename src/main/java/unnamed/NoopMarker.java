/*
 * A stateless Marker with no members, shared as one singleton.
 */
package unnamed;

public final class NoopMarker
  implements Marker
{
  public static final NoopMarker INSTANCE = new NoopMarker();

}
