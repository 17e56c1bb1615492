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
        this.vEdit.insertElementAt(val ? "1" : "0", x);
    }
}
