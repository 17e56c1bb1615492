// Stand-in for NetObjects Fusion's component API (not Fusion's code): the base
// class of a component, whose hooks the host calls; each does nothing by default.
package com.netobjects.nfc.api;

public class ComponentApp {
    public String onInstall(DAssetManager cam, String codeBase) {
        return null;
    }

    public void onUnInstall(DAssetManager cam) {
    }

    public void onDrop(DLayout layout, DRect r, int fDrop) {
    }

    public void onInspect(CStringArray Names, CStringArray Types) {
    }

    public String PropertyListener(String Event, String Value, int Get, int propIndex, IDInspector insp) {
        return "";
    }

    public void onPublish(DAssetManager asm, int context) {
    }

    public void onCopy() {
    }

    protected void onImport() {
    }

    protected void onFinalize() {
    }
}
