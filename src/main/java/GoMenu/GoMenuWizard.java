/*
 * Builds a two-tab dialog where the user assembles an ordered list of menu links and picks how the
 * menu's go button looks. showDialog creates every widget and listener and then shows the window.
 * Links come from four sources: the site tree, smart links around a DNode, typed URLs and file
 * paths. A combo box switches between them through a CardLayout, and the arrow button copies the
 * selected source item into the right-hand table while appending a matching encoded string to
 * gSelectedData. OK copies those strings and the edited names into linkData and nameData, stores
 * the button text and graphic, and fires ApproveSelection to registered ActionListeners. The
 * getters read state that showDialog creates, so it must run first.
 */
package GoMenu;

import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DNode;
import com.netobjects.nfc.api.NFXJDialog;
import com.netobjects.nfc.api.NImageDialog;
import com.netobjects.nfx.sitebrowser.SiteBrowser;
import com.netobjects.nfx.util.ComponentExceptionHandler;
import com.netobjects.nfx.util.ExternalError;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Extending JComponent supplies listenerList, the EventListenerList shared by addActionListener,
 * removeActionListener and fireActionPerformed. The visible widgets are placed in the NFXJDialog
 * that showDialog builds.
 */
public class GoMenuWizard extends JComponent
{
   //button labels
   private static String szMoveUpButtonText = ResourceBundle.getBundle("GoMenu").getString("Move_up");
   /**
    * Every label is read from the GoMenu resource bundle during class initialisation, so a missing
    * bundle or key raises MissingResourceException when the class loads rather than when the
    * dialog opens.
    */
   private static String szMoveDownButtonText = ResourceBundle.getBundle("GoMenu").getString("Move_down");
   private static String szDeleteButtonText = ResourceBundle.getBundle("GoMenu").getString("Delete");
   private static String szOKButtonText = ResourceBundle.getBundle("GoMenu").getString("OK_Button");
   private static String szCancelButtonText = ResourceBundle.getBundle("GoMenu").getString("Cancel_Button");
   private static String szDefaultDialogTitle = ResourceBundle.getBundle("GoMenu").getString("Component_Name");

   //choicebox labels
   private static String szMenuChoiceInternal = ResourceBundle.getBundle("GoMenu").getString("Internal_Link");
   /**
    * These four strings are both the combo box items and the CardLayout card names. Each must be
    * unique, because show() and the equals() tests in the listeners find cards by these exact
    * values.
    */
   private static String szMenuChoiceSmart = ResourceBundle.getBundle("GoMenu").getString("Smart_Link");
   private static String szMenuChoiceExternal = ResourceBundle.getBundle("GoMenu").getString("External_Link");
   private static String szMenuChoiceFile = ResourceBundle.getBundle("GoMenu").getString("File_Link");
                   
   //table labels
   private static String szMenuChoicesText = ResourceBundle.getBundle("GoMenu").getString("Menu_Choices");
   private static String szMenuItemNameText = ResourceBundle.getBundle("GoMenu").getString("Menu_Item_Name");
   private static String szMenuURLText = ResourceBundle.getBundle("GoMenu").getString("Link");

   //other labels
   private static String szAddButtonFile = "arrow.gif";
   /**
    * Both icon names are appended directly to codebase, so codebase has to end with a path
    * separator for the images to resolve.
    */
   private static String szAddButtonGreyFile = "arrow_grey.gif";
   /**
    * Matches the 72 by 23 size that most of the small buttons below receive through setBounds.
    */
   private static Dimension szButtonSize = new Dimension(72, 23);
   /**
    * Besides labelling the radio buttons, these three strings are compared with each button's
    * action command in RadioListener.
    */
   private static String szForms=ResourceBundle.getBundle("GoMenu").getString("Use_forms_button");
   private static String szCustom=ResourceBundle.getBundle("GoMenu").getString("Use_custom_graphic");
   private static String szNone=ResourceBundle.getBundle("GoMenu").getString("No_button");

   // Event types
   public static final String CANCEL_SELECTION = "CancelSelection";
   public static final String APPROVE_SELECTION = "ApproveSelection";

   /**
    * Codes set by approveSelection and cancelSelection and returned by showDialog.
    */
   public static final int CANCEL_OPTION = 1;
   public static final int APPROVE_OPTION = 0;
   public static final int ERROR_OPTION = 0;
   /**
    * Holds ERROR_OPTION until OK or Cancel changes it. showDialog returns whatever value it holds
    * once jDialog.show() returns.
    */
   public int returnValue = ERROR_OPTION;

   /**
    * Static, so every instance of the wizard shares this one reference.
    */
   public static FileDialog chooser = null;
   
   int componentAppearance = 0;  // 0 = forms button, 1 = custom graphic, 2 = no button
   /**
    * Default text for the forms button. The OK handler replaces it with whatever formsField holds.
    */
   String textInfo= ResourceBundle.getBundle("GoMenu").getString("Default_button_name");
   /**
    * customField starts as codebase plus this name. The OK handler then overwrites it with
    * customField's full text, so after approval it carries that prefix or the location picked
    * through Browse.
    */
   String graphicInfo = "goIcon.gif";
   String titleText;

   /**
    * Filled only by the OK handler, index for index: linkData gets the encoded gSelectedData
    * strings and nameData gets column 1 of each table row.
    */
   Vector linkData;
   Vector nameData;
   Vector rowData;
   /**
    * Holds one asset ID string per smart-link row, appended in the same order initSmartLinks adds
    * rows, so a row index also indexes this vector.
    */
   Vector smartID;
   
   JRadioButton formsButton;
   JRadioButton customButton;
   JRadioButton noButton;

