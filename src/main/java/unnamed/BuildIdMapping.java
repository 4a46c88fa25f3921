/*
 * Value object that names the build id of one library for one architecture. equals, hashCode and
 * toString all use the same three string fields.
 */
package unnamed;

public final class BuildIdMapping extends BuildIdMappingBase {
  public final String arch;
  public final String libraryName;
  public final String buildId;

  public BuildIdMapping(String arch, String libraryName, String buildId) {
    this.arch = arch;
    this.libraryName = libraryName;
    this.buildId = buildId;
  }

  @Override
  public final String toString() {
    return "BuildIdMappingForArch{arch=" + this.arch + ", libraryName=" + this.libraryName + ", buildId=" + this.buildId + "}";
  }

  @Override
  public final boolean equals(Object other) {
    // Two mappings are equal only when arch, libraryName and buildId are all equal. A null field
    // makes this comparison throw NullPointerException, since no field is checked for null.
    boolean result = true;
    if (other == this) {
      return true;
    } else {
      if (other instanceof BuildIdMappingBase) {
        BuildIdMapping mapping = (BuildIdMapping) other;
        if (this.arch.equals(mapping.arch) && this.libraryName.equals(mapping.libraryName) && this.buildId.equals(mapping.buildId)) {
          return result;
        }
      }

      result = false;
      return result;
    }
  }

  @Override
  public final int hashCode() {
    // Mixes the three field hashes in the same order that equals compares them, multiplying by
    // 1000003 between steps, so equal mappings always hash equal.
    return ((this.arch
        .hashCode() ^ 1000003) * 1000003 ^ this.libraryName
        .hashCode()) * 1000003 ^ this.buildId
        .hashCode();
  }
}
