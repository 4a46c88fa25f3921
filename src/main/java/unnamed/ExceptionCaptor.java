// Stand-in for a Google Play services internal (not served): the client of one API in a client
// connection, which writes its state for ConnectionManager.dump.
package unnamed;

import java.io.PrintWriter;

public interface ExceptionCaptor {
    void dump(String prefix, PrintWriter writer);
}
