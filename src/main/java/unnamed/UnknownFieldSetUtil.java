/*
 * Reads and manages the unknown-field set kept on a ProtoMessage. parseUnknownField splits the
 * current tag into field number and wire type, reads the matching value and stores it in the
 * target set under the rebuilt tag, recursing for groups. getMutableUnknownFields gives callers a
 * set of the message's own to add to, and makeUnknownFieldsImmutable clears the e flag on a
 * message's set.
 */
package unnamed;

import java.io.IOException;

public final class UnknownFieldSetUtil {
    public static ny3 getMutableUnknownFields(Object obj) {
        ProtoMessage protoMessage = (ProtoMessage) obj;
        ny3 unknownFieldSet = protoMessage.unknownFields;
        ny3 unknownFieldSet2 = ny3.f;
        // The shared ny3.f instance is never returned: a message still holding it gets a new
        // ny3.c() set, stored back so later calls reuse it.
        if (unknownFieldSet == unknownFieldSet2) {
            unknownFieldSet = ny3.c();
            protoMessage.unknownFields = unknownFieldSet;
        }
        return unknownFieldSet;
    }

    public static void makeUnknownFieldsImmutable(Object obj) {
        ny3 unknownFieldSet2 = ((ProtoMessage) obj).unknownFields;
        if (unknownFieldSet2.e) {
            unknownFieldSet2.e = false;
        }
    }

    public static boolean parseUnknownField(Object obj, CodedInputReader codedInputReader) throws IOException {
        int i = codedInputReader.tag;
        // For example, tag 26 gives field number 3 and wire type 2.
        int i2 = i >>> 3;
        int i3 = i & 7;
        ProtoReader firstIdxInBlock = codedInputReader.reader;
        if (i3 == 0) {
            codedInputReader.requireWireType(0);
            ((ny3) obj).d(i2 << 3, Long.valueOf(firstIdxInBlock.readInt64()));
            return true;
        } else if (i3 == 1) {
            codedInputReader.requireWireType(1);
            ((ny3) obj).d((i2 << 3) | 1, Long.valueOf(firstIdxInBlock.readFixed64()));
            return true;
        } else if (i3 != 2) {
            if (i3 == 3) {
                // A group: read nested fields until the matching end-group tag.
                ny3 mutableDefault = ny3.c();
                // For field 5 the expected end tag is 44, and after the loop the reader's tag must
                // equal it.
                int i4 = (i2 << 3) | 4;
                while (true) {
                    if (codedInputReader.readFieldNumber() == Integer.MAX_VALUE) {
                        break;
                    } else if (!parseUnknownField(mutableDefault, codedInputReader)) {
                        break;
                    }
                }
                if (i4 == codedInputReader.tag) {
                    if (mutableDefault.e) {
                        mutableDefault.e = false;
                    }
                    ((ny3) obj).d((i2 << 3) | 3, mutableDefault);
                    return true;
                }
                throw InvalidProtocolException.invalidEndTag();
            } else if (i3 == 4) {
                // Returning false on an end-group tag stops the enclosing group loop.
                return false;
            } else {
                if (i3 == 5) {
                    codedInputReader.requireWireType(5);
                    ((ny3) obj).d((i2 << 3) | 5, Integer.valueOf(firstIdxInBlock.readFixed32()));
                    return true;
                }
                // Wire types 6 and 7 reach this exception.
                throw InvalidProtocolException.invalidWireType();
            }
        } else {
            ByteStringValue f = codedInputReader.readBytes();
            ((ny3) obj).d((i2 << 3) | 2, f);
            return true;
        }
    }
}
