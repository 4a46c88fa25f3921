/*
 * Declares one step that turns a byte array into a ParseResult or throws ParseException3.
 */
package unnamed;

public interface ByteParser {
    ParseResult parse(final byte[] data) throws ParseException3;
}
