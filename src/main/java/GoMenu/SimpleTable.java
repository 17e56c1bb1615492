/*
 * Wraps a JTable in a scroll pane inside a panel and forwards row, column, selection and rendering
 * calls to the table, its SimpleTableModel and its column model. vTitle keeps a copy of the
 * headers so setColumnHeader can rebuild the model from it and the live data vector. The move and
 * remove helpers keep the selection on the moved row or a neighbour and scroll it into view.
 */
package GoMenu;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class SimpleTable extends JPanel {
    JScrollPane scrollPanel;
    JTable table;
    JTableHeader header;
    SimpleTableModel model;
    DefaultTableColumnModel columnModel;
    TableColumn TColumn;
    Vector TVector;
    Vector vTitle;
    Vector vData;

    public SimpleTable(int rows, int columns) {
        this.table = new JTable(rows, columns);
        // The JTable's default model is replaced with SimpleTableModel so per-column editability
        // applies; the cast to it below relies on this.
        this.table.setModel(new SimpleTableModel(rows, columns));
        this.scrollPanel = new JScrollPane(this.table);
        this.header = this.table.getTableHeader();
        this.header.setReorderingAllowed(false);
        this.model = (SimpleTableModel) this.table.getModel();
        this.columnModel = (DefaultTableColumnModel) this.table.getColumnModel();
        // GridLayout(1, 0) gives the scroll pane the whole panel; GridLayout ignores the
        // BorderLayout.CENTER constraint.
        setLayout(new GridLayout(1, 0));
        add(this.scrollPanel, BorderLayout.CENTER);
        this.vTitle = new Vector();
        // vData is the model's live row vector, reused when setColumnHeader rebuilds the model.
        this.vData = this.model.getDataVector();
    }

    /**
     * The model appends the column last, then the view column is moved from the end to col; with 3
     * columns, addColumn(1, "B") moves view column 3 to 1 while the model index stays 3. col must
     * not exceed vTitle's size.
     */
    public void addColumn(int col, String hdr) {
        this.model.addColumn(hdr);
        this.vTitle.insertElementAt(hdr, col);
        int cl = this.model.getColumnCount();
        this.columnModel.moveColumn(cl - 1, col);
    }

    /**
     * Unlike addColumn(int, String), this and the next overload do not record the header in
     * vTitle, which setColumnHeader rebuilds from.
     */
    public void addColumn(String hdr) {
        this.model.addColumn(hdr);
    }

    public void addColumn(String hdr, Vector data) {
        this.model.addColumn(hdr, data);
    }

    public void addListSelectionListener(ListSelectionListener l) {
        this.table.getSelectionModel().addListSelectionListener(l);
    }

    /**
     * Wraps a single value as a one-cell row.
     */
    public void addRow(Object obj) {
        Vector v = new Vector(1);
        v.addElement(obj);
        addRow(v);
    }

    public void addRow(Vector v) {
        this.model.addRow(v);
    }

    public void addRow(Object[] obj) {
        this.model.addRow(obj);
    }

    public void addRow(Object[][] obj) {
        for (int i = 0; i < obj.length; i++) {
            this.model.addRow(obj[i]);
        }
    }

    public void addRowAt(int row, Object[] obj) {
        this.model.insertRow(row, obj);
    }

    public void clearSelection() {
        this.table.clearSelection();
    }

    public void ensureIndexIsVisible(int index) {
        Rectangle cellBounds = this.table.getCellRect(index, 0, true);
        if (cellBounds != null) {
            this.table.scrollRectToVisible(cellBounds);
        }
    }

    /**
     * Vector.clone is shallow: the outer vector is new but the row vectors are the model's own.
     */
    public Vector getAllData() {
        return (Vector) this.model.getDataVector().clone();
    }

    public int getRowCount() {
        return this.table.getRowCount();
    }

    public int getSelectedRow() {
        return this.table.getSelectedRow();
    }

    /**
     * Returns the model's own row vector, so edits to it change the table; with no selection,
     * elementAt(-1) throws ArrayIndexOutOfBoundsException.
     */
    public Vector getSelectedRowData() {
        return (Vector) this.model.getDataVector().elementAt(this.table.getSelectedRow());
    }

    public ListSelectionModel getSelectionModel() {
        return this.table.getSelectionModel();
    }

    public JTable getTable() {
        return this.table;
    }

    public Object getValueAt(int rw, int cl) {
        return this.table.getValueAt(rw, cl);
    }

    /**
     * Does nothing when the last row is selected; otherwise the selection follows the moved row
     * and it is scrolled into view.
     */
    public void moveDownSelected() {
        int index = this.table.getSelectedRow();
        if (index < this.table.getRowCount() - 1) {
            moveRowDown(index);
            this.table.setRowSelectionInterval(index + 1, index + 1);
            ensureIndexIsVisible(index + 1);
        }
    }

    public void moveRow(int from, int to) {
        // DefaultTableModel.moveRow moves the one-row block from..from so it starts at index to.
        this.model.moveRow(from, from, to);
    }

    public void moveRowDown(int index) {
        moveRow(index, index + 1);
    }

    public void moveRowUp(int index) {
        moveRow(index, index - 1);
    }

    /**
     * index > 0 skips both the first row and no selection (-1).
     */
    public void moveUpSelected() {
        int index = this.table.getSelectedRow();
        if (index > 0) {
            moveRowUp(index);
            this.table.setRowSelectionInterval(index - 1, index - 1);
            ensureIndexIsVisible(index - 1);
        }
    }

    public void removeListSelectionListener(ListSelectionListener l) {
        this.table.getSelectionModel().removeListSelectionListener(l);
    }

    /**
     * After removal the selection moves to the previous row, or to the new first row when row 0
     * was removed; removing row 3 selects row 2. An empty table is left unchanged.
     */
    public void removeRow(int index) {
        if (this.table.getRowCount() > 0) {
            this.model.removeRow(index);
            if (index > 0) {
                this.table.setRowSelectionInterval(index - 1, index - 1);
                ensureIndexIsVisible(index - 1);
            } else if (this.table.getRowCount() > 0) {
                this.table.setRowSelectionInterval(0, 0);
                ensureIndexIsVisible(0);
            }
        }
    }

    public void removeSelected() {
        removeRow(this.table.getSelectedRow());
    }

    public int rowAtPoint(Point pt) {
        return this.table.rowAtPoint(pt);
    }

    public void setAutoResizeMode(int mode) {
        this.table.setAutoResizeMode(mode);
    }

    public void setColumnHeader(int col, String hdr) {
        // setDataVector resets the model's columns, and with JTable's default auto-created columns
        // any renderers, editors and widths set earlier on them are replaced.
        this.vTitle.setElementAt(hdr, col);
        this.model.setDataVector(this.vData, this.vTitle);
    }

    public void setColumnHeaders(String[] hdr) {
        for (int i = 0; i < hdr.length; i++) {
            this.model.addColumn(hdr[i]);
            this.vTitle.addElement(hdr[i]);
        }
    }

    /**
     * A JComboBox becomes the column's drop-down editor; a Number installs a renderer that shows
     * negative values in red and null as "0".
     */
    public void setColumnType(int col, Object obj) {
        this.TColumn = this.columnModel.getColumn(col);
        if (obj instanceof JComboBox) {
            this.TColumn.setCellEditor(new DefaultCellEditor((JComboBox) obj));
        } else if (obj instanceof Number) {
            this.TColumn.setCellRenderer(new DefaultTableCellRenderer() {
                public void setValue(Object val) {
                    // The renderer casts the cell value to String and parses it, so cells need
                    // numeric strings; other values throw.
                    int cvalue = val == null ? 0 : Integer.parseInt((String) val);
                    setForeground(cvalue >= 0 ? Color.black : Color.red);
                    setText(val == null ? "0" : val.toString());
                }
            });
        } else if (obj instanceof Integer) {
            this.TColumn.setCellRenderer(new DefaultTableCellRenderer() {
                public void setValue(Object val) {
                    int cvalue = val == null ? 0 : Integer.parseInt((String) val);
                    setForeground(cvalue >= 0 ? Color.black : Color.red);
                    setText(val == null ? "0" : val.toString());
                }
            });
        }
    }

    /**
     * Setting the maximum width to the same value stops the column from growing past it when the
     * table resizes.
     */
    public void setColumnWidth(int col, int width) {
        this.TColumn = this.columnModel.getColumn(col);
        this.TColumn.setWidth(width);
        this.TColumn.setMaxWidth(width);
    }

    public void setColumnWidths(int[] width) {
        for (int i = 0; i < width.length; i++) {
            this.TColumn = this.columnModel.getColumn(i);
            this.TColumn.setWidth(width[i]);
            this.TColumn.setMaxWidth(width[i]);
        }
    }

    public void setDefaultRenderer(Class columnClass, TableCellRenderer renderer) {
        this.table.setDefaultRenderer(columnClass, renderer);
    }

    public void setEditable(int col, boolean val) {
        this.model.setEditable(col, val);
    }

    public void setHighlightColor(Color c) {
        setHighlightColor(Object.class, c);
    }

    public void setHighlightColor(Class columnClass, Color c) {
        setDefaultRenderer(columnClass, new highlightTableCellRenderer(c));
    }

    public void setSelectedRow(int row) {
        this.table.setRowSelectionInterval(row, row);
    }

    public void setSelectionMode(int mode) {
        this.table.setSelectionMode(mode);
    }

    public void setValueAt(Object obj, int rw, int cl) {
        this.table.setValueAt(obj, rw, cl);
    }
}
