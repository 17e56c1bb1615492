/*
 * Disposes the held wizard whenever the window it listens to receives a close request, such as the
 * title-bar close button.
 */
package GoMenu;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class GoMenuWizardClosure extends WindowAdapter {
    private final GoMenuWizard wizard;

    GoMenuWizardClosure(GoMenuWizard wizard) {
        this.wizard = wizard;
    }

    public void windowClosing(WindowEvent evt) {
        this.wizard.dispose();
    }
}
