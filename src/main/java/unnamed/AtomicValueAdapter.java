package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * typeId 0 reads and writes an AtomicBoolean; any other value uses an AtomicInteger.
 */
public final class AtomicValueAdapter extends yp2 {
    final public int typeId;

    public AtomicValueAdapter(int i) {
        super();
        this.typeId = i;
    }

    @Override
    public final Object a(t61 reader) {
        if (this.typeId != 0) {
            try {
                return new AtomicInteger(reader.t());
            } catch (NumberFormatException e) {
                // Number format errors are rethrown wrapped in o61.
                throw new o61(e);
            }
        } else {
            return new AtomicBoolean(reader.r());
        }
    }

    @Override
    public final void b(c71 writer, Object obj) throws IOException {
        if (this.typeId != 0) {
            writer.s(((AtomicInteger) obj).get());
        } else {
            writer.w(((AtomicBoolean) obj).get());
        }
    }
}
