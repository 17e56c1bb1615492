// Stand-in for NetObjects Fusion's properties palette (not Fusion's code): told
// that a property changed, it reads every property of the component again, the
// names and types from onInspect, then each value in that order.
package com.netobjects.nfc.api;

import java.io.PrintStream;
import java.util.Vector;

class PropertyPalette implements IDInspector {
    private final ComponentApp component;
    CStringArray names;
    CStringArray types;
    final Vector<String> values = new Vector<String>();

    PropertyPalette(ComponentApp component) {
        this.component = component;
        OnPropertyChanged(-1);
    }

    public void OnPropertyChanged(int propIndex) {
        names = new CStringArray();
        types = new CStringArray();
        component.onInspect(names, types);
        values.clear();
        for (int i = 0; i < names.items.size(); i++) {
            values.addElement(component.PropertyListener(names.items.elementAt(i), null, 1, i, null));
        }
    }

    void print(PrintStream out) {
        out.println("Properties:");
        for (int i = 0; i < names.items.size(); i++) {
            out.println("  " + names.items.elementAt(i) + " (" + types.items.elementAt(i) + ") = " + values.elementAt(i));
        }
    }
}
