// Stand-in for kotlinx.serialization's StructureKind (library insides merged into LambdaSupplier); plain.
package unnamed;

public final class UnitKind {
    public static final UnitKind OBJECT = new UnitKind();
}
