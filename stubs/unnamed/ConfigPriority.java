// Stand-in for CameraX option priority.
package unnamed;

public enum ConfigPriority {
    ALWAYS_OVERRIDE, HIGH_PRIORITY_REQUIRED, REQUIRED, OPTIONAL
}
