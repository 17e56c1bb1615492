// Stand-in for NetObjects Fusion (not Fusion's code): the shortest host that
// loads a component as Fusion does. It builds a site from an outline (one page
// a line, child pages indented under their parent), installs the component,
// drops it on a page (its wizard opens), lets the properties palette be edited
// from standard input (Name=Value lines, until an empty line), publishes the
// site into a folder and removes the component.
// Usage: FusionHost <component class> <site outline> <page name> <output folder>
package com.netobjects.nfc.api;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

public class FusionHost {
    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("usage: FusionHost <component class> <site outline> <page name> <output folder>");
            System.exit(2);
        }
        run(args, System.in, System.out);
        System.exit(0);
    }

    public static void run(String[] args, InputStream in, PrintStream out) throws Exception {
        Vector<DNode> pages = readSite(new File(args[1]));
        DNode.current = find(pages, args[2]);
        if (DNode.current == null) {
            throw new IllegalArgumentException("no page named " + args[2] + " in " + args[1]);
        }
        DAssetManager assets = new DAssetManager();
        NImageDialog.assets = assets;
        Class<?> type = Class.forName(args[0]);
        DDrawPicture.codeBase = new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath() + File.separator;
        ComponentApp component = (ComponentApp) type.getDeclaredConstructor().newInstance();
        out.println("Installed: " + component.onInstall(assets, DDrawPicture.codeBase));

        DLayout layout = new DLayout();
        component.onDrop(layout, new DRect(20, 20, 60, 40), 1);

        PropertyPalette palette = new PropertyPalette(component);
        palette.print(out);
        BufferedReader lines = new BufferedReader(new InputStreamReader(in));
        for (String line; (line = lines.readLine()) != null && !line.isEmpty(); ) {
            try {
                int eq = line.indexOf('=');
                if (eq < 0) {
                    throw new IllegalArgumentException("expected Name=Value: " + line);
                }
                String name = line.substring(0, eq);
                String value = line.substring(eq + 1);
                int index = palette.names.items.indexOf(name);
                String kind = index < 0 ? "" : palette.types.items.elementAt(index);
                if (kind.equals("Link")) {
                    DNode page = find(pages, value);
                    value = Integer.toString(page != null ? assets.AddAsset(page) : assets.createExternalLinkAsset(new URL(value), value));
                } else if (kind.equals("Image")) {
                    value = Integer.toString(assets.AddAsset(value, "Image", ""));
                }
                component.PropertyListener(name, value, 0, index, palette);
            } catch (Exception e) {
                out.println("Error: " + e);
            }
            palette.print(out);
        }

        component.onPublish(assets, 1);
        File folder = new File(args[3]);
        folder.mkdirs();
        Set<String> files = new LinkedHashSet<String>();
        for (DNode page : pages) {
            StringBuilder html = new StringBuilder("<HTML><HEAD><TITLE>" + page.getNodeName() + "</TITLE></HEAD><BODY>\n<H1>"
                    + page.getNodeName() + "</H1>\n");
            if (page == DNode.current) {
                for (DDrawPicture picture : layout.objects) {
                    html.append(picture.toHTML()).append('\n');
                    files.add(picture.imageFile);
                }
            }
            Files.write(new File(folder, page.getNodeName() + ".html").toPath(), html.append("</BODY></HTML>\n").toString().getBytes("UTF-8"));
        }
        for (DAssetManager.Asset asset : assets.assets.values()) {
            if (asset.file != null) {
                files.add(asset.file);
            }
        }
        for (String file : files) {
            if (new File(file).isFile()) {
                Files.copy(new File(file).toPath(), new File(folder, new File(file).getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        out.println("Published " + pages.size() + " pages to " + folder);

        component.onFinalize();
        out.println("Assets held: " + assets.assets.size());
    }

    private static Vector<DNode> readSite(File outline) throws Exception {
        Vector<DNode> pages = new Vector<DNode>();
        ArrayDeque<DNode> open = new ArrayDeque<DNode>();
        ArrayDeque<Integer> indents = new ArrayDeque<Integer>();
        for (String line : Files.readAllLines(outline.toPath())) {
            if (line.trim().isEmpty()) {
                continue;
            }
            int indent = line.length() - line.stripLeading().length();
            while (!indents.isEmpty() && indents.peek() >= indent) {
                indents.pop();
                open.pop();
            }
            DNode page = new DNode(line.trim(), open.peek());
            pages.addElement(page);
            open.push(page);
            indents.push(indent);
        }
        return pages;
    }

    private static DNode find(Vector<DNode> pages, String name) {
        for (DNode page : pages) {
            if (page.getNodeName().equals(name)) {
                return page;
            }
        }
        return null;
    }
}
