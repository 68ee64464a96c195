// Stand-in for the editor's content receiver session.
package unnamed;

public class InputSession {
}
