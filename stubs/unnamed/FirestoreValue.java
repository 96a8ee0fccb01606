// Stand-in for Firestore's proto Value (library insides merged into TaggedAdapter); plain.
package unnamed;

public class FirestoreValue {
    /** Type order: 0 null, 1 boolean, 2 number, 3 timestamp, 4 server timestamp, 5 string, 6 bytes, 7 reference, 8 geo point, 9 array, 10 vector, 11 map. */
    public int typeOrder;
    /** The proto's value-type case (3 = integer). */
    public int valueTypeCase;
    public boolean booleanValue;
    public long integerValue;
    public double doubleValue;
    public ProtoTimestamp timestampValue;
    public String stringValue;
    public ByteStringValue bytesValue;
    public String referenceValue;
    public LatLngValue geoPointValue;
    public ArrayValueList arrayValue;
    public MapValue mapValue;

    public static int typeOrder(FirestoreValue value) {
        return value.typeOrder;
    }

    public boolean H() {
        return booleanValue;
    }

    public int R() {
        return valueTypeCase;
    }

    public long M() {
        return integerValue;
    }

    public double K() {
        return doubleValue;
    }

    public ProtoTimestamp Q() {
        return timestampValue;
    }

    public String P() {
        return stringValue;
    }

    public ByteStringValue I() {
        return bytesValue;
    }

    public String O() {
        return referenceValue;
    }

    public LatLngValue L() {
        return geoPointValue;
    }

    public ArrayValueList G() {
        return arrayValue;
    }

    public MapValue N() {
        return mapValue;
    }
}
