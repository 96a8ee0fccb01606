/*
 * Encodes a LogEventDropped record into an ObjectEncoderContext as two fields: the dropped-event
 * count under protobuf tag 1 and the reason under tag 3. The shared instance and both field
 * descriptors are built once in the static initializer. encode then only casts its two arguments
 * and adds the values.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class LogEventDroppedEncoder implements ConfigProvider {
  public static final LogEventDroppedEncoder instance;
  public static final FieldDescriptor eventsDroppedCountDescriptor;
  public static final FieldDescriptor reasonDescriptor;

  static {
    LogEventDroppedEncoder logEventDroppedEncoder = new LogEventDroppedEncoder();
    instance = logEventDroppedEncoder;
    // Each descriptor's property map holds one entry, keyed by the Event class, carrying the
    // field's tag number. The map is copied and wrapped unmodifiable, so the descriptor cannot be
    // changed afterwards.
    HashMap countProperties = new HashMap(Collections.singletonMap(Event.class, new ProtobufTagImpl(1)));
    FieldDescriptor countDescriptor =
        new FieldDescriptor("eventsDroppedCount", Collections.unmodifiableMap(new HashMap(countProperties)));
    eventsDroppedCountDescriptor = countDescriptor;
    HashMap reasonProperties = new HashMap(Collections.singletonMap(Event.class, new ProtobufTagImpl(3)));
    FieldDescriptor reasonField =
        new FieldDescriptor("reason", Collections.unmodifiableMap(new HashMap(reasonProperties)));
    reasonDescriptor = reasonField;
  }

  @Override
  public final void encode(Object event, Object context) throws IOException {
    // Both casts throw ClassCastException if the caller passes any other event or context type.
    LogEventDropped logEventDropped = (LogEventDropped) event;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
    long droppedCount = logEventDropped.eventsDroppedCount;
    objectEncoderContext.add(eventsDroppedCountDescriptor, droppedCount);
    objectEncoderContext.add(reasonDescriptor, logEventDropped.reason);
  }
}
