/*
 * Runs GoMenu_2 through FusionHost.run on a second thread and works its wizard from this thread,
 * through Swing. Each test feeds the host palette lines as standard input and drives the dialog
 * titled Go Menu. It then waits for the host and checks the printed palettes or the published
 * Products.html in a temporary folder. The helpers find components by text, column header, icon or
 * position beside another component, and every Swing change goes through edt.
 */
package GoMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netobjects.nfc.api.FusionHost;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** GoMenu_2 loaded by the NetObjects Fusion stand-in's host, its wizard driven as a user would. */
public class GoMenuTest {
    /**
     * JUnit gives each test a fresh root folder and deletes it afterwards; it holds the published
     * site and any files a test picks.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * These are the steps a test takes on the wizard's content pane; they run on the test thread,
     * so any Swing work inside them must go through edt.
     */
    interface Driver {
        void drive(Container wizard) throws Exception;
    }

    /** Runs the host on the shipped site, dropping GoMenu on Products; the driver works the wizard. */
    private String host(String palette, Driver driver) throws Exception {
        // Collects the host's console output, which is returned for the palette and asset checks;
        // the PrintStream flushes on every println.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A lambda cannot assign a local variable, so this one-slot array carries any host failure
        // back to this thread, where it is rethrown so the test fails.
        Throwable[] failure = new Throwable[1];
        Thread host = new Thread(() -> {
            try {
                // The arguments are the component class, the site outline, the page to drop on and
                // the output folder; the palette text becomes standard input, which the host reads
                // only after onDrop.
                FusionHost.run(new String[] {"GoMenu.GoMenu_2", "stubs/site.txt", "Products", folder.getRoot().getPath() + "/site"},
                        new ByteArrayInputStream(palette.getBytes()), new PrintStream(out, true));
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        // The host starts first so that this thread can look for the dialog while the host is
        // opening it.
        host.start();
        // Waits for the visible Go Menu dialog; its content pane becomes the root of every find in
        // the driver.
        driver.drive(showing(d -> d.getTitle().equals("Go Menu")).getContentPane());
        // Waits at most 30 seconds for the host to publish and finish; each test's 60-second
        // timeout bounds the whole run.
        host.join(30000);
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        return out.toString();
    }

    private String published() throws Exception {
        return new String(Files.readAllBytes(new File(folder.getRoot(), "site/Products.html").toPath()));
    }

    /**
     * Scans every showing window up to 300 times, 100 ms apart (about 30 seconds in all), and
     * returns the first JDialog that p accepts.
     */
    private static JDialog showing(Predicate<JDialog> p) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && p.test((JDialog) w)) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog showing");
    }

    /**
     * Searches depth-first in getComponents order, testing a component before its descendants, so
     * the first match found wins; returns null when nothing matches.
     */
    private static <T> T find(Container root, Class<T> type, Predicate<T> p) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && p.test(type.cast(c))) {
                return type.cast(c);
            }
            T found = c instanceof Container ? find((Container) c, type, p) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AbstractButton button(Container root, String text) {
        return find(root, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /**
     * Tables are told apart by the header of their first column.
     */
    private static JTable table(Container root, String firstColumn) {
        return find(root, JTable.class, t -> t.getColumnCount() > 0 && t.getColumnName(0).equals(firstColumn));
    }

    /** The text fields in the panel that holds c, in the order the wizard adds them. */
    private static JTextField field(Component c, int index) {
        // Throws ArrayIndexOutOfBoundsException when the panel holds index or fewer text fields.
        return (JTextField) java.util.Arrays.stream(c.getParent().getComponents()).filter(f -> f instanceof JTextField).toArray()[index];
    }

    /**
     * invokeAndWait runs r on the event thread and blocks until it ends; an assertion failing
     * inside comes back wrapped in InvocationTargetException, which still fails the test.
     */
    private static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private static void addLink(Container w, String kind, Runnable pick) throws Exception {
        edt(() -> {
            // The link-kind combo is the one whose first item is Internal Link; after the kind is
            // set and pick has run, the first button found with an icon is clicked to add the
            // link.
            find(w, JComboBox.class, c -> "Internal Link".equals(c.getItemAt(0))).setSelectedItem(kind);
            pick.run();
            find(w, AbstractButton.class, b -> b.getIcon() != null).doClick();
        });
    }

    private static void addPage(Container w, String name) throws Exception {
        addLink(w, "Internal Link", () -> {
            // Only rows visible in the tree are counted. Every row whose label equals name gets
            // selected, replacing the earlier selection, so with duplicate names the last one
            // stays selected.
            JTree tree = find(w, JTree.class, t -> true);
            for (int row = 0; row < tree.getRowCount(); row++) {
                if (tree.getPathForRow(row).getLastPathComponent().toString().equals(name)) {
                    tree.setSelectionRow(row);
                }
            }
        });
    }

    @Test(timeout = 60000)
    public void installCancelAndPaletteKeepItemsWithinBounds() throws Exception {
        // Each palette line makes the host print one more palette. After the split, palettes[0] is
        // the install text, [1] is the palette after Cancel, and [k] is the one printed after
        // input line k-1. So 51 items is expected to come back as 50, and -1 as 0.
        String out = host("Number of Items=2\nURL for Item 1=About\nText for Item 2=Contact\nURL for Item 2=http://example.com/\n"
                + "Number of Items=51\nNumber of Items=-1\n", w -> edt(() -> button(w, "Cancel").doClick()));
        String[] palettes = out.split("Properties:");
        assertTrue(palettes[0].contains("Installed: Go Menu"));
        assertTrue(palettes[1].contains("Number of Items (Collection) = 0"));
        // URL for Item 1 was given the page About, and the item's text is expected to take the
        // page name.
        assertTrue(palettes[3].contains("URL for Item 1 (Link) = ") && palettes[3].contains("Text for Item 1 (String) = About\n"));
        assertTrue(palettes[5].contains("Text for Item 2 (String) = Contact\n"));
        assertTrue(palettes[6].contains("Number of Items (Collection) = 50") && palettes[6].contains("Text for Item 50 (String) = \n"));
        assertTrue(palettes[7].contains("Number of Items (Collection) = 0") && !palettes[7].contains("Item 1"));
    }

    @Test(timeout = 60000)
    public void wizardLinksFormsButtonPublishAndRemove() throws Exception {
        String out = host("", w -> {
            addPage(w, "Widgets");
            addPage(w, "About");
            // The two pages just added sit in rows 0 and 1 of this list, Widgets first.
            JTable links = table(w, "Link");
            edt(() -> {
                // While a row of the list is selected, the icon button that adds links is expected
                // to be disabled.
                links.setRowSelectionInterval(0, 0);
                assertFalse(find(w, AbstractButton.class, b -> b.getIcon() != null).isEnabled());
                // Rendering the selected row 0 first and then the unselected row 1 checks that no
                // selection colour carries over into the next cell's background.
                links.prepareRenderer(links.getCellRenderer(0, 1), 0, 1);
                assertEquals(links.getBackground(), links.prepareRenderer(links.getCellRenderer(1, 1), 1, 1).getBackground());
            });
            JTable smart = table(w, "Smart Links");
            edt(() -> assertEquals("Home Up Next Page First Child Page", smart.getValueAt(0, 0) + " " + smart.getValueAt(1, 0)
                    + " " + smart.getValueAt(2, 0) + " " + smart.getValueAt(3, 0)));
            // Adds Home, the first smart link, so the list reads Widgets, About, Home.
            addLink(w, "Smart Link", () -> smart.setRowSelectionInterval(0, 0));
            JComboBox<?> protocol = find(w, JComboBox.class, c -> "http://".equals(c.getItemAt(1)));
            JTable external = table(w, "URL");
            // Pressing Enter in the empty URL field must not add an external link.
            edt(() -> field(protocol, 0).postActionEvent());
            edt(() -> assertEquals(0, external.getRowCount()));
            addLink(w, "External Link", () -> {
                // Org is added with the protocol at index 0; the check below expects its option to
                // have an empty VALUE.
                protocol.setSelectedIndex(0);
                field(protocol, 0).setText("www.example.org");
                field(protocol, 1).setText("Org");
                field(protocol, 0).postActionEvent();
            });
            addLink(w, "External Link", () -> {
                protocol.setSelectedItem("http://");
                field(protocol, 0).setText("example.com");
                field(protocol, 1).setText("Example");
                field(protocol, 0).postActionEvent();
            });
            // The list starts as Widgets, About, Home, Org, Example. Move Up at the top, Move Down
            // at the bottom and Delete with nothing selected should change nothing. Then Org moves
            // above Home and Widgets is deleted, leaving About, Org, Home, Example. About's text
            // is then edited to About us, which matches the option order checked below.
            edt(() -> {
                links.setRowSelectionInterval(0, 0);
                button(w, "Move Up").doClick();
                links.setRowSelectionInterval(4, 4);
                button(w, "Move Down").doClick();
                links.clearSelection();
                button(w, "Delete").doClick();
                links.setRowSelectionInterval(3, 3);
                button(w, "Move Up").doClick();
                links.setRowSelectionInterval(0, 0);
                button(w, "Delete").doClick();
                links.editCellAt(0, 1);
                ((JTextField) links.getEditorComponent()).setText("About us");
                links.getCellEditor().stopCellEditing();
                // The first text field beside the Forms button choice holds the caption of the
                // published button.
                field(button(w, "Forms button"), 0).setText("Jump");
                button(w, "OK").doClick();
            });
        });
        // Products.html is checked because Products is the page the component was dropped on.
        String html = published();
        assertTrue(html, html.contains("<IMG SRC=\"go.gif\" WIDTH=\"72\" HEIGHT=\"26\" ALT=\"Go Menu\">"));
        assertTrue(html, html.contains("<OPTION SELECTED VALUE>Select a link<OPTION VALUE=\"About.html\">About us<OPTION VALUE=\"\">Org"
                + "<OPTION VALUE=\"Home.html\">Home<OPTION VALUE=\"http://example.com\">Example</SELECT>"
                + "<INPUT TYPE=\"BUTTON\" VALUE=\"Jump\" ONCLICK=\"GMForm"));
        assertTrue(html.contains("{ f.location.href = a;}else{ window.top.location.href = a; }"));
        // The host prints how many assets it still holds after onFinalize.
        assertTrue(out, out.contains("Assets held: 3"));
    }

    @Test(timeout = 60000)
    public void customGraphicPickedWithBrowse() throws Exception {
        // The picture file only has to exist, since the host copies each existing asset file into
        // the output folder under its own name.
        File picture = folder.newFile("pic.gif");
        Files.write(picture.toPath(), "GIF89a".getBytes());
        host("", w -> {
            edt(() -> button(w, "Custom graphic").doClick());
            // Browse is expected to open a modal chooser, so it is clicked with invokeLater;
            // invokeAndWait would block this thread until the chooser closed, and nothing would
            // then close it.
            SwingUtilities.invokeLater(() -> button(button(w, "Custom graphic").getParent(), "Browse...").doClick());
            JFileChooser chooser = find(showing(d -> find(d, JFileChooser.class, c -> true) != null), JFileChooser.class, c -> true);
            edt(() -> {
                chooser.setSelectedFile(picture);
                chooser.approveSelection();
            });
            JTextField path = field(button(w, "Custom graphic"), 1);
            // The chosen path reaches the field only after the chooser closes on the event thread,
            // so this polls for it; the test's timeout ends a wait that never succeeds.
            while (!path.getText().equals(picture.getPath())) {
                Thread.sleep(50);
            }
            edt(() -> button(w, "OK").doClick());
        });
        String html = published();
        // A custom graphic is expected to submit the form through an image input, with the picture
        // copied beside the page.
        assertTrue(html, html.contains(" ONSUBMIT=\"GMForm") && html.contains("<INPUT TYPE=IMAGE SRC=\"pic.gif\" ALT=\"GO\" BORDER=0>"));
        assertTrue(new File(folder.getRoot(), "site/pic.gif").isFile());
    }

    @Test(timeout = 60000)
    public void fileLinkAndNoButtonGoOnChange() throws Exception {
        File report = folder.newFile("report.txt");
        host("", w -> {
            addPage(w, "Widgets");
            addLink(w, "File", () -> {
                // The path field is the first text field in the panel that holds the Path: label;
                // Enter on it takes the typed file.
                JTextField path = field(find(w, JLabel.class, l -> "Path:".equals(l.getText())), 0);
                path.setText(report.getPath());
                path.postActionEvent();
            });
            edt(() -> {
                // No button is expected to jump on change and publish no INPUT. The file option
                // shows the full path as its text and the bare file name as its VALUE.
                button(w, "No button").doClick();
                button(w, "OK").doClick();
            });
        });
        String html = published();
        assertTrue(html, html.contains("<SELECT NAME=\"GoMenu\" ONCHANGE=\"GMForm")
                && html.contains("<OPTION VALUE=\"Widgets.html\">Widgets<OPTION VALUE=\"report.txt\">" + report.getPath() + "</SELECT></FORM>"));
        assertFalse(html.contains("<INPUT"));
    }
}
