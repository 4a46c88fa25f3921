package unnamed;

/** An element of a box tree, named by a four-character code packed into an int. */
public abstract class TreeElement {
  public final int code;

  public TreeElement(int code) {
    this.code = code;
  }

  /** Unpacks the code into its four characters, highest byte first. */
  public static String codeToString(int code) {
    return "" + (char) ((code >> 24) & 0xFF) + (char) ((code >> 16) & 0xFF)
        + (char) ((code >> 8) & 0xFF) + (char) (code & 0xFF);
  }

  @Override
  public String toString() {
    return codeToString(code);
  }
}
