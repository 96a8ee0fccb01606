// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ImageTransformer and other dispatch classes); plain.
package yads;

public class dc1 {
}
