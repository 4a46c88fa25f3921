/*
 * Concrete ResourceStore that only passes its int argument up to the superclass.
 */
package unnamed;

public final class CountedRecord extends ResourceStore {
	public CountedRecord(int i) {
		super(i);
	}
}
