// Stand-in for the language runtime's NoWhenBranchMatchedException.
package unnamed;

public class UnexpectedBranchException extends RuntimeException {
}
