/*
 * Provides a page component that publishes a drop-down list of links with a "go" control.
 * onInstall resets the state and keeps the asset manager; onDrop places a picture placeholder and
 * fills the item lists from a setup wizard; PropertyListener and onInspect let the inspector read
 * and change the same fields by localized property name; onPublish turns them into an HTML form
 * and script. Items live in two parallel vectors indexed by item, names and link asset ids held as
 * decimal strings, with numLinks giving how many are shown. onInstall must run first, since it
 * creates both vectors.
 */
package GoMenu;

import com.netobjects.nfc.api.CStringArray;
import com.netobjects.nfc.api.ComponentApp;
import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DDrawPicture;
import com.netobjects.nfc.api.DLayout;
import com.netobjects.nfc.api.DMessageBox;
import com.netobjects.nfc.api.DRect;
import com.netobjects.nfc.api.IDInspector;
import com.netobjects.nfx.sitebrowser.SiteBrowser;
import com.netobjects.nfx.util.ComponentExceptionHandler;
import javax.swing.UIManager;

import java.awt.Color;
import java.awt.Frame;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.Vector;

public class GoMenu_2 extends ComponentApp {
    transient DMessageBox mbox = new DMessageBox();
    private static transient String windowsClassName = "javax.swing.plaf.windows.WindowsLookAndFeel";
    transient ComponentExceptionHandler dmHandler = new ComponentExceptionHandler(null);
    /**
     * Number of items shown and published, kept between 0 and MaxLinks by the Number_of_Items
     * setter.
     */
    int numLinks;
    Vector linkNames;
    Vector linkTemp;
    /**
     * Holds, for each item, an asset id as a decimal string, or "" when the item has no link.
     */
    Vector linkURLs;
    String menuButtonText;
    int menuIconFile;
    /**
     * Button format: 0 is a text button, 1 an image button, 2 a list that navigates on change with
     * no button.
     */
    int componentAppearance;
    int MaxLinks;
    transient GoMenuWizard wizard;
    DAssetManager assetMan;
    IDInspector spect;
    DDrawPicture theComponent;
    String codebase;

