package unnamed;

/**
 * A node of a LinkedNodeList, linked to its neighbours both ways.
 */
public class LinkedNode {
    public LinkedNode previous;
    public LinkedNode next;
}
