package unnamed;

/**
 * Declares nothing of its own. It only names a narrower type of ProtoList: a repeated int64 field.
 */
public interface Marker extends ProtoList<Long> {
}
