package unnamed;

/** A tree element that holds no children: the end of a branch of TreeContainer. */
public final class TreeLeaf extends TreeElement {
  public TreeLeaf(int code) {
    super(code);
  }
}