   JTextField formsField;
   JTextField customField;
   JTabbedPane tabPane;
   JButton graphicButton;
   JButton gMoveUpButton, gMoveDownButton, gDeleteButton, gOKButton, gCancelButton;
   
   String codebase;

   SiteBrowser sbTree;

   DAssetManager asm;

   /**
    * thisNode is the starting point for the smart links. The nodes after it are its neighbours as
    * found by initSmartLinks, and each is null when that neighbour is absent.
    */
   DNode thisNode;
   DNode homeNode;
   DNode upNode;
   DNode prevNode;
   DNode nextNode;
   DNode childNode;
   DNode blankNode;
   
   ComponentExceptionHandler handler;
   NImageDialog imageDialog;
   /**
    * Null until showDialog runs. approveSelection and cancelSelection test it before calling
    * dispose, which would otherwise throw NullPointerException.
    */
   NFXJDialog jDialog = null;

   private JLabel gMenuURLLabel, gMenuItemLabel, gMenuChoicesLabel;
   JComboBox gLinkChooser;
   JButton gAddButton;
   JPanel gLinkCardPanel;
   CardLayout gLinkLayout;
   SimpleTable gSmartLinks;
   
   // Smart link panel
   JPanel SmartPanel;
   
   // External url panel
   JPanel ExternalPanel;
   JComboBox gExternalLinkProtocolChooser;
   JTextField gExternalLinkURLField;
   private static String szExternalAssetText = ResourceBundle.getBundle("GoMenu").getString("Asset_Name");
   JTextField gExternalLinkAssetField;
   JLabel gExternalLinkAssetLabel;
   SimpleTable gExternalLinks;

   // File url panel
   JPanel FilePanel;
   JLabel gFilePathLabel;
   private static String szFilePathText = ResourceBundle.getBundle("GoMenu").getString("Path");
   JTextField gFileLinkPath;
   JLabel gFileAssetLabel;
   private static String szFileAssetText = ResourceBundle.getBundle("GoMenu").getString("Asset_Name");
   JTextField gFileLinkAssetField;
   JButton gFileLinkBrowseButton;
   private static String szFileButtonText = ResourceBundle.getBundle("GoMenu").getString("Browse");
   SimpleTable gFileLinks;
   
   // final link table
   SimpleTable gSelectedLinks;
   /**
    * Entry i is the encoded link for row i of gSelectedLinks. Add, move, delete and OK all index
    * it by table row, so any change to the table's rows must be mirrored here in the same order.
    */
   Vector gSelectedData;

   /**
    * Only stores its arguments and creates gSelectedData. No widgets exist until showDialog runs,
    * so enableLinkButtons and the data getters cannot be used before then.
    */
   public GoMenuWizard(String infoText, ComponentExceptionHandler eh, SiteBrowser sb, String cb, DAssetManager am) throws com.netobjects.nfx.util.InternalError
   {
      codebase = cb;
      sbTree = sb;
      asm = am;
      handler = eh;
      titleText = infoText;

      gSelectedData = new Vector();
   }

   /**
    * Reports a message by wrapping it in an ExternalError and passing it to the handler given to
    * the constructor.
    */
   public void Alert(String s)
   {
      ExternalError eer = new ExternalError(s);
      handler.handleException(eer);
   }

   /**
    * Registered listeners receive an ActionEvent whose command is APPROVE_SELECTION or
    * CANCEL_SELECTION.
    */
   public void addActionListener(ActionListener l)
   {
      listenerList.add(ActionListener.class, l);
   }

   
   /**
    * Final step of the OK path: records approval, closes the dialog if one was built, then
    * notifies listeners. Listeners therefore run after the window is disposed, and linkData and
    * nameData are already filled.
    */
   public void approveSelection()
   {
      returnValue = APPROVE_OPTION;
      if (jDialog != null)
         dispose();
      fireActionPerformed(APPROVE_SELECTION);
   }


   /**
    * Cancel counterpart. linkData and nameData stay empty because the OK handler never ran.
    */
   public void cancelSelection()
   {
      returnValue = CANCEL_OPTION;
      if (jDialog != null)
         dispose();
      fireActionPerformed(CANCEL_SELECTION);
   }
  
   /**
    * Assumes showDialog has built jDialog; both callers check for null first.
    */
   public void dispose()
   {
      jDialog.dispose();
   }  
   
   /**
    * Move up, Move down and Delete all act on the selected row of gSelectedLinks, so they are
    * switched together. Disabling also clears that table's selection, which keeps a chosen link
    * and a source item from being active at the same time.
    */
   public void enableLinkButtons(boolean enable)
   {
      gMoveUpButton.setEnabled(enable);
      gMoveDownButton.setEnabled(enable);
      gDeleteButton.setEnabled(enable);

      if (!enable)
         gSelectedLinks.clearSelection();
   }

   /**
    * EventListenerList stores alternating class and listener entries. The loop therefore steps by
    * two from the last pair to the first, checking the class at i and calling the listener at i+1.
    * One event is built lazily and shared; when no ActionListener is registered, none is created.
    */
   protected void fireActionPerformed(String command)
   {
      Object[] listeners = listenerList.getListenerList();

      ActionEvent e = null;
      for (int i = listeners.length-2; i>=0; i-=2)
      {
         if (listeners[i] == ActionListener.class)
         {
            if (e == null)
               e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
            ((ActionListener)listeners[i+1]).actionPerformed(e);
         }
      }
   }
   
   /**
    * 0 means the forms button, 1 a custom graphic and 2 no button, as set by RadioListener.
    */
   public int getAppearance()
   {
      return componentAppearance;
   }

   public String getButtonGraphic()
   {
      return graphicInfo;
   }


   public String getButtonText()
   {
      return textInfo;
   }

