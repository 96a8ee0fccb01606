/*
 * Callable function type that also reports boolean modifier flags for the function it describes.
 */
package unnamed;

public interface FunctionDescriptorFlags extends CallableFunction, kotlin.Function
{
    boolean isExternal();
    
    boolean isInfix();
    
    boolean isInline();
    
    boolean isOperator();
    
    boolean isSuspend();
}
