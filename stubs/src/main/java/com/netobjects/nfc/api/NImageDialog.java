// Stand-in for NetObjects Fusion's component API (not Fusion's code): Fusion's
// image picker; show() lets the user pick an image file and answers its asset id.
package com.netobjects.nfc.api;

import java.awt.KeyboardFocusManager;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class NImageDialog {
    /** The site's assets, set by the host. */
    static DAssetManager assets;

    public int show() {
        JFileChooser fc = new JFileChooser();
        fc.setFileFilter(new FileNameExtensionFilter("Images", "gif", "jpg", "jpeg", "png"));
        if (fc.showOpenDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow()) != JFileChooser.APPROVE_OPTION) {
            return 0;
        }
        return assets.AddAsset(fc.getSelectedFile().getPath(), "Image", "");
    }
}