   /**
    * Returns a shallow copy so callers can change the returned Vector without touching the
    * wizard's own. This and getNameData throw NullPointerException if showDialog has not run,
    * since the vectors are created there.
    */
   public Vector getLinkData()
   {
      return (Vector)linkData.clone();
   }

   public Vector getNameData()
   {
      return (Vector)nameData.clone();
   }

   /**
    * Walks up from c's parent, not from c itself, and returns the first enclosing Window, or null
    * when there is none.
    */
   public Window getWindowAncestor(Component c)
   {
      for(Container p = c.getParent(); p != null; p = p.getParent())
      {
         if (p instanceof Window)
         {
            return (Window)p;
         }
      }

      return null;
   }
  
   /**
    * Adds one row for each DNode neighbour that exists, in the fixed order Home, Up, Next,
    * Previous, First child. Each node is registered with the asset manager and the returned ID is
    * stored as a string in smartID. Rows and IDs are appended together, so a missing neighbour
    * shifts later rows and their IDs alike. gSmartLinks and smartID must already exist, which
    * showDialog ensures by creating them first.
    */
   public void initSmartLinks()
   {            
      thisNode = new DNode();

      // The single column holds the localized label, which the Add handler later reuses as both
      // the link text and the item name.
      gSmartLinks.addColumn(ResourceBundle.getBundle("GoMenu").getString("Smart_Links"));

      homeNode = thisNode.getHomeNode();
      if (homeNode != null)
      {
         gSmartLinks.addRow(ResourceBundle.getBundle("GoMenu").getString("Home"));
         smartID.addElement(Integer.toString(asm.AddAsset(homeNode)));
      }
      upNode = thisNode.getParentNode();
      if (upNode != null)
      {
         gSmartLinks.addRow(ResourceBundle.getBundle("GoMenu").getString("Up"));
         smartID.addElement(Integer.toString(asm.AddAsset(upNode)));
      }
      nextNode = thisNode.getNextSiblingNode();
      if (nextNode != null)
      {
         gSmartLinks.addRow(ResourceBundle.getBundle("GoMenu").getString("Next_Page"));
         smartID.addElement(Integer.toString(asm.AddAsset(nextNode)));
      }
      prevNode = thisNode.getPreviousSiblingNode();
      if (prevNode != null)
      {
         gSmartLinks.addRow(ResourceBundle.getBundle("GoMenu").getString("Previous_Page"));
         smartID.addElement(Integer.toString(asm.AddAsset(prevNode)));
      }
      childNode = thisNode.getFirstChildNode();
      if (childNode != null)
      {
         gSmartLinks.addRow(ResourceBundle.getBundle("GoMenu").getString("First_Child_Page"));
         smartID.addElement(Integer.toString(asm.AddAsset(childNode)));
      }
          
   }
  
   public void removeActionListener(ActionListener l)
   {
      listenerList.remove(ActionListener.class, l);
   }

   /**
    * Builds the whole dialog on each call, wires every listener, then shows it. The result is
    * whatever returnValue holds when show() returns. Fresh linkData, nameData and smartID vectors
    * are created here.
    */
   public int showDialog(Frame f)
   {                 
      jDialog = new NFXJDialog(f, titleText);
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // The offsets 247 and 178 are about half of the dialog's 495 by 357 size, which centres it.
      // On a 1024 by 768 screen the corner lands at 265, 206.
      jDialog.setLocation(screenSize.width / 2 - 247,
                       screenSize.height / 2 - 178);

      jDialog.addWindowListener(new GoMenuWizardClosure(this));
      Container contentPane = jDialog.getContentPane();    
      // With a null layout, every component below is placed by setBounds, so positions and sizes
      // have to be kept consistent by hand.
      contentPane.setLayout(null);

      linkData = new Vector();
      nameData = new Vector();
      smartID = new Vector();

      // mediary becomes the Menu Items tab: the source card panel on the left, the add arrow in
      // the middle and the selected-links table with its buttons on the right.
      JPanel mediary = new JPanel();
      mediary.setLayout(null);
      mediary.setBounds(0,0,492,296);

      //build Navigation Link panel
      gLinkLayout = new CardLayout();
      mediary.add(gLinkCardPanel = new JPanel (gLinkLayout, true));
      
      // Build Internal link panel
      sbTree.setSize(184,224);
      // Clears any selection left in the shared SiteBrowser, so Add starts disabled with nothing
      // to add.
      sbTree.getTree().clearSelection();
      gLinkCardPanel.add(szMenuChoiceInternal, sbTree);
      sbTree.addTreeSelectionListener(new TreeSelectionListener()
                                     {
                                         public void valueChanged(TreeSelectionEvent evt)
                                         {                           
                                            // A deselection leaves no new lead path. Returning
                                            // here keeps a cleared tree from enabling Add.
                                            if (evt.getNewLeadSelectionPath() == null)
                                               return;
                                            gAddButton.setEnabled(true);
                                            enableLinkButtons(false);
                                         }
                                     });
      
     // Build Smart link panel
      SmartPanel = new JPanel();
      SmartPanel.setLayout(null);
      gSmartLinks = new SimpleTable(0,0);
      
      // Must run after gSmartLinks and smartID exist, since it adds the column, the rows and the
      // matching IDs.
      initSmartLinks();     
      
      gSmartLinks.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);  
      // Column 0 is read-only so the labels, which the Add handler copies, cannot be edited in
      // place.
      gSmartLinks.setEditable(0, false);
      gSmartLinks.addListSelectionListener(new ListSelectionListener()
                                           {
                                               public void valueChanged(ListSelectionEvent evt)
                                               {
                                                  ListSelectionModel lsm = (ListSelectionModel)evt.getSource();

                                                  // Empty selections, such as those left by
                                                  // clearSelection elsewhere, are ignored so they
                                                  // never enable Add.
                                                  if (!lsm.isSelectionEmpty())
                                                  {
                                                     gAddButton.setEnabled(true);
                                                     enableLinkButtons(false);
                                                  }
                                               }
                                           });
      
