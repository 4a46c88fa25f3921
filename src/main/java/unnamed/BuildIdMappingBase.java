package unnamed;

/** The type of a native library's build id on one architecture; BuildIdMapping holds the values. */
public abstract class BuildIdMappingBase {
}
