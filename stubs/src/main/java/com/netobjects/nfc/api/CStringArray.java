// Stand-in for NetObjects Fusion's component API (not Fusion's code): a list of
// strings that a component fills; Set appends.
package com.netobjects.nfc.api;

import java.util.Vector;

public class CStringArray {
    final Vector<String> items = new Vector<String>();

    public void Set(String s) {
        items.addElement(s);
    }
}
