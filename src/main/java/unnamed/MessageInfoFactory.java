package unnamed;

/**
 * protobuf-lite's MessageInfoFactory (datastore's copy of the library).
 */
public interface MessageInfoFactory extends InfoFactory {
}
