// Stand-in for a Yandex Mobile Ads internal fetch listener (library insides merged into ListenerAdapter); plain.
package yads;

public class ms {
}
