// Stand-in for NetObjects Fusion's component API (not Fusion's code): the
// picture that stands for a component on the page. The host publishes it as its
// HTML-before, its IMG tag, its HTML-after.
package com.netobjects.nfc.api;

import java.io.File;

public class DDrawPicture {
    /** The folder the component was installed from, set by the host. */
    static String codeBase;

    String imageFile;
    boolean usePictureText;
    String pictureText = "";
    int left, top, right, bottom;
    int stretch;
    String htmlBefore = "";
    String htmlAfter = "";

    public String getCodeBase() {
        return codeBase;
    }

    public void setImageFile(String path) {
        imageFile = path;
    }

    public void setUsePictureText(boolean use) {
        usePictureText = use;
    }

    public void setPictureText(String text) {
        pictureText = text;
    }

    public void SetPositionRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setStretch(int stretch) {
        this.stretch = stretch;
    }

    public void setHTMLBefore(String html) {
        htmlBefore = html;
    }

    public void setHTMLAfter(String html) {
        htmlAfter = html;
    }

    String toHTML() {
        return htmlBefore + "<IMG SRC=\"" + new File(imageFile).getName() + "\" WIDTH=\"" + (right - left)
                + "\" HEIGHT=\"" + (bottom - top) + "\" ALT=\"" + (usePictureText ? pictureText : "") + "\">" + htmlAfter;
    }
}
