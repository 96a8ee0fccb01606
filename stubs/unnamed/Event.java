// Stand-in for Firebase encoders' @Protobuf annotation (library insides merged into ProtobufTagImpl); plain.
package unnamed;

public @interface Event {
}
