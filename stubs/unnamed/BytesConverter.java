// Stand-in for Glide's ByteArrayLoader.Converter (library insides merged into MultiTypeHelper); plain.
package unnamed;

public interface BytesConverter {
    Object convert(byte[] bytes);

    Class getDataClass();
}
