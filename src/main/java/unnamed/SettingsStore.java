/*
 * A store that maps string keys to JsonValue entries, with lookup, presence test and write.
 */
package unnamed;

public interface SettingsStore {
  boolean containsKey(String str);

  JsonValue get(String str);

  void put(String str, JsonValue jsonValue);
}
