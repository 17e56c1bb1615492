// Stand-in for NetObjects Fusion's component API (not Fusion's code): the modal
// dialog that a component's wizard is shown in.
package com.netobjects.nfc.api;

import java.awt.Frame;
import javax.swing.JDialog;

public class NFXJDialog extends JDialog {
    public NFXJDialog(Frame owner, String title) {
        super(owner, title, true);
    }
}
