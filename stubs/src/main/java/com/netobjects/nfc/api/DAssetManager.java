// Stand-in for NetObjects Fusion's component API (not Fusion's code): the site's
// assets (pages, files and external links), each with an int id and a count of
// its uses.
package com.netobjects.nfc.api;

import java.io.File;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class DAssetManager {
    static final class Asset {
        final DNode page;
        final String file;
        final URL url;
        final String name;
        int uses = 1;

        Asset(DNode page, String file, URL url, String name) {
            this.page = page;
            this.file = file;
            this.url = url;
            this.name = name;
        }
    }

    final Map<Integer, Asset> assets = new LinkedHashMap<Integer, Asset>();
    private int nextId = 1;

    private int add(Asset asset) {
        assets.put(nextId, asset);
        return nextId++;
    }

    private int reuse(DNode page, String file) {
        for (Map.Entry<Integer, Asset> e : assets.entrySet()) {
            Asset a = e.getValue();
            if ((page != null && a.page == page) || (file != null && a.file != null
                    && new File(a.file).getAbsoluteFile().equals(new File(file).getAbsoluteFile()))) {
                a.uses++;
                return e.getKey();
            }
        }
        return 0;
    }

    public int AddAsset(DNode node) {
        int id = reuse(node.page, null);
        return id != 0 ? id : add(new Asset(node.page, null, null, node.getNodeName()));
    }

    public int AddAsset(String path, String type, String x) {
        int id = reuse(null, path);
        return id != 0 ? id : add(new Asset(null, path, null, new File(path).getName()));
    }

    public int createExternalLinkAsset(URL url, String name) {
        return add(new Asset(null, null, url, name));
    }

    public void RemoveAsset(int id) {
        Asset a = assets.get(id);
        if (a != null && --a.uses == 0) {
            assets.remove(id);
        }
    }

    public String GetAssetName(int id) {
        Asset a = assets.get(id);
        return a == null ? "" : a.name;
    }

    /** Context 0: where the asset is now; any other: where it is published, seen from the published page. */
    public String GetAssetRelativeLocation(int id, int context, int x) {
        Asset a = assets.get(id);
        if (a == null) {
            return "";
        }
        if (a.url != null) {
            return a.url.toString();
        }
        if (a.page != null) {
            return context == 0 ? a.name : a.name + ".html";
        }
        return context == 0 ? a.file : a.name;
    }
}
