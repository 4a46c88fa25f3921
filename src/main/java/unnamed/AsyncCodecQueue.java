package unnamed;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncCodecQueue {

  /**
   * Shared by all instances. Access is synchronized on the deque itself, not on poolLock.
   */
  public static final ArrayDeque<PooledMessage> messagePool = new ArrayDeque<>();
  public static final Object poolLock = new Object();

  public final MediaCodec codec;
  public final HandlerThread handlerThread;
  public final SignalCondition openCondition;
  public final AtomicReference pendingError;

  public CodecHandler handler;
  public boolean started;

  public AsyncCodecQueue(
      MediaCodec codec, HandlerThread thread) {
    this.codec = codec;
    openCondition = new SignalCondition();
    handlerThread = thread;
    pendingError = new AtomicReference<>();
  }

  /**
   * Takes a {@link PooledMessage} from the pool, or creates a new one if the pool is empty.
   *
   * @return A {@link PooledMessage} instance.
   */

  public static PooledMessage obtainPooledMessage() {
    synchronized (messagePool) {
      if (messagePool.isEmpty()) {
        PooledMessage message =
                new PooledMessage();
        return message;
      } else {
        return messagePool.removeFirst();
      }
    }
  }

  /**
   * Drops pending work on the handler, sends it message 2 and blocks until the condition is
   * opened again.
   */
  public void flush() {
      // Before start the call returns at once.
      if (started) {
        try {
          Handler localHandler = this.handler;
          localHandler.getClass();
          // Clearing queued work first keeps older messages from running after the flush message.
          localHandler.removeCallbacksAndMessages(/* token= */ null);
          // Closed before sending, so the wait cannot return on an earlier open state.
          openCondition.close();
          this.handler.obtainMessage(2).sendToTarget();
          synchronized (openCondition) {
            // The loop rechecks open, so a spurious wakeup does not end the wait.
            while (!openCondition.open) {
              openCondition.wait();
            }
          }
        } catch (
                InterruptedException e) {
          // Restores the interrupt flag before turning the interruption into
          // IllegalStateException.
          Thread.currentThread().interrupt();
          throw new IllegalStateException(/* cause= */ e);
        }
      }
  }


}
