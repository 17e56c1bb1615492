// Stand-in for NetObjects Fusion's utilities (not Fusion's code): an error
// caused outside the component, to be shown to the user.
package com.netobjects.nfx.util;

public class ExternalError extends Exception {
    public ExternalError(String message) {
        super(message);
    }
}
