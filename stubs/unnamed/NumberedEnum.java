// Stand-in for protobuf's Internal.EnumLite (library insides merged into OsType and ProtobufDataEncoder); plain.
package unnamed;

public interface NumberedEnum {
    int getNumber();
}
