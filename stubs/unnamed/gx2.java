// Stand-in for protobuf's MessageInfo (library insides merged into MessageSchemaRegistry); plain.
package unnamed;

public class gx2 {
    public Object defaultInstance;
    public String info;
    public Object[] objects;

    public gx2() {
    }

    /** A message's info string and field objects, as the generated messages give them. */
    public gx2(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }

    public int flags;
    public Object structure;
    public int syntax;

    public int syntax() {
        return syntax;
    }
}
