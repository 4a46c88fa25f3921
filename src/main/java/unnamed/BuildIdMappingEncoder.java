/*
 * Writes a BuildIdMapping into a DataWriter as three keyed fields: arch, libraryName and buildId,
 * in that order. One stateless shared instance serves every call.
 */
package unnamed;

import java.io.IOException;

public final class BuildIdMappingEncoder implements Encoder {
  public static final BuildIdMappingEncoder INSTANCE = new BuildIdMappingEncoder();
  public static final FieldKey ARCH_KEY = FieldKey.of("arch");
  public static final FieldKey LIBRARY_NAME_KEY = FieldKey.of("libraryName");
  public static final FieldKey BUILD_ID_KEY = FieldKey.of("buildId");

  @Override
  public final void encode(Object whatToWrite, Object target) throws IOException {
    // Both casts throw ClassCastException when the caller passes any other types.
    BuildIdMapping mapping = (BuildIdMapping) whatToWrite;
    DataWriter objectEncoderContext = (DataWriter) target;

    objectEncoderContext.add(ARCH_KEY, mapping.arch);
    objectEncoderContext.add(LIBRARY_NAME_KEY, mapping.libraryName);
    objectEncoderContext.add(BUILD_ID_KEY, mapping.buildId);
  }
}
