/*
 * Plain stand-in for the host platform's data-source SDK: network helper (the host is not available).
 */
package com.pb.spectrum.iosdk.datasource.util;

import java.net.InetAddress;
import java.net.NetworkInterface;

public class InetUtil {
	/** Whether the host is empty or names this machine. */
	public static boolean isLocal(String host) {
		if (host == null || host.isEmpty()) {
			return true;
		}
		try {
			InetAddress address = InetAddress.getByName(host);
			return address.isLoopbackAddress() || NetworkInterface.getByInetAddress(address) != null;
		} catch (Exception e) {
			return false;
		}
	}
}