      SmartPanel.add(gSmartLinks);
      gSmartLinks.setSize(184,224);
      gLinkCardPanel.add(szMenuChoiceSmart, SmartPanel);
      
      // Build External link panel
      ExternalPanel = new JPanel();
      ExternalPanel.setLayout(null);
      // The first entry, a localized no-format label, means the URL field is used as typed. Every
      // other entry is prefixed to the field's text.
      Object[] items = {ResourceBundle.getBundle("GoMenu").getString("URL_format_none"),"http://", "ftp://", "mailto:", "news:", "shttp://", 
                        "https://", "file:///", "javascript:", "gopher://", "snews://", "telnet://", 
                        "rlogin://", "tn3270://", "wais://", "       " };
      gExternalLinkProtocolChooser = new JComboBox(items);
      gExternalLinkProtocolChooser.setSelectedItem("http://");
      ExternalPanel.add(gExternalLinkProtocolChooser);
      gExternalLinkProtocolChooser.setBounds(0, 0, 72, 23);
      gExternalLinkURLField = new JTextField(128);
      ExternalPanel.add(gExternalLinkURLField);
      gExternalLinkURLField.setBounds(76, 0, 108, 23);
      gExternalLinkAssetLabel = new JLabel(szExternalAssetText, SwingConstants.LEFT);
      ExternalPanel.add(gExternalLinkAssetLabel);
      gExternalLinkAssetLabel.setBounds(0, 23, 76, 23);
      gExternalLinkAssetField = new JTextField(128);
      ExternalPanel.add(gExternalLinkAssetField);
      gExternalLinkAssetField.setBounds(0, 46, 184, 23);
      gExternalLinkAssetField.addActionListener(new ActionListener()
                                                {
                                                    public void actionPerformed(ActionEvent evt)
                                                    {
                                                       // Clearing first leaves the newly added row as the
                                                       // only selection afterwards.
                                                       gExternalLinks.clearSelection();
                                                       // An empty URL adds nothing, even when a name is
                                                       // typed.
                                                       if (!gExternalLinkURLField.getText().equals(""))
                                                       {
                                                          String protocol = (String)gExternalLinkProtocolChooser.getSelectedItem();
                                                          String link;
                                                          if (protocol.equals(ResourceBundle.getBundle("GoMenu").getString("URL_format_none")))
                                                             link = gExternalLinkURLField.getText();
                                                          else
                                                             link = protocol + gExternalLinkURLField.getText();
                                                          String asset;
                                                          if (gExternalLinkAssetField.getText().equals(""))
                                                             asset = gExternalLinkURLField.getText();
                                                          else
                                                             asset = gExternalLinkAssetField.getText();
                                                          Vector edata = new Vector (2);
                                                          edata.addElement(link);
                                                          edata.addElement(asset);
                                                          gExternalLinks.addRow((Vector)edata.clone());
                                                          // Selects the last row, the one just added, so it is
                                                          // the row Add will copy.
                                                          gExternalLinks.setSelectedRow(gExternalLinks.getRowCount()-1);
                                                       }
                                                    }
                                                });
      // Same steps as the name field's handler, so pressing Enter in either field adds the entry.
      gExternalLinkURLField.addActionListener(new ActionListener()
                                              {
                                                  public void actionPerformed(ActionEvent evt)
                                                  {
                                                     gExternalLinks.clearSelection();
                                                     if (!gExternalLinkURLField.getText().equals(""))
                                                     {
                                                        String protocol = (String)gExternalLinkProtocolChooser.getSelectedItem();
                                                        String link;
                                                        if (protocol.equals(ResourceBundle.getBundle("GoMenu").getString("URL_format_none")))
                                                           link = gExternalLinkURLField.getText();
                                                        else
                                                           link = protocol + gExternalLinkURLField.getText();
                                                        String asset;
                                                        if (gExternalLinkAssetField.getText().equals(""))
                                                           asset = gExternalLinkURLField.getText();
                                                        else
                                                           asset = gExternalLinkAssetField.getText();
                                                        Vector edata = new Vector (2);
                                                        edata.addElement(link);
                                                        edata.addElement(asset);
                                                        gExternalLinks.addRow((Vector)edata.clone());
                                                        gExternalLinks.setSelectedRow(gExternalLinks.getRowCount()-1);
                                                     }
                                                  }
                                              });
      // Column 0 holds the full link and column 1 the display name. The Add handler copies a row
      // unchanged, so this order must match gSelectedLinks, which has the URL first and then the
      // name.
      gExternalLinks = new SimpleTable(0,0);
      gExternalLinks.addColumn(ResourceBundle.getBundle("GoMenu").getString("URL"));
      gExternalLinks.addColumn(ResourceBundle.getBundle("GoMenu").getString("Name_for_URL"));
      gExternalLinks.setEditable(0, false);
      gExternalLinks.setEditable(1, false);
      gExternalLinks.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      ExternalPanel.add(gExternalLinks);
      gExternalLinks.setBounds(0,75,184,149);
      gExternalLinks.addListSelectionListener(new ListSelectionListener()
                                              {
                                                  public void valueChanged(ListSelectionEvent evt)
                                                  {
                                                     ListSelectionModel lsm = (ListSelectionModel)evt.getSource();

                                                     if (!lsm.isSelectionEmpty())
                                                     {
                                                        gExternalLinkAssetField.setText((String)gExternalLinks.getSelectedRowData().elementAt(1));
                                                        String extURL = (String)gExternalLinks.getSelectedRowData().elementAt(0);
                                                        int i = extURL.indexOf(":");
                                                        int end = i;
                                                        if (extURL.charAt(i+1) == '/')
                                                        {
                                                           if (extURL.charAt(i+2) == '/')
                                                           {
                                                              if (extURL.charAt(i+3) == '/')
                                                                 end = i + 3;
                                                              else
                                                                 end = i + 2;
                                                           }
                                                           else
                                                              end = i + 1;
                                                        }
                                                        gExternalLinkURLField.setText(extURL.substring(end+1));
                                                        gExternalLinkProtocolChooser.setSelectedItem(extURL.substring(0,end+1));
                                                        // As with the other source lists, a selection
                                                        // enables Add and disables the link buttons, which
                                                        // also clears any selection in gSelectedLinks.
                                                        gAddButton.setEnabled(true);
                                                        enableLinkButtons(false);
                                                     }

                                                  }
                                              });
      gLinkCardPanel.add(szMenuChoiceExternal, ExternalPanel);
      
