/*
 * Interface with one method that maps a Request and its RequestInfo to a Response2.
 */
package unnamed;

public interface Resolver {
	Response2 resolve(Request request, RequestInfo requestInfo);
}
