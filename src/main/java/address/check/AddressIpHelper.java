package address.check;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's own IPv4 address, which the pickup-point page is given as its "ip" parameter: the
 * first address of an interface that is up and not the loopback; "" when there is none.
 */
public class AddressIpHelper {

    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces to read: no address
        }
        return "";
    }

    public static String getIp(Context context) {
        return getIpAddress(context);
    }
}
