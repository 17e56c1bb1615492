// Stand-in for NetObjects Fusion's component API (not Fusion's code): a page of
// the site, the site being a tree of pages. new DNode() is the page that the
// component is on, the host's current page.
package com.netobjects.nfc.api;

import java.util.Vector;

public class DNode {
    /** The host's current page. */
    static DNode current;

    final DNode page;
    private final String name;
    private final DNode parent;
    private final Vector<DNode> children = new Vector<DNode>();

    public DNode() {
        this(current);
    }

    private DNode(DNode page) {
        this.page = page;
        this.name = null;
        this.parent = null;
    }

    DNode(String name, DNode parent) {
        this.page = this;
        this.name = name;
        this.parent = parent;
        if (parent != null) {
            parent.children.addElement(this);
        }
    }

    public String getNodeName() {
        return page.name;
    }

    public DNode getHomeNode() {
        DNode n = page;
        while (n.parent != null) {
            n = n.parent;
        }
        return n;
    }

    public DNode getParentNode() {
        return page.parent;
    }

    public DNode getFirstChildNode() {
        return page.children.isEmpty() ? null : page.children.firstElement();
    }

    public DNode getNextSiblingNode() {
        return sibling(1);
    }

    public DNode getPreviousSiblingNode() {
        return sibling(-1);
    }

    private DNode sibling(int step) {
        if (page.parent == null) {
            return null;
        }
        Vector<DNode> siblings = page.parent.children;
        int i = siblings.indexOf(page) + step;
        return i >= 0 && i < siblings.size() ? siblings.elementAt(i) : null;
    }
}
