// Stand-in for a Yandex Mobile Ads internal type (library insides merged into FunctionAdapter2); plain.
package yads;

public class aw4 {
}
