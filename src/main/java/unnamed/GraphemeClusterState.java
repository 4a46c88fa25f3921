/*
 * Tracks a walk through a tree of CodePointNode, from rootNode to currentNode, along with a state
 * number, a pending count and the last code point seen. shouldBreak reads currentNode's metadata
 * table, the last code point and the sorted exception list to decide whether to break.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class GraphemeClusterState {

  public final CodePointNode rootNode;
  public final boolean useExtendedSet;
  public final int[] exceptionCodePoints;
  public int lastCodePoint;
  public int state;
  public CodePointNode previousNode;
  public CodePointNode currentNode;
  public int pendingCount;

  public GraphemeClusterState(CodePointNode currentNode, boolean useExtendedSet, int[] exceptionCodePoints) {
    this.state = 1;
    this.rootNode = currentNode;
    this.currentNode = this.rootNode;
    this.useExtendedSet = useExtendedSet;
    this.exceptionCodePoints = exceptionCodePoints;
  }

  /**
   * Restores the starting state, node and count. lastCodePoint and previousNode keep their values.
   */
  public final void reset() {
    this.state = 1;
    this.currentNode = this.rootNode;
    this.pendingCount = 0;
  }

  public final boolean shouldBreak() {
    ViewTagHelper table = this.currentNode.metadata.getTable();
    // A zero offset skips the flag-byte test. A nonzero offset returns true when the byte it
    // points to is nonzero.
    int offset = table.getShortAt(6);
    if (offset != 0) {
      ByteBuffer buffer = (ByteBuffer) table.data;
      if (buffer.get(offset + table.tagKey) != 0) {
        return true;
      }
    }

    // 65039 is U+FE0F (variation selector-16). After it, shouldBreak always returns true.
    if (this.lastCodePoint == 65039) return true;

    int[] exceptionCodePoints = this.exceptionCodePoints;
    if (this.useExtendedSet) {
      if (exceptionCodePoints == null) {
        return true;
      }
      // binarySearch needs exceptionCodePoints sorted in ascending order. A negative result means
      // the node's first code point is not in the list, and shouldBreak returns true.
      int result = Arrays.binarySearch(exceptionCodePoints, this.currentNode.metadata.codePointAt(0));
      if (result < 0) {
        return true;
      }
    }
    return false;
  }
}
