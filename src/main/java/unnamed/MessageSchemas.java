/*
 * Builds one static ae1 schema at class load from the STRING and MESSAGE field types and the
 * default MessageFactory.
 */
package unnamed;

public abstract class MessageSchemas {

    public static final ae1 schema;

    static {
        ScalarType string = FieldTypes.STRING;
        MessageType message = FieldTypes.MESSAGE;
        MessageFactory messageFactory = MessageFactory.getDefaultInstance();
        schema = new ae1(string, message, messageFactory);
    }
}
