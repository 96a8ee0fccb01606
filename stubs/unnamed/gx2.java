// Stand-in for protobuf's MessageInfo (library insides merged into MessageSchemaRegistry); plain.
package unnamed;

public class gx2 {
    public int flags;
    public Object structure;
    public int syntax;

    public int syntax() {
        return syntax;
    }
}
