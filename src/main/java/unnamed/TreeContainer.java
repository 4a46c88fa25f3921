/*
 * Holds a node's code, a length and two child lists, one of leaves and one of containers. Each
 * lookup scans one list in order and returns the first child with the given code, or null when
 * none matches.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/** A node in a tree. Nodes branch out into containers and end in leaves. */
public final class TreeContainer extends TreeElement {

  public final long length;
  public final ArrayList leaves;
  public final ArrayList containers;

  public TreeContainer(int code, long size) {
    super(code);
    this.length = size;
    this.leaves = new ArrayList();
    this.containers = new ArrayList();
  }

  public TreeContainer findContainer(int code) {
    ArrayList containers = this.containers;
    int size = containers.size();

    for (int i = 0; i < size; ++i) {
      TreeContainer node = (TreeContainer) containers.get(i);
      if (node.code == code) {
        return node;
      }
    }

    return null;
  }

  public TreeLeaf findLeaf(int code) {
    ArrayList leaves = this.leaves;
    int size = leaves.size();

    for (int i = 0; i < size; ++i) {
      TreeLeaf leaf = (TreeLeaf) leaves.get(i);
      if (leaf.code == code) {
        return leaf;
      }
    }

    return null;
  }

  @Override
  public String toString() {
    // Prints the code through codeToString, followed by both child lists in list order.
    return "" + TreeElement.codeToString(this.code)
        + " leaves: " + Arrays.toString(this.leaves.toArray())
        + " containers: " + Arrays.toString(this.containers.toArray());
  }
}
