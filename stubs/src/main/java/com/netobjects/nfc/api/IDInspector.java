// Stand-in for NetObjects Fusion's component API (not Fusion's code): what a
// component tells the properties palette when one of its properties changed.
package com.netobjects.nfc.api;

public interface IDInspector {
    void OnPropertyChanged(int propIndex);
}
