/*
 * A Callback with an exception hook and access to its parent Job2.
 */
package unnamed;

public interface FailableJob extends Callback {

    boolean handleException(Throwable throwable);

    Job2 getParent();

}
