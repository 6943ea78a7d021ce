package com.solralio.jni.pedestal;

/**
 * Stand-in for the terminal's pedestal USB library (not part of the SDK): the device node of each
 * pedestal port (0 PIN pad, 1 RS232, 2 scanner) is /dev/ttyUSB and the port number.
 */
public class Usbser {

    public String getPortName(int portId) {
        return "/dev/ttyUSB" + portId;
    }
}
