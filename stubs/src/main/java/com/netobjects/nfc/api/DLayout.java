// Stand-in for NetObjects Fusion's component API (not Fusion's code): the
// layout of a page, holding the objects put on it.
package com.netobjects.nfc.api;

import java.util.Vector;

public class DLayout {
    final Vector<DDrawPicture> objects = new Vector<DDrawPicture>();

    public void AddObject(DDrawPicture picture) {
        objects.addElement(picture);
    }
}
