package unnamed;

/**  
 * Interface for encoding and decoding objects to and from byte arrays.  
 * Provides methods for converting objects to byte arrays and back.  
 */  
public interface ObjectByteCodec {  
  
    byte[] encode(Object value);  
  
    /**
     * The interface sets no rule for null values or malformed bytes.
     */
    Object decode(byte[] bytes);  
  
}
