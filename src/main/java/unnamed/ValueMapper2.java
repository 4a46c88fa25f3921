package unnamed;

public interface ValueMapper2 {
    Object apply(Object p0);
}
