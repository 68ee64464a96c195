/*
 * A tagged holder: kind is fixed at construction and says which role the inherited value plays,
 * while session starts null until something assigns it.
 */
package unnamed;

/**
 * A holder of several roles, by kind: 3 holds the page bridge (a JsBridge) for the MentorAndroid message
 * listener; 4 holds the scan screen's frame analyzer for the analysis use case. session is the
 * input-session role's value.
 */
public class EditorCallback extends ListenerHolder {
    public final byte kind;
    public Object session;

    public EditorCallback(Object value, byte kind) {
        this.value = value;
        this.kind = kind;
    }
}
