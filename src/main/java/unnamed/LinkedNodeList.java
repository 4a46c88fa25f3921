package unnamed;

/**
 * A doubly linked list of nodes, walked from head by LinkedNodeIterator.
 */
public class LinkedNodeList {
    public LinkedNode head;
}
