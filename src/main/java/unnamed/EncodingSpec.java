// Stand-in for a data transport internal (not served): a destination of events that names the
// encodings it takes (TransportRuntime.newFactory).
package unnamed;

public interface EncodingSpec {
}
