package GoMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GoMenuWizardClosure7 implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
    }
}
