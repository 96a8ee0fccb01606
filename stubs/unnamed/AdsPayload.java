// Stand-in for a Yandex Mobile Ads payload type (library insides merged into BridgeInvoker); plain.
package unnamed;

public class AdsPayload {
}
