/*
 * A protobuf-lite style message holding a single repeated items list, with a shared default
 * instance registered when the class loads. parseFrom asks dynamicMethod for a fresh message,
 * merges the bytes into it through the class's schema, freezes it and checks that it is
 * initialized. Read, index and initialization failures all surface as ProtoParseException.
 * addAllItems swaps in a mutable copy of a frozen list before appending. dynamicMethod answers the
 * framework's numbered requests.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class ListMessage extends ProtoMessageBase {
  private static final ListMessage DEFAULT_INSTANCE;
  private byte memoizedIsInitialized = 2;
  /**
   * Starts as the shared empty list; addAllItems replaces it before any write.
   */
  private ProtoList items = ArrayProtoList.EMPTY;

  static {
    ListMessage defaultInstance = new ListMessage();
    DEFAULT_INSTANCE = defaultInstance;
    ProtoMessageBase.registerDefaultInstance(ListMessage.class, defaultInstance);
  }

  public static ListMessageBuilder newBuilder() {
    // Code 5 reaches the i2 == 4 branch of dynamicMethod, which builds a ListMessageBuilder over
    // the default instance.
    return (ListMessageBuilder) (MessageBuilder) DEFAULT_INSTANCE.dynamicMethod(
             5, null);
  }

  public static ListMessage parseFrom(byte[] bArr) {
    try {
      Schema schema;
      ListMessage listMessage = DEFAULT_INSTANCE;
      int length = bArr.length;
      ExtensionRegistry registry = ExtensionRegistry.EMPTY;
      // Code 4 reaches the i2 == 3 branch, so parsing always fills a new message and never the
      // shared default.
      ProtoMessageBase protoMessageBase = (ProtoMessageBase) listMessage.dynamicMethod(4, null);
      try {
        schema = SchemaRegistry.INSTANCE.schemaFor(protoMessageBase.getClass());
        ParseRegisters registers = new ParseRegisters();
        registry.getClass();
        schema.mergeFrom(protoMessageBase, bArr, 0, length, registers);
        schema.makeImmutable(protoMessageBase);
      } catch (ProtoParseException e) {
        throw e;
      } catch (UninitializedException e) {
        throw new ProtoParseException(e.getMessage());
      } catch (IOException e) {
        // An IOException that already wraps a ProtoParseException is unwrapped, so the caller gets
        // the original error without a second layer of wrapping.
        if (e.getCause() instanceof ProtoParseException) {
          throw ((ProtoParseException) e.getCause());
        }
        throw new ProtoParseException(e.getMessage(), e);
      } catch (IndexOutOfBoundsException unused) {
        // Reading past the end of the array is reported as a truncated message.
        throw ProtoParseException.truncated();
      }
      // The check runs after makeImmutable, so a message with missing required content is rejected
      // even though it parsed.
      if (protoMessageBase.isInitialized()) {
        return (ListMessage) protoMessageBase;
      }
      Throwable th = new UninitializedException();
      throw new ProtoParseException(th.getMessage());
    } catch (Throwable thrown) {
      // sneakyThrow rethrows the caught exception unchanged, so ProtoParseException escapes even
      // though the method declares no throws clause.
      throw sneakyThrow(thrown);
    }
  }

  public static void addAllItems(
      ListMessage listMessage, ArrayList arrayList) {
    ProtoList protoList = listMessage.items;
    // A frozen list is first replaced with a mutable copy, so the append never writes into a
    // shared or frozen list.
    if (!((AbstractProtoList) protoList).isMutable) {
      listMessage.items = ProtoMessageBase.mutableCopy(protoList);
    }
    ProtoListHelper.addAll(arrayList, listMessage.items);
  }

  @Override
  public final Object dynamicMethod(int i, ProtoMessageBase protoMessageBase) {
    // Codes map by i - 1: 1 returns the memoized byte, 3 the schema info, 4 a new message, 5 a
    // builder and 6 the default instance.
    int i2 = i - 1;
    if (i2 == 0) {
      return Byte.valueOf(this.memoizedIsInitialized);
    }
    if (i2 != 2) {
      if (i2 == 3) {
        return new ListMessage();
      }
      if (i2 == 4) {
        return new ListMessageBuilder(DEFAULT_INSTANCE);
      }
      if (i2 != 5) {
        // Any other code, for example 2 or 7, records whether an argument message was given: 0 for
        // null, 1 otherwise.
        this.memoizedIsInitialized = protoMessageBase == null ? (byte) 0
                                                              : (byte) 1;
        return null;
      }
      return DEFAULT_INSTANCE;
    }
    return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ProtoEntry.class});
  }

  public final ProtoList getItemsList() {
    return this.items;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
