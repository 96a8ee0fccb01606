package unnamed;

import java.io.IOException;
import java.util.HashMap;

/**
 * Encodes a LogEventDropped as two fields: eventsDroppedCount with proto tag 1 and reason with tag
 * 3. The descriptors are built once in the static block and shared by every call.
 */
public final class LogEventDroppedEncoder implements ConfigProvider {
  public static final LogEventDroppedEncoder instance;
  public static final FieldDescriptor eventsDroppedCountDescriptor;
  public static final FieldDescriptor reasonDescriptor;

  static {
    LogEventDroppedEncoder logEventDroppedEncoder = new LogEventDroppedEncoder();
    instance = logEventDroppedEncoder;
    HashMap countProperties = FirestoreQueries.mapOf(ProtoField.class, new ProtoFieldTag(1));
    FieldDescriptor countDescriptor =
        new FieldDescriptor("eventsDroppedCount", FirestoreQueries.frozenCopy(countProperties));
    eventsDroppedCountDescriptor = countDescriptor;
    HashMap reasonProperties = FirestoreQueries.mapOf(ProtoField.class, new ProtoFieldTag(3));
    FieldDescriptor reasonField =
        new FieldDescriptor("reason", FirestoreQueries.frozenCopy(reasonProperties));
    reasonDescriptor = reasonField;
  }

  @Override
  public final void encode(Object event, Object context) throws IOException {
    // Both casts throw ClassCastException if anything other than a LogEventDropped and an
    // ObjectEncoderContext is passed in.
    LogEventDropped logEventDropped = (LogEventDropped) event;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
    long droppedCount = logEventDropped.eventsDroppedCount;
    objectEncoderContext.addLong(eventsDroppedCountDescriptor, droppedCount);
    objectEncoderContext.add(reasonDescriptor, logEventDropped.reason);
  }
}
