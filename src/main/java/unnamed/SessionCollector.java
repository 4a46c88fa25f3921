// Stand-in for the sessions client of Firebase (not served): once the sessions service is bound,
// the messages queued while it was unbound go to its messenger, oldest first. Nothing is sent
// anywhere else.
package unnamed;

import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

public final class SessionCollector implements Runnable {
    public final CollectionContext client;
    public final List messages;

    public SessionCollector(CollectionContext client, List messages, Object continuation) {
        this.client = client;
        this.messages = messages;
    }

    @Override
    public void run() {
        for (Object message : messages) {
            try {
                client.messenger.send((Message) message);
            } catch (RemoteException e) {
                Log.w("SessionLifecycleClient", "Unable to deliver message: " + ((Message) message).what, e);
            }
        }
    }
}
