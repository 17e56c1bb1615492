// Stand-in for NetObjects Fusion's component API (not Fusion's code): Fusion's
// message box; GoMenu only holds one.
package com.netobjects.nfc.api;

public class DMessageBox {
}
