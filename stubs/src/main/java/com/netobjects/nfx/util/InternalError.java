// Stand-in for NetObjects Fusion's utilities (not Fusion's code): an error
// inside a component.
package com.netobjects.nfx.util;

public class InternalError extends Exception {
}
