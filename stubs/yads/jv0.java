// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DualCallback); plain.
package yads;

public class jv0 {
}
