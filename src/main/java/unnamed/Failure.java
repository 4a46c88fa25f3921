package unnamed;

/** A failed result; it is thrown as is by whoever unwraps it. */
public class Failure extends Exception {
}
