// Stand-in for NetObjects Fusion's site browser (not Fusion's code): a panel
// showing the site's pages as a tree.
package com.netobjects.nfx.sitebrowser;

import com.netobjects.nfc.api.DNode;
import com.netobjects.nfx.util.ComponentExceptionHandler;

import java.awt.BorderLayout;
import java.util.Hashtable;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class SiteBrowser extends JPanel {
    private final Hashtable<Object, DNode> pages = new Hashtable<Object, DNode>();
    private final JTree tree;

    public SiteBrowser(String codeBase, String docBase, ComponentExceptionHandler handler) {
        super(new BorderLayout());
        tree = new JTree(branch(new DNode().getHomeNode()));
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    private DefaultMutableTreeNode branch(DNode page) {
        DefaultMutableTreeNode n = new DefaultMutableTreeNode(page.getNodeName());
        pages.put(n, page);
        for (DNode child = page.getFirstChildNode(); child != null; child = child.getNextSiblingNode()) {
            n.add(branch(child));
        }
        return n;
    }

    public JTree getTree() {
        return tree;
    }

    public DNode getSelectedNode() {
        TreePath path = tree.getSelectionPath();
        return path == null ? null : pages.get(path.getLastPathComponent());
    }

    /** Tells l each time the tree's selection changes, cleared included. */
    public void addTreeSelectionListener(TreeSelectionListener l) {
        tree.addTreeSelectionListener(l);
    }
}
