/*
 * Writes a FileContents value as two named fields, filename then contents, through the DataWriter
 * passed as context. The value must be a FileContentsValue and the context a DataWriter, or the
 * casts throw ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class FileContentsEncoder implements ObjectEncoder {

  public static final FileContentsEncoder INSTANCE = new FileContentsEncoder();
  public static final FieldKey FILENAME_KEY = FieldKey.of("filename");
  public static final FieldKey CONTENTS_KEY = FieldKey.of("contents");

  @Override
  public void encode(Object value, Object encoder) throws IOException {
    FileContents fileContents = (FileContents) value;
    DataWriter objectEncoder = (DataWriter) encoder;
    objectEncoder.add(FILENAME_KEY, ((FileContentsValue) fileContents).filename);
    objectEncoder.add(CONTENTS_KEY, ((FileContentsValue) fileContents).contents);
  }
}
