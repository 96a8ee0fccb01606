// Stand-in for protobuf's ArrayDecoders.Registers (library insides merged into UnknownFieldSetSchema); plain.
package unnamed;

public final class DecoderRegisters {
}
