// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ClickHandler); plain.
package yads;

public class yl0 {
}
