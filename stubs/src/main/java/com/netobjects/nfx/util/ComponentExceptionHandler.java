// Stand-in for NetObjects Fusion's utilities (not Fusion's code): shows a
// component's error to the user.
package com.netobjects.nfx.util;

import java.awt.Component;
import javax.swing.JOptionPane;

public class ComponentExceptionHandler {
    private final Component parent;

    public ComponentExceptionHandler(Component parent) {
        this.parent = parent;
    }

    public void handleException(Throwable t) {
        t.printStackTrace();
        JOptionPane.showMessageDialog(parent, t.getMessage() != null ? t.getMessage() : t.toString(), "Error", JOptionPane.ERROR_MESSAGE);
    }
}
