package unnamed;

/** A tree element that holds no children: the end of a branch of TreeNode2. */
public final class TreeLeaf extends TreeElement {
  public TreeLeaf(int code) {
    super(code);
  }
}
