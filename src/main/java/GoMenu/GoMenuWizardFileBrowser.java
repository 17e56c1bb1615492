/*
 * Handles the wizard's browse button for a file link by opening a native file dialog, titled from
 * the GoMenu bundle, and copying the chosen path into the link field; the dialog lives in the
 * static GoMenuWizard.chooser.
 */
package GoMenu;

import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

final class GoMenuWizardFileBrowser implements ActionListener {
    private final GoMenuWizard wizard;

    GoMenuWizardFileBrowser(GoMenuWizard wizard) {
        this.wizard = wizard;
    }

    public void actionPerformed(ActionEvent evt) {
        GoMenuWizard.chooser = new FileDialog((Dialog) this.wizard.getWindowAncestor(this.wizard.gFileLinkBrowseButton), ResourceBundle.getBundle("GoMenu").getString("File_Link"));
        GoMenuWizard.chooser.setVisible(true);
        // getFile returns null when the dialog is cancelled, so the field keeps its old text in
        // that case.
        if (GoMenuWizard.chooser.getFile() != null) {
            this.wizard.gFileLinkPath.setText(GoMenuWizard.chooser.getDirectory() + GoMenuWizard.chooser.getFile());
        }
    }
}