      // Build File link panel
      FilePanel = new JPanel();
      // File entries carry no protocol; the path is stored as typed. The Browse button passes this
      // wizard to GoMenuWizardFileBrowser.
      FilePanel.setLayout(null);
      gFilePathLabel = new JLabel(szFilePathText);
      FilePanel.add(gFilePathLabel);
      gFilePathLabel.setBounds(0, 0, 40, 23);
      gFileLinkPath = new JTextField(128);
      FilePanel.add(gFileLinkPath);
      gFileLinkPath.setBounds(40, 0, 144, 23);
      gFileLinkBrowseButton = new JButton(szFileButtonText);
      FilePanel.add(gFileLinkBrowseButton);
      gFileLinkBrowseButton.setMargin(new java.awt.Insets (1,1,1,1));
      gFileLinkBrowseButton.setBounds(112, 27, 72, 23);
      gFileLinkBrowseButton.setEnabled(true);
      gFileLinkBrowseButton.addActionListener(new GoMenuWizardFileBrowser(this));
      gFileAssetLabel = new JLabel(szFileAssetText);
      FilePanel.add(gFileAssetLabel);
      gFileAssetLabel.setBounds(0, 50, 112, 23);
      gFileLinkAssetField = new JTextField(128);
      FilePanel.add(gFileLinkAssetField);
      gFileLinkAssetField.setBounds(0, 73, 184, 23);
      // Enter in the name or path field appends a row of path and name, with the name defaulting
      // to the path. An empty path adds nothing.
      gFileLinkAssetField.addActionListener(new ActionListener()
                                            {
                                                public void actionPerformed(ActionEvent evt)
                                                {
                                                   gFileLinks.clearSelection();
                                                   if (!gFileLinkPath.getText().equals(""))
                                                   {
                                                      String link = gFileLinkPath.getText();
                                                      String asset;
                                                      if (gFileLinkAssetField.getText().equals(""))
                                                         asset = gFileLinkPath.getText();
                                                      else
                                                         asset = gFileLinkAssetField.getText();
                                                      Vector data = new Vector (2);
                                                      data.addElement(link);
                                                      data.addElement(asset);
                                                      gFileLinks.addRow((Vector)data.clone());
                                                      gFileLinks.setSelectedRow(gFileLinks.getRowCount()-1);
                                                   }
                                                }
                                            });
      gFileLinkPath.addActionListener(new ActionListener()
                                      {
                                          public void actionPerformed(ActionEvent evt)
                                          {
                                             gFileLinks.clearSelection();
                                             if (!gFileLinkPath.getText().equals(""))
                                             {
                                                String link = gFileLinkPath.getText();
                                                String asset;
                                                if (gFileLinkAssetField.getText().equals(""))
                                                   asset = gFileLinkPath.getText();
                                                else
                                                   asset = gFileLinkAssetField.getText();
                                                Vector data = new Vector (2);
                                                data.addElement(link);
                                                data.addElement(asset);
                                                gFileLinks.addRow((Vector)data.clone());
                                                gFileLinks.setSelectedRow(gFileLinks.getRowCount()-1);
                                             }
                                          }
                                      });
      // Same layout as gExternalLinks, path in column 0 and name in column 1, matching
      // gSelectedLinks.
      gFileLinks = new SimpleTable(0,0);
      gFileLinks.addColumn(ResourceBundle.getBundle("GoMenu").getString("File"));
      gFileLinks.addColumn(ResourceBundle.getBundle("GoMenu").getString("Name_of_File"));
      gFileLinks.setEditable(0, false);
      gFileLinks.setEditable(1, false);
      gFileLinks.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      FilePanel.add(gFileLinks);
      gFileLinks.setBounds(0,102,184,122);
      gFileLinks.addListSelectionListener(new ListSelectionListener()
                                          {
                                              public void valueChanged(ListSelectionEvent evt)
                                              {
                                                 ListSelectionModel lsm = (ListSelectionModel)evt.getSource();

                                                 if (!lsm.isSelectionEmpty())
                                                 {
                                                    // Fills both fields from the selected row, so the
                                                    // entry can be edited and re-added with Enter.
                                                    gFileLinkAssetField.setText((String)gFileLinks.getSelectedRowData().elementAt(1));
                                                    gFileLinkPath.setText((String)gFileLinks.getSelectedRowData().elementAt(0));
                                                    gAddButton.setEnabled(true);
                                                    enableLinkButtons(false);
                                                 }
                                              }
                                          });
      gLinkCardPanel.add(szMenuChoiceFile,FilePanel);

