/*
 * Merges a fixed item list into an array value without duplicates. An array input keeps its
 * elements and gains each listed item not already present; a non-array input is replaced by an
 * array of the listed items. Example: [a, b] with items [b, c, c] gives [a, b, c].
 */
package unnamed;

import java.util.List;

public final class RepeatedMerger extends MergerBase {
    public RepeatedMerger(List list) {
        super(list);
    }

    @Override
    public final ProtoItem merge(ProtoItem protoItem) {
        ProtoItemDataBuilder builder;
        if (ProtoItems.isArray(protoItem)) {
            ProtoItemData data = protoItem.getArrayData();
            BaseBehavior baseBehavior = (BaseBehavior) data.invokeMethod(5);
            // The existing elements are copied in only when the data differs from the default
            // instance.
            if (!baseBehavior.defaultInstance.equals(data)) {
                baseBehavior.ensureMutable();
                BaseBehavior.mergeFrom(baseBehavior.instance, data);
            }
            builder = (ProtoItemDataBuilder) baseBehavior;
        } else {
            builder = ProtoItemData.newBuilder();
        }
        for (ProtoItem protoItem2 : (List<ProtoItem>) this.items) {
            if (!ProtoItems.contains(builder, protoItem2)) {
                builder.ensureMutable();
                ProtoItemData.addValue((ProtoItemData) builder.instance, protoItem2);
            }
        }
        ProtoItemBuilder itemBuilder = ProtoItem.newBuilder();
        itemBuilder.setArrayData(builder);
        return (ProtoItem) itemBuilder.build();
    }
}