    /**
     * Get == 1 reads a property and returns its value as text; any other Get value writes Value.
     * Properties are matched by comparing Event with bundle strings, and item properties are named
     * like "URL_for_Item 3" with a 1-based number. Writes and unmatched reads return "", and the
     * inspector, when given, is told to refresh with -1.
     */
    public String PropertyListener(String Event, String Value, int Get, int propIndex, IDInspector insp) {
        if (Get == 1) {
            if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Number_of_Items")) == 0) {
                return Integer.toString(this.numLinks);
            }
            if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Button_Format")) == 0) {
                return Integer.toString(this.componentAppearance);
            }
            // The button property is matched only for the current format, so reading Button_Image
            // while the format is 0 falls through to the item loop.
            if (this.componentAppearance == 0) {
                if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Button_Text")) == 0) {
                    return new String(this.menuButtonText);
                }
            } else if (this.componentAppearance == 1) {
                if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Button_Image")) == 0) {
                    return Integer.toString(this.menuIconFile);
                }
            }
            for (int i = 0; i < this.numLinks; i++) {
                if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Text_for_Item") + " " + Integer.toString(i + 1)) == 0) {
                    // Appends one empty entry when the vector is shorter than numLinks; after the
                    // count is raised from 2 to 3, reading item 3 grows the vector from 2 to 3
                    // before elementAt(2).
                    if (this.linkNames.size() < this.numLinks) {
                        this.linkNames.addElement("");
                    }
                    return new String((String) this.linkNames.elementAt(i));
                } else if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("URL_for_Item") + " " + Integer.toString(i + 1)) == 0) {
                    if (this.linkURLs.size() < this.numLinks) {
                        this.linkURLs.addElement("");
                    }
                    return new String((String) this.linkURLs.elementAt(i));
                }
            }
        } else {
            if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Number_of_Items")) == 0) {
                // parseInt throws NumberFormatException on non-numeric text; the result is
                // clamped, so "75" becomes 50 and "-3" becomes 0.
                int newNumLinks = Integer.parseInt(Value, 10);
                if (newNumLinks < 0) {
                    newNumLinks = 0;
                }
                if (newNumLinks > this.MaxLinks) {
                    newNumLinks = this.MaxLinks;
                }
                // Walks the dropped items from the top down, so each removal leaves the lower
                // indexes still to visit unchanged; only non-empty entries are removed.
                for (int i = this.numLinks - 1; i >= newNumLinks; i--) {
                    if (!this.linkNames.elementAt(i).equals("")) {
                        this.linkNames.removeElementAt(i);
                    }
                    if (!this.linkURLs.elementAt(i).equals("")) {
                        this.linkURLs.removeElementAt(i);
                    }
                }
                this.numLinks = newNumLinks;
            } else if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Button_Format")) != 0) {
                if (this.componentAppearance == 0) {
                    if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Button_Text")) == 0) {
                        this.menuButtonText = new String(Value);
                    }
                } else if (this.componentAppearance == 1 && Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Button_Image")) == 0) {
                    this.menuIconFile = Integer.parseInt(Value, 10);
                }
                for (int i = 0; i < this.numLinks; i++) {
                    // A null Value is stored as "" so later equals checks and HTML output see a
                    // string.
                    if (Value == null) {
                        Value = new String("");
                    }
                    if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Text_for_Item") + " " + Integer.toString(i + 1)) == 0) {
                        this.linkNames.setElementAt(Value, i);
                    }
                    if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("URL_for_Item") + " " + Integer.toString(i + 1)) == 0) {
                        this.linkURLs.setElementAt(Value, i);
                        // An item with no text takes the asset manager's name for the linked
                        // asset, which requires the URL entry to parse as an integer asset id.
                        if (this.linkNames.elementAt(i).equals("")) {
                            this.linkNames.setElementAt(this.assetMan.GetAssetName(Integer.parseInt((String) this.linkURLs.elementAt(i))), i);
                        }
                    }
                }
            } else {
                // The format is stored as the numeric index of the chosen entry in the
                // Button_Format_List set.
                this.componentAppearance = Integer.parseInt(Value, 10);
            }
        }
        if (insp != null) {
            insp.OnPropertyChanged(-1);
        }
        return "";
    }

    public void onCopy() {
    }

    /**
     * Acts only when fDrop is 1: builds a go.gif placeholder at least 72 by 26 from the drop
     * corner, so a 40 by 10 drop becomes 72 by 26, then runs the wizard and copies its results.
     */
    public void onDrop(DLayout layout, DRect r, int fDrop) {
        try {
            if (fDrop != 1) {
                return;
            }
            this.theComponent = new DDrawPicture();
            this.codebase = this.theComponent.getCodeBase();
            this.theComponent.setImageFile(this.codebase + "go.gif");
            this.theComponent.setUsePictureText(true);
            this.theComponent.setPictureText(ResourceBundle.getBundle("GoMenu").getString("Component_Name"));
            int iw = r.getRight() - r.getLeft();
            int ih = r.getBottom() - r.getTop();
            if (iw < 72) {
                iw = 72;
            }
            if (ih < 26) {
                ih = 26;
            }
            this.theComponent.SetPositionRect(r.getLeft(), r.getTop(), r.getLeft() + iw, r.getTop() + ih);
            this.theComponent.setStretch(2);
            try {
                // Failure to set the look and feel is ignored, so the wizard opens with whatever
                // look is current.
                UIManager.setLookAndFeel(windowsClassName);
            } catch (Throwable th) {
            }
            SiteBrowser sb = new SiteBrowser(this.codebase, this.codebase, this.dmHandler);
            sb.setBackground(Color.white);
            this.wizard = new GoMenuWizard(ResourceBundle.getBundle("GoMenu").getString("Component_Name"), this.dmHandler, sb, this.codebase, this.assetMan);
            // Wizard data is applied only on approval; a cancelled wizard leaves the item state as
            // it was.
            if (this.wizard.showDialog(new Frame()) == GoMenuWizard.APPROVE_OPTION) {
                this.linkTemp = this.wizard.getLinkData();
                this.linkNames = this.wizard.getNameData();
                // linkTemp holds marker strings such as "......internal(12)", whose text inside
                // the last parentheses ("12") is stored directly; other entries are read as
                // absolute URLs and registered as external link assets, storing the new id, or ""
                // when the URL is malformed. linkURLs is appended to and linkTemp must have an
                // entry for each name.
                for (int i = 0; i < this.linkNames.size(); i++) {
                    String sTemp = (String) this.linkTemp.elementAt(i);
                    if (sTemp.lastIndexOf("......internal(") != -1) {
                        this.linkURLs.addElement(sTemp.substring(sTemp.lastIndexOf("(") + 1, sTemp.lastIndexOf(")")));
                    } else if (sTemp.lastIndexOf("......smart(") != -1) {
                        this.linkURLs.addElement(sTemp.substring(sTemp.lastIndexOf("(") + 1, sTemp.lastIndexOf(")")));
                    } else if (sTemp.lastIndexOf("......file(") != -1) {
                        this.linkURLs.addElement(sTemp.substring(sTemp.lastIndexOf("(") + 1, sTemp.lastIndexOf(")")));
                    } else {
                        try {
                            String s = (String) this.linkNames.elementAt(i);
                            URL u = new URL((String) this.linkTemp.elementAt(i));
                            this.linkURLs.addElement(Integer.toString(this.assetMan.createExternalLinkAsset(u, s)));
                        } catch (MalformedURLException e) {
                            this.linkURLs.addElement("");
                        }
                    }
                }
                this.numLinks = this.linkNames.size();
                this.componentAppearance = this.wizard.getAppearance();
                this.menuButtonText = this.wizard.getButtonText();
                // The wizard's button graphic is registered as an image asset whatever format was
                // chosen, and its id is kept in menuIconFile.
                this.menuIconFile = this.assetMan.AddAsset(this.wizard.getButtonGraphic(), "Image", "");
            }
        } catch (Throwable t) {
            if (this.dmHandler != null) {
                this.dmHandler.handleException(t);
            }
        }
        layout.AddObject(this.theComponent);
    }

    /**
     * Releases the link asset of each shown item that has one, then the placeholder image, whose
     * id is obtained by adding it, and the menu icon.
     */
    protected void onFinalize() {
        for (int i = 0; i < this.numLinks; i++) {
            if (!this.linkURLs.elementAt(i).equals("")) {
                this.assetMan.RemoveAsset(Integer.parseInt((String) this.linkURLs.elementAt(i)));
            }
        }
        int id = this.assetMan.AddAsset(this.codebase + "go.gif", "Image", "");
        this.assetMan.RemoveAsset(id);
        this.assetMan.RemoveAsset(id);
        this.assetMan.RemoveAsset(this.menuIconFile);
        this.assetMan.RemoveAsset(this.menuIconFile);
    }

    protected void onImport() {
    }

    /**
     * Names and Types are filled in matching pairs and in display order; the names must equal
     * those PropertyListener compares, including the 1-based item suffix. Only the button property
     * of the current format is listed, and each item gets a Link and a String entry.
     */
    public void onInspect(CStringArray Names, CStringArray Types) {
        Names.Set(ResourceBundle.getBundle("GoMenu").getString("Button_Format"));
        Types.Set("Set(" + ResourceBundle.getBundle("GoMenu").getString("Button_Format_List") + ")");
        if (this.componentAppearance == 0) {
            Names.Set(ResourceBundle.getBundle("GoMenu").getString("Button_Text"));
            Types.Set("String");
        } else if (this.componentAppearance == 1) {
            Names.Set(ResourceBundle.getBundle("GoMenu").getString("Button_Image"));
            Types.Set("Image");
        }
        Names.Set(ResourceBundle.getBundle("GoMenu").getString("Number_of_Items"));
        Types.Set("Collection");
        for (int i = 0; i < this.numLinks; i++) {
            Names.Set(ResourceBundle.getBundle("GoMenu").getString("URL_for_Item") + " " + Integer.toString(i + 1));
            Types.Set("Link");
            Names.Set(ResourceBundle.getBundle("GoMenu").getString("Text_for_Item") + " " + Integer.toString(i + 1));
            Types.Set("String");
        }
    }

    /**
     * Resets all item state, caps items at 50 and keeps the asset manager used by the other
     * callbacks; returns the localized component name.
     */
    public String onInstall(DAssetManager cam, String codeBase) {
        this.componentAppearance = 0;
        this.linkNames = new Vector();
        this.linkURLs = new Vector();
        this.numLinks = 0;
        this.MaxLinks = 50;
        this.menuButtonText = "";
        this.assetMan = cam;
        return ResourceBundle.getBundle("GoMenu").getString("Component_Name");
    }

    public void onPublish(DAssetManager asm, int context) {
        String select = ResourceBundle.getBundle("GoMenu").getString("Select_link");
        // The placeholder's own image tag is wrapped in an HTML comment that setHTMLAfter closes
        // with "-->", so only the generated form shows in the page.
        this.theComponent.setHTMLBefore("<!-- Comment out Fusion's HTML IMG tag");
        String gmThis = toString();
        // The form name takes the text after the last '@' of toString(), so "x@1f3a" gives
        // "GMForm1f3a", and both the form and its script function use it.
        String formName = "GMForm" + gmThis.substring(gmThis.lastIndexOf("@") + 1);
        String script = "<FORM NAME=\"" + formName + "\"";
        // Format 1 navigates on form submit, format 2 on list change, and format 0 through the
        // button's click handler added below.
        if (this.componentAppearance == 1) {
            script = script + " ONSUBMIT=\"" + formName + "Link()\" language=\"JavaScript\">";
        } else {
            script = script + ">";
        }
        script = script + "<SELECT NAME=\"GoMenu\"";
        if (this.componentAppearance == 2) {
            script = script + " ONCHANGE=\"" + formName + "Link()\" language=\"JavaScript\">";
        } else {
            script = script + ">";
        }
        // The first option has an empty value and shows the localized prompt; the script ignores
        // empty values, so choosing it does nothing.
        script = script + "<OPTION SELECTED VALUE>" + select;
        for (int i = 0; i < this.numLinks; i++) {
            String linkVal = (String) this.linkURLs.elementAt(i);
            // Stored asset ids become locations relative to the published page; items with no link
            // keep an empty value that the script skips.
            if (!linkVal.equals("")) {
                linkVal = asm.GetAssetRelativeLocation(Integer.parseInt(linkVal), context, 1);
            }
            script = script + "<OPTION VALUE=\"" + linkVal + "\">" + this.linkNames.elementAt(i);
        }
        script = script + "</SELECT>";
        if (this.componentAppearance == 0) {
            script = script + "<INPUT TYPE=\"BUTTON\" VALUE=\"" + this.menuButtonText + "\"";
            script = script + " ONCLICK=\"" + formName + "Link()\" language=\"JavaScript\">";
        } else if (this.componentAppearance == 1) {
            script = script + "<A HREF=\"#\" ONCLICK=\"" + formName + "Link(); return(false)\">";
            script = script + "<INPUT TYPE=IMAGE SRC=\"" + asm.GetAssetRelativeLocation(this.menuIconFile, context, 1) + "\" ALT=\"GO\" BORDER=0></A>";
        }
        // The script reads the selected option's value and, when non-empty, sends the top-level
        // window there in every branch, then resets the selection to the prompt.
        script = script + "</FORM><script language=\"JavaScript\">function " + formName + "Link(){ var a = document." + formName + ".GoMenu.options[document." + formName + ".GoMenu.selectedIndex].value +\"\"; if(a != ''){ if(parent!=self){ var f = self; while(f!=window.top){ f = f.parent; } if(a.indexOf(\"://\")!=-1){ f.location.href = a;}else{ window.top.location.href = a; } }else{ window.top.location.href = a; } document." + formName + ".GoMenu.selectedIndex=0; } }</script>";
        this.theComponent.setHTMLAfter("--> " + script);
    }

    public void onUnInstall(DAssetManager cam) {
    }
}