      // 184 by 224 is the size given to the tree and the smart table, placed below the chooser.
      gLinkCardPanel.setBounds(18,36, 184, 224);
      // Shows the internal card to match the chooser's first item.
      gLinkLayout.first(gLinkCardPanel);
      mediary.add(gLinkChooser = new JComboBox());  
      gLinkChooser.addItem(szMenuChoiceInternal);
      gLinkChooser.addItem(szMenuChoiceSmart);
      gLinkChooser.addItem(szMenuChoiceExternal);
      gLinkChooser.addItem(szMenuChoiceFile);
      gLinkChooser.setBounds(18, 5, 184, 20);
      gLinkChooser.addItemListener(new ItemListener()
                                   {
                                      public void itemStateChanged(ItemEvent evt)
                                      {
                                         // Moves the Add arrow beside the list on the newly shown
                                         // card, clears that card's selection and disables Add.
                                         // Nothing picked on the previous card can then be added.
                                         String current = (String)gLinkChooser.getSelectedItem();
                                         if (current.equals(szMenuChoiceInternal))
                                         {
                                            gAddButton.setLocation(212, 36);
                                            sbTree.getTree().clearSelection();
                                         }
                                         else if (current.equals(szMenuChoiceSmart))
                                         {
                                            gAddButton.setLocation(212, 36);
                                            gSmartLinks.clearSelection();
                                         }
                                         else if (current.equals(szMenuChoiceExternal))
                                         {
                                            gAddButton.setLocation(212, 131);
                                            gExternalLinks.clearSelection();
                                         }
                                         else if (current.equals(szMenuChoiceFile))
                                         {
                                            gAddButton.setLocation(212, 158);
                                            gFileLinks.clearSelection();
                                         }
                                         gAddButton.setEnabled(false);
                                         // The chooser's string is the card name, so show() picks
                                         // the panel registered under the same label.
                                         gLinkLayout.show(gLinkCardPanel, current);
                                      }
                                   });

      // The icon is loaded from codebase plus the file name. The second argument is the icon's
      // description.
      mediary.add(gAddButton = new JButton(new ImageIcon(codebase + szAddButtonFile, ResourceBundle.getBundle("GoMenu").getString("Add_Link"))));
      gAddButton.setBounds(212, 36, 28, 23);
      gAddButton.setMargin(new java.awt.Insets (1,1,1,1));
      gAddButton.setEnabled(false);
      gAddButton.setDisabledIcon(new ImageIcon(codebase + szAddButtonGreyFile));
      // Copies the current card's selection into gSelectedLinks and appends a parallel entry to
      // gSelectedData. Internal and file links are registered with the asset manager and stored as
      // location plus ......internal(id) or ......file(id). Smart links store their label plus
      // ......smart(id), taking the ID from smartID at the selected row. External links store the
      // full URL alone. For example, a node at a.html that gets ID 7 is stored as
      // a.html......internal(7).
      gAddButton.addActionListener(new ActionListener()
                                  {
                                     public void actionPerformed(ActionEvent evt)
                                     {
                                        String current = (String)gLinkChooser.getSelectedItem();
                                        if (current.equals(szMenuChoiceInternal))
                                        {
                                           Vector data = new Vector(2);
                                           // Add is enabled by the tree listener only after a
                                           // non-empty tree selection, which this step depends on.
                                           DNode node = sbTree.getSelectedNode(); 
                                           int tempID = asm.AddAsset(node);
                                           data.addElement(asm.GetAssetRelativeLocation(tempID, 1, 1));
                                           gSelectedData.addElement(asm.GetAssetRelativeLocation(tempID, 1, 1) + "......internal(" + tempID + ")");
                                           data.addElement(node.getNodeName());
                                           // The row holds the location and then the node name,
                                           // matching the URL and name columns.
                                           gSelectedLinks.addRow((Vector)data.clone());
                                        }   
                                        else if (current.equals(szMenuChoiceSmart))
                                        {
                                           Vector data = new Vector(2);
                                           String slink = (String)gSmartLinks.getSelectedRowData().elementAt(0);
                                           data.addElement(slink);
                                           // initSmartLinks filled smartID in row order, so the
                                           // selected row index finds this link's asset ID.
                                           gSelectedData.addElement(slink + "......smart(" + smartID.elementAt(gSmartLinks.getSelectedRow()) + ")");
                                           data.addElement(slink);
                                           gSelectedLinks.addRow((Vector)data.clone());
                                        }   
                                        else if (current.equals(szMenuChoiceExternal))
                                        {
                                           // External entries are not registered as assets; the
                                           // link string itself is the stored value.
                                           gSelectedData.addElement(gExternalLinks.getSelectedRowData().elementAt(0));
                                           gSelectedLinks.addRow((Vector)gExternalLinks.getSelectedRowData().clone());
                                        }
                                        else if (current.equals(szMenuChoiceFile))
                                        {
                                           // The file path is registered through AddAsset with the
                                           // literal arguments shown, and the returned ID tags the
                                           // stored entry.
                                           int tempID = asm.AddAsset((String)gFileLinks.getSelectedRowData().elementAt(0),"Image", "");
                                           gSelectedData.addElement(asm.GetAssetRelativeLocation(tempID, 1, 1) + "......file(" + tempID + ")");
                                           gSelectedLinks.addRow((Vector)gFileLinks.getSelectedRowData().clone());
                                        }
                                     }
                                  });
      // Only the name column is editable. The OK handler therefore reads names from column 1,
      // including any edits, while the links come from gSelectedData.
      gSelectedLinks = new SimpleTable(0,0);
      gSelectedLinks.addColumn(szMenuURLText);
      gSelectedLinks.addColumn(szMenuItemNameText);
      gSelectedLinks.setEditable(0, false);
      gSelectedLinks.setEditable(1, true);
      gSelectedLinks.setHighlightColor(Color.black);
      gSelectedLinks.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      gSelectedLinks.addListSelectionListener(new ListSelectionListener()
                                             {
                                                 public void valueChanged(ListSelectionEvent evt)
                                                 {
                                                    ListSelectionModel lsm = (ListSelectionModel)evt.getSource();

                                                    // Selecting a chosen link turns on move and delete,
                                                    // turns off Add and clears every source selection,
                                                    // so the two sides are not active at once.
                                                    if (!lsm.isSelectionEmpty())
                                                    {
                                                       enableLinkButtons(true);
                                                       gAddButton.setEnabled(false);
                                                       sbTree.getTree().clearSelection();
                                                       gSmartLinks.clearSelection();
                                                       gExternalLinks.clearSelection();
                                                       gFileLinks.clearSelection();
                                                    }
                                                    else
                                                       enableLinkButtons(false);

                                                 }
                                             });
      mediary.add(gSelectedLinks);
      gSelectedLinks.setBounds(250,5,225,229);

