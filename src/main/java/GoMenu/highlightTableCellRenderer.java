/*
 * Renders table cells as usual, but paints a selected cell in one fixed highlight colour, with
 * black or white text chosen for contrast. Unselected cells keep the table's own colours.
 */
package GoMenu;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import java.awt.Color;
import java.awt.Component;

public class highlightTableCellRenderer extends DefaultTableCellRenderer {
    Color highlight;

    public highlightTableCellRenderer(Color c) {
        this.highlight = c;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // setBackground and setForeground below also store the unselected colours: reset them to the table's
        setBackground(null);
        setForeground(null);
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (isSelected) {
            setBackground(this.highlight);
            // This is the weighted luma of the highlight on a 0 to 255 scale. For example, pure
            // blue (0,0,255) gives 255*114/1000 = 29, which is below 128, so the text turns white.
            int brightness = (this.highlight.getRed() * 299 + this.highlight.getGreen() * 587 + this.highlight.getBlue() * 114) / 1000;
            setForeground(brightness < 128 ? Color.white : Color.black);
        }
        return this;
    }
}
