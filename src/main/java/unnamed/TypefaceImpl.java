package unnamed;

/** The typeface factory of one platform level (see TypefaceLoader.implementation). */
public interface TypefaceImpl {
}