      contentPane.add(gOKButton = new JButton(szOKButtonText));
      contentPane.add(gCancelButton = new JButton(szCancelButtonText));

      mediary.add(gDeleteButton = new JButton(szDeleteButtonText));
      mediary.add(gMoveUpButton = new JButton(szMoveUpButtonText));      
      mediary.add(gMoveDownButton = new JButton(szMoveDownButtonText));  
            
      // Panel to choose button format
      
      tabPane = new JTabbedPane (JTabbedPane.TOP);
      tabPane.addTab(ResourceBundle.getBundle("GoMenu").getString("Menu_Items"), mediary);

      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(null);
      buttonPanel.setBounds(0,0,492,296);

      formsButton = new JRadioButton(szForms);
      customButton = new JRadioButton(szCustom);
      noButton = new JRadioButton(szNone);

      // Group the radio buttons.
      ButtonGroup group = new ButtonGroup();
      group.add(formsButton);
      group.add(customButton);
      group.add(noButton);

      buttonPanel.add(formsButton);
      buttonPanel.add(customButton);
      buttonPanel.add(noButton);

      // Forms is the initial choice, matching componentAppearance's starting value of 0, so
      // customField and graphicButton start disabled.
      formsButton.setSelected(true);

      JLabel buttonLabel = new JLabel(ResourceBundle.getBundle("GoMenu").getString("Choose_format"));
      JLabel exampleLabel = new JLabel (ResourceBundle.getBundle("GoMenu").getString("Example"));
      buttonPanel.add(exampleLabel);
      exampleLabel.setBounds(10,5,100,23);
      buttonPanel.add(buttonLabel);
      buttonLabel.setBounds(140,5,350,23);
      
      JLabel formsLabel = new JLabel(ResourceBundle.getBundle("GoMenu").getString("Text"));
      buttonPanel.add(formsLabel);
      formsLabel.setBounds(170,70,45,23);
      JLabel formIcon = new JLabel(new ImageIcon(codebase + "go_menu_form.gif"));
      JLabel customIcon = new JLabel(new ImageIcon(codebase + "go_menu_graphic.gif"));
      JLabel noIcon = new JLabel(new ImageIcon(codebase + "go_menu_none.gif"));
      buttonPanel.add(formIcon);
      buttonPanel.add(customIcon);
      buttonPanel.add(noIcon);
      formIcon.setBounds(10,37,120,36);
      customIcon.setBounds(10,107,120,36);
      noIcon.setBounds(10,177,120,36);
      
      formsField = new JTextField(50);
      formsField.setText(textInfo);
      buttonPanel.add(formsField);
      formsField.setBounds(210,70,100,23);

      customField = new JTextField(50);
      // Shows codebase plus graphicInfo, and the OK handler copies this full text back into
      // graphicInfo.
      customField.setText(codebase + graphicInfo);
      buttonPanel.add(customField);
      customField.setEnabled(false);
      customField.setBounds(210,140,100,23);

      graphicButton = new JButton(ResourceBundle.getBundle("GoMenu").getString("Browse"));
      buttonPanel.add(graphicButton);
      graphicButton.setEnabled(false);
      graphicButton.setMargin(new java.awt.Insets (1,1,1,1));
      graphicButton.setBounds(320, 140, 72, 23);
      // Uses the image dialog's return value as an asset ID. Only the relative location is kept in
      // customField, and the asset is removed again straight away.
      graphicButton.addActionListener(new ActionListener()
                                       {
                                           public void actionPerformed(ActionEvent evt)
                                           {                                            
                                              imageDialog = new NImageDialog();
                                              int retVal = imageDialog.show();
                                              customField.setText(asm.GetAssetRelativeLocation(retVal, 0, 1));
                                              asm.RemoveAsset(retVal);
                                           }
                                       });
      formsButton.setBounds (145, 50, 350, 15);
      customButton.setBounds (145, 120, 350, 15);
      noButton.setBounds (145, 190,  350, 15);

      // Enables only the input that belongs to the chosen format and records it in
      // componentAppearance. Any command other than the forms or custom label, which here means
      // the no-button choice, gives 2.
      class RadioListener implements ActionListener
      {
         public void actionPerformed(ActionEvent e)
         {
            // No action command is set on the radio buttons, so Swing returns each button's text,
            // which is why these tests compare against the label strings.
            String command = e.getActionCommand();

            if (command.equals(szForms))
            {
               graphicButton.setEnabled(false);
               customField.setEnabled(false);
               formsField.setEnabled(true);
               componentAppearance = 0;
            }
            else if (command.equals(szCustom))
            {
               graphicButton.setEnabled(true);
               customField.setEnabled(true);
               formsField.setEnabled(false);
               componentAppearance = 1;
            }
            else
            {
               graphicButton.setEnabled(false);
               customField.setEnabled(false);
               formsField.setEnabled(false);
               componentAppearance = 2;
            }

         }
      }

