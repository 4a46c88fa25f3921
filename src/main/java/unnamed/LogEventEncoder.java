/*
 * Writes the six fields of a log event to a DataWriter under named keys: timestamp as a long, then
 * type, app, device, log and rollouts through the general add method.
 */
package unnamed;

import java.io.IOException;

/**
 * {@link Encoder} for {@link LogEventModel}.
 */
public final class LogEventEncoder implements Encoder {

  /**
   * Shared instance; the encoder holds no state of its own.
   */
  public static final LogEventEncoder INSTANCE = new LogEventEncoder();

  public static final FieldKey timestampKey = FieldKey.of("timestamp");
  public static final FieldKey typeKey = FieldKey.of("type");
  public static final FieldKey appKey = FieldKey.of("app");
  public static final FieldKey deviceKey = FieldKey.of("device");
  public static final FieldKey logKey = FieldKey.of("log");
  public static final FieldKey rolloutsKey = FieldKey.of("rollouts");

  @Override
  public void encode(Object obj, Object objectEncoderContext)
      throws IOException {
    // The event must be a LogEventImpl and the context a DataWriter, or the casts throw.
    LogEventModel event = (LogEventModel) obj;
    DataWriter objectEncoderContext2 = (DataWriter) objectEncoderContext;
    objectEncoderContext2.addLong(timestampKey, ((LogEventImpl) event).timestamp);
    objectEncoderContext2.add(typeKey, ((LogEventImpl) event).type);
    objectEncoderContext2.add(appKey, ((LogEventImpl) event).app);
    objectEncoderContext2.add(deviceKey, ((LogEventImpl) event).device);
    objectEncoderContext2.add(logKey, ((LogEventImpl) event).log);
    objectEncoderContext2.add(rolloutsKey, ((LogEventImpl) event).rollouts);
  }
}
