/*
 * Walks the device's network interfaces in the order the platform lists them and returns the host
 * address of the first IPv4 address that is not loopback.
 */
package ad;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkIpProvider {
    /** First non-loopback local IPv4 address, "" when there is none. */
    public static String getIp() {
        // Any failure during enumeration is swallowed, including a null interface list, which
        // makes Collections.list throw; the method then returns the empty string.
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