      //Register a listener for the radio buttons.
      RadioListener rListener = new RadioListener();

      formsButton.addActionListener(rListener);
      customButton.addActionListener(rListener);
      noButton.addActionListener(rListener);

      tabPane.addTab(ResourceBundle.getBundle("GoMenu").getString("Button_Format"), buttonPanel);
    
      contentPane.add(tabPane);
      tabPane.setBounds(0,0,493,296);
      
      // Sets the location of the view at the buttons
      gOKButton.setBounds(326, 300, 74, 23);
      gOKButton.setMargin(new java.awt.Insets (1,1,1,1));
      gCancelButton.setBounds(404, 300, 73, 23);
      gCancelButton.setMargin(new java.awt.Insets (1,1,1,1));

      gMoveUpButton.setBounds(250,237,72,23);
      gMoveUpButton.setMargin(new java.awt.Insets (1,1,1,1));
      gMoveUpButton.setEnabled(false);
      gMoveDownButton.setBounds(326,237,74,23);
      gMoveDownButton.setMargin(new java.awt.Insets (1,1,1,1));
      gMoveDownButton.setEnabled(false);
      gDeleteButton.setBounds(404,237,73,23);
      gDeleteButton.setMargin(new java.awt.Insets (1,1,1,1));
      gDeleteButton.setEnabled(false);
      
      gOKButton.addActionListener(new ActionListener()
                                    {
                                        public void actionPerformed(ActionEvent evt)
                                        {
                                           // Pairs row i of the table with entry i of
                                           // gSelectedData, which add, move and delete keep in
                                           // step.
                                           rowData = gSelectedLinks.getAllData();
                                           for (int i=0; i<rowData.size(); i++)
                                           {
                                              linkData.addElement(gSelectedData.elementAt(i));
                                              nameData.addElement(((Vector)rowData.elementAt(i)).elementAt(1));                                               
                                           }                          
                                           // Both format fields are saved whatever appearance is
                                           // chosen; callers use the one that getAppearance
                                           // indicates.
                                           textInfo = formsField.getText();
                                           graphicInfo = customField.getText();
                                           returnValue = APPROVE_OPTION;
                                           // approveSelection sets the same code again, then
                                           // closes the dialog and fires the event.
                                           approveSelection();
                                           
                                        }
                                     });

      gCancelButton.addActionListener(new ActionListener()
                                      {
                                        public void actionPerformed(ActionEvent evt)
                                        {
                                           returnValue = CANCEL_OPTION;
                                           // cancelSelection sets the same code again, then closes
                                           // the dialog and fires the event.
                                           cancelSelection();
                                        }
                                      });
      // Swaps the gSelectedData entry at mark with the one above it, then has the table move its
      // row, so both stay aligned.
      gMoveUpButton.addActionListener(new ActionListener()
                                      {
                                          public void actionPerformed(ActionEvent evt)
                                          {
                                             // A move up always leaves room to move down, so Move
                                             // down is re-enabled before the bounds check.
                                             gMoveDownButton.setEnabled (true);
                                             int mark = gSelectedLinks.getSelectedRow();
                                             // A mark below 1, which includes the first row,
                                             // cannot move up.
                                             if (mark < 1)
                                                return;
                                             Object tmp1, tmp2;
                                             tmp1 = gSelectedData.elementAt(mark);
                                             tmp2 = gSelectedData.elementAt(mark-1);  
                                             gSelectedData.setElementAt(tmp2, mark);
                                             gSelectedData.setElementAt(tmp1, mark-1);                                            
                                             gSelectedLinks.moveUpSelected();
                                          }
                                       });
      gMoveDownButton.addActionListener(new ActionListener()
                                        {
                                           public void actionPerformed(ActionEvent evt)
                                           {
                                              // A move down always leaves room to move up, so Move
                                              // up is re-enabled before the bounds check.
                                              gMoveUpButton.setEnabled (true);
                                              int mark = gSelectedLinks.getSelectedRow();
                                              // The last row, at size minus 1, cannot move down;
                                              // with three entries, a mark of 2 returns here.
                                              if (mark >= gSelectedData.size() - 1)
                                                 return;
                                              Object tmp1, tmp2;
                                              tmp1 = gSelectedData.elementAt(mark);
                                              tmp2 = gSelectedData.elementAt(mark + 1);
                                              gSelectedData.setElementAt(tmp2, mark);
                                              gSelectedData.setElementAt(tmp1, mark + 1);
                                              gSelectedLinks.moveDownSelected();
                                           }
                                        });
      gDeleteButton.addActionListener(new ActionListener()
                                      {
                                         public void actionPerformed(ActionEvent evt)
                                         {
                                            // The selected row is read and its gSelectedData entry
                                            // removed before removeSelected changes the table,
                                            // keeping both lists aligned.
                                            gSelectedData.removeElementAt(gSelectedLinks.getSelectedRow());
                                            gSelectedLinks.removeSelected();
                                            // An empty table leaves nothing to move or delete.
                                            if (gSelectedLinks.getRowCount() < 1)
                                               enableLinkButtons(false);
                                         }
                                     });

      // Select each tab once before showing the dialog
      jDialog.pack();
      // Finishing on index 0 leaves the Menu Items tab showing.
      tabPane.setSelectedIndex(1);
      tabPane.setSelectedIndex(0);

      // Setting the size after pack gives the fixed 495 by 357 size that the centring offsets
      // assume.
      jDialog.setSize(495,357);
      jDialog.setResizable(false);
     
      // show() comes last, so every listener is attached before the user can act.
      jDialog.show();

      return returnValue;
   }
}
