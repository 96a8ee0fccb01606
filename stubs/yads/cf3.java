// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ArgInvoker, BoundFunction); plain.
package yads;

public class cf3 {
}
