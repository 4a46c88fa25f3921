package unnamed;

import java.io.IOException;

/**
 * Writes boolean and string values; each call returns a JsonWriter2, so calls can be chained.
 */
public interface JsonWriter2 {
  JsonWriter2 writeBoolean(boolean z) throws IOException;

  JsonWriter2 writeString(String str) throws IOException;
}
