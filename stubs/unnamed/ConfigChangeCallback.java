// Stand-in for the callback told of configuration changes.
package unnamed;

public interface ConfigChangeCallback extends Runnable {
}
