// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DescriptorInvoker and other dispatch classes); plain.
package yads;

public class je1 {
}
