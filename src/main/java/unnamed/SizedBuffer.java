/*
 * Adds a mutable long offset to a BaseBuffer created with a given size.
 */
package unnamed;

public class SizedBuffer extends BaseBuffer {
	public SizedBuffer(int size) {
		super(size);
	}
	
	public long offset;
}
