/*
 * Stand-in for the UVC camera library's USB device filter (the library can't be had here): a
 * device matches when its vendor id, product id and class match; -1 matches any.
 */
package com.serenegiant.usb;

import android.hardware.usb.UsbDevice;

public class DeviceFilter {

    private final int vendorId;
    private final int productId;
    private final int deviceClass;

    public DeviceFilter(int vendorId, int productId, int deviceClass) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.deviceClass = deviceClass;
    }

    /**
     * Ignores subclass and protocol, which the library's filter also checks.
     */
    public boolean matches(UsbDevice device) {
        return (vendorId == -1 || vendorId == device.getVendorId())
                && (productId == -1 || productId == device.getProductId())
                && (deviceClass == -1 || deviceClass == device.getDeviceClass());
    }
}
