// Stand-in for CameraX's base of option-declaring config interfaces.
package unnamed;

public interface OptionSource {}
