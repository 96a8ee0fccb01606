package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Serializer for boolean[] built on BooleanValueSerializer.a.
 */
public final class br extends xr2 {
    public static final br c = new br(BooleanValueSerializer.a);

    @Override // unnamed.xr2
    public final void k(rj3 encoder, Object obj, int i) {
        boolean[] content = (boolean[]) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(content, "content");
        // Only the first i elements are encoded, each under its own index.
        for (int i2 = 0; i2 < i; i2++) {
            boolean value = content[i2];
            encoder.o(this.b, i2, value);
        }
    }

    @Override // unnamed.xr2
    public final void f(u70 decoder, int i, Object obj, boolean z) {
        GrowableList builder = (GrowableList) obj;
        Intrinsics.checkNotNullParameter(builder, "builder");
        boolean value = decoder.v(this.b, i);
        // ArrayBuilders.c runs before the value is stored at index b, which then grows by one.
        ArrayBuilders.c(builder);
        int i2 = builder.b;
        builder.b = i2 + 1;
        builder.a[i2] = value;
    }

    @Override // unnamed.xr2
    public final Object j() {
        return new boolean[0];
    }

    public br(hu1 serializer) {
        super(serializer);
    }

    @Override // unnamed.xr2
    public final int d(Object obj) {
        boolean[] content = (boolean[]) obj;
        Intrinsics.checkNotNullParameter(content, "<this>");
        return content.length;
    }

    @Override // unnamed.xr2
    public final Object g(Object obj) {
        boolean[] content = (boolean[]) obj;
        Intrinsics.checkNotNullParameter(content, "<this>");
        GrowableList builder = new GrowableList();
        // The builder starts holding the whole array, with its length as the count.
        builder.a = content;
        builder.b = content.length;
        builder.b(10);
        return builder;
    }
}
