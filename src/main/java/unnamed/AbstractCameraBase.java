/*
 * Declares an abstract base on top of TextIo that adds no members of its own.
 */
package unnamed;

public abstract class AbstractCameraBase extends TextIo {}
