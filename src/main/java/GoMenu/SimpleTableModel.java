/*
 * Extends DefaultTableModel with per-column editability kept as "1" or "0" strings in vEdit; a
 * column with no entry, or beyond the vector, counts as editable.
 */
package GoMenu;

import javax.swing.table.DefaultTableModel;

import java.util.Vector;

public class SimpleTableModel extends DefaultTableModel {
    public SimpleTableModel() {
    }

    Vector vEdit = new Vector();
    String val;

    public SimpleTableModel(int rows, int columns) {
        super(rows, columns);
    }

    public boolean isCellEditable(int row, int column) {
        try {
            this.val = (String) this.vEdit.elementAt(column);
        } catch (Exception e) {
            return true;
        }
        if (this.val.equals("1")) {
            return true;
        }
        return false;
    }

    public void setEditable(int column, boolean val) {
        // Pads earlier columns with "1", so setEditable(3, false) on an empty vector gives "1",
        // "1", "1", "0".
        while (this.vEdit.size() <= column) {
            this.vEdit.addElement("1");
        }
        this.vEdit.setElementAt(val ? "1" : "0", column);
    }
}
