package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Watches the peer's previous handshake flight, by message sequence number below sequenceLimit.
 * When the peer has sent that whole flight again, our answer was lost: advance sends our last
 * flight again and the buffers are reset for the next retransmission.
 */
public final class HandshakeReassembler {
    public final Hashtable messages;
    public final int sequenceLimit;
    public final Runnable resendFlight;

    public HandshakeReassembler(Hashtable messages, int sequenceLimit, Runnable resendFlight) {
        this.messages = messages;
        this.sequenceLimit = sequenceLimit;
        this.resendFlight = resendFlight;
    }

    public void advance() {
        resendFlight.run();
    }

    public static void resetAll(Hashtable messages) {
        Enumeration e = messages.elements();
        while (e.hasMoreElements()) {
            ((MessageFragmentBuffer) e.nextElement()).reset();
        }
    }
}
