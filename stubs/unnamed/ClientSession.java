// Stand-in for a library session holding its refresh target (library insides merged into TaskRunnable2 case 16); plain.
package unnamed;

public class ClientSession {
    public Object target;
}
