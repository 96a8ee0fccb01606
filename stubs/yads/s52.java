// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ClickActionHandler); plain.
package yads;

public class s52 {
}
