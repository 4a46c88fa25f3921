package unnamed;

/** A function of two arguments; l applies it. */
public interface Function2 {
    Object l(Object p1, Object p2);

    int getArity();
}
