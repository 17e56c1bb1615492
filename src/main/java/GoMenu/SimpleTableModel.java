package GoMenu;

import javax.swing.table.DefaultTableModel;

import java.util.Vector;

public class SimpleTableModel extends DefaultTableModel {
    public SimpleTableModel() {
    }

    Vector vEdit = new Vector();
    String val;

    public SimpleTableModel(int x, int y) {
        super(x, y);
    }

    public boolean isCellEditable(int x, int y) {
        try {
            this.val = (String) this.vEdit.elementAt(y);
        } catch (Exception e) {
            return true;
        }
        if (this.val.equals("1")) {
            return true;
        }
        return false;
    }

    public void setEditable(int x, boolean val) {
        while (this.vEdit.size() <= x) {
            this.vEdit.addElement("1");
        }
        this.vEdit.setElementAt(val ? "1" : "0", x);
    }
}
