// Stand-in for a Yandex Mobile Ads internal type (library insides merged into BoundInvoker, DeferredCall2, DelegatedFunction, DispatchFunction2, DispatchingFactory, FunctionAdapter, ValueTransformer); plain: no ads are shown, so its calls return nothing.
package yads;

public class w52 {
}
