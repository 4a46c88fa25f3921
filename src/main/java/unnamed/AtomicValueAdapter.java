/*
 * Gson adapter that reads and writes either an AtomicInteger or an AtomicBoolean, chosen by the
 * integer given to the constructor. Zero selects the boolean form and any other value selects the
 * integer form. read and write branch on the same field, so one instance handles only one of the
 * two types.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicValueAdapter extends TypeAdapter {
    /**
     * Fixed at construction: 0 means AtomicBoolean, any other value means AtomicInteger.
     */
    final public int typeId;

    public AtomicValueAdapter(int i) {
        super();
        this.typeId = i;
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (this.typeId != 0) {
            try {
                return new AtomicInteger(reader.nextInt());
            } catch (NumberFormatException e) {
                // Number format errors are rethrown wrapped in JsonSyntaxException.
                throw new JsonSyntaxException(e);
            }
        } else {
            return new AtomicBoolean(reader.nextBoolean());
        }
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        if (this.typeId != 0) {
            // The cast is unchecked, so obj must be of the type that typeId selects, or a
            // ClassCastException is thrown.
            writer.value(((AtomicInteger) obj).get());
        } else {
            writer.value(((AtomicBoolean) obj).get());
        }
    }
}
