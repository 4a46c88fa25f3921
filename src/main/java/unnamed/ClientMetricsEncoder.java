/*
 * Encoder singleton that creates the clientMetrics field key at class load; encode checks its
 * value and casts the context to DataWriter.
 */
package unnamed;

public final class ClientMetricsEncoder implements ObjectEncoder {

  public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

  static {
    FieldKey.of("clientMetrics");
  }

  @Override
  public void encode(Object value, Object encoderContext) {
    ArgChecks.check(value);
    DataWriter json = (DataWriter) encoderContext;
    throw null;
  }
}
