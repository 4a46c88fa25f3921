package unnamed;

/**
 * Builds one ready crypto object (a Cipher or a Mac) when called; failures are thrown as the
 * underlying security or CMS exception.
 */
public interface CipherProvider {
    Object create() throws Exception;
}
