/*
 * Builds an editable or read-only form for one point of interest, and writes the edits back into
 * that same Poi through getPoi. The constructor builds the form in a fixed order: name, optional
 * link, phone and address, category, image buttons, coordinate and navigation command. The
 * category choice and the navigation command item keep each other consistent through two
 * callbacks. A thumbnail is loaded in the background and placed at mImagePosition, with the button
 * row just above it; mHasImage tracks whether that image item is present. Subclasses decide what
 * the back and OK commands do.
 */
package fendelor.track;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.ListLegacy;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

import platform.services.ServiceManager;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.GeoPoint;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.importer.OsmCategories;
import shared.onyx.microedition.lcdui.GrouperItem;
import shared.onyx.microedition.lcdui.HorizontalGrouper;
import shared.onyx.microedition.lcdui.SimpleButton;
import shared.onyx.nav.NavCommandType;
import shared.onyx.services.ICameraResult;
import shared.onyx.util.Executor;
import shared.onyx.util.Log;
import shared.onyx.util.UITask;

import fendelor.apps.common.Application;
import fendelor.gui.GuiMaster;
import fendelor.location.CoordinateItem;
import fendelor.nav.NavCommandTypeDefinitions;
import fendelor.nav.gui.NavCommandTypeItem;
import fendelor.util.PropertyManagerMe;

public abstract class WaypointView
        extends FormLegacy
        implements CommandListener {

    public static final Command CMD_BACK = new Command(StringTable.mBack, Command.BACK, 0);
    public static final Command CMD_OK = new Command(StringTable.mOk, Command.OK, 1);


    private CoordinateItem mCoordinateItem;

    private Image mImage;

    /**
     * Form index where the thumbnail item goes; when image buttons exist they sit at
     * mImagePosition - 1. The starting value is replaced while the form is built.
     */
    private int mImagePosition = 3;

    private ChoiceGroup mTypeSelection = null;

    /**
     * True while a thumbnail ImageItem is in the form; showImage uses it to choose between
     * replacing, inserting and deleting that item.
     */
    private boolean mHasImage = false;

    private NavCommandTypeItem mNavCommandTypeItem;

    /**
     * Image path that getPoi stores in the point; the camera or gallery sets it, and delete sets
     * it to the empty string.
     */
    String mImagePath = null;

    /**
     * The point being shown, which getPoi changes in place and returns.
     */
    Poi mPoi = null;

    String mediaDirectory;

    TextField mTextfield;
    private int mFormWidth;

    /**
     * poi is dereferenced at once, so it must be non-null; its read-only flag decides whether OK
     * is offered and whether the inputs are enabled.
     */
    public WaypointView(String viewTitle, Poi poi) {
        super(viewTitle);

        boolean readOnly = poi.getReadOnly();

        // If the media directory lookup throws, mediaDirectory stays null and is passed to the
        // camera service as it is.
        try {
            mediaDirectory = Application.getInstance().getDirectory("media");
        } catch (Exception e) {
            e.getMessage();
        }
        addCommand(CMD_BACK);
        if(!readOnly) {
            addCommand(CMD_OK);
        }
        setCommandListener(this);
        setTicker(null);

        mPoi = poi;

        // The width is captured before the form is built because every thumbnail is scaled to it.
        mFormWidth = getWidth();

        createNewForm(readOnly);


    }


    private void createNewForm(boolean readOnly) {
        try {
            boolean enabled = true;
            if (mPoi == null) {
                mPoi = new Poi();
            }
            // Every item change goes to the coordinate item first. A change of category away from
            // the navpoint category then clears the navigation command. The nav item's callback
            // below does the reverse, so a category other than navpoint never keeps a command.
            setItemStateListener(new ItemStateListener() {
                public void itemStateChanged(Item item) {
                    if (mCoordinateItem != null) {

                        mCoordinateItem.itemStateChanged(item);

                    }
                    if (item == mTypeSelection) {
                        int selectedIdx = mTypeSelection.getSelectedIndex();
                        if (selectedIdx != OsmCategories.getInstance().GENERAL_NAVPOINT.getIndex()) {
                            if (mNavCommandTypeItem.getSelectedCommandType() != NavCommandTypeDefinitions.None) {
                                // set type 'none' as soon as category differs from 'navpoint'
                                mNavCommandTypeItem.setSelectedCommandType(NavCommandTypeDefinitions.None);
                            }
                        }
                    }
                }
            });
            mTextfield = new TextField(StringTable.mTrackDlg_AddPointDesc,
                    mPoi.getName(), 200, TextField.ANY);
            mTextfield.setEnabled(!readOnly);

            append(mTextfield);

            final String url = mPoi.getUrl();
            if ((url != null) && (url.length() > 0)) {

                // Short links show as typed; a link of 30 or more characters, say 45, shows only
                // the label "WWW".
                append(new SimpleButton(null, (url.length() < 30) ?
                        url : "WWW") {

                    protected void onClick() {
                        Application.getInstance().getMidlet().platformRequest(url);
                    }
                });
            }
            final String phone = mPoi.getPhone();
            if ((phone != null) && (phone.length() > 0)) {

                append(new SimpleButton(null, phone) {

                    protected void onClick() {
                        Application.getInstance().getMidlet().platformRequest("tel:" + phone);
                    }
                });
            }
            String addr = mPoi.getAddress();
            if ((addr != null) && (addr.length() > 0)) {
                append(new StringItem(null, addr));
            }
            mTypeSelection = new ChoiceGroup(StringTable.mCategory,
                    ChoiceGroup.POPUP,
                    OsmCategories.getInstance().getCategoryNames(),
                    null);

            // A category that is not in the list gives -1, so the first entry is selected instead.
            int idx = OsmCategories.getInstance().getIndexByCategory(mPoi.getCategory());
            if (idx < 0) {
                idx = 0;
            }

            mTypeSelection.setSelectedIndex(idx, true);
            if (readOnly) {
                mTypeSelection.setEnabled(false);
            }
            append(mTypeSelection);

            mImagePath = mPoi.getImagePath();

            // The thumbnail request is made before mImagePosition is set below; showImage reads
            // mImagePosition only when it runs.
            getAndShowThumbnail(mImagePath, mFormWidth);
            
            if(!readOnly) {
                if ((mPoi.getImagePath() != null) && (mPoi.getImagePath().length() > 0)) {
                    // Editable points get a button row whose position fixes mImagePosition.
                    // Read-only points get no buttons, so the image slot is the index just after
                    // the category choice.
                    updateImageButtons(true, true);
                } else {
                    updateImageButtons(false, true);
                }
            } else {
                mImagePosition = size();
            }

            Coordinate coord;
            if (mPoi != null) {
                coord = mPoi.getPosition().getCoordinate();
            } else {
                coord = Application.getInstance().getMap().getLocation();
            }

            mCoordinateItem = new CoordinateItem(coord);
            // The coordinate and navigation command items keep their state in PropertyManagerMe
            // under the keys "coordinate" and "navinfo".
            mCoordinateItem.setItemStateStorage("coordinate", PropertyManagerMe.getInstance());
            mCoordinateItem.addToForm(this);
            mCoordinateItem.setEnabled(!readOnly);

            mNavCommandTypeItem = new NavCommandTypeItem(mPoi.getNavCommand()) {
                @Override
                protected void onSelectedCommandTypeChanged( NavCommandType previousCommandType, NavCommandType newCommandType) {
                    boolean prevIsSet = ((previousCommandType != null) && (previousCommandType != NavCommandTypeDefinitions.None));
                    boolean isSet = ((newCommandType != null) && (newCommandType != NavCommandTypeDefinitions.None));
                    int requiredIndex = -1;

                    if (prevIsSet != isSet) {

                        if (isSet) {
                            requiredIndex = OsmCategories.getInstance().GENERAL_NAVPOINT.getIndex();
                        } else {
                            requiredIndex = OsmCategories.getInstance().GENERAL_WAYPOINT.getIndex();
                        }
                    }
                    if ((requiredIndex >= 0) && (requiredIndex != mTypeSelection.getSelectedIndex())) {
                        mTypeSelection.setSelectedIndex(requiredIndex, true);
                    }
                }
            };
            mNavCommandTypeItem.setItemStateStorage("navinfo", PropertyManagerMe.getInstance());
            mNavCommandTypeItem.addToForm(this);
            mNavCommandTypeItem.setEnabled(readOnly ? false : enabled);
        } catch (Exception e) {
            Log.logErrorNoUi("WaypointView", e);
        }
    }

    private SimpleButton createCameraButton(){
        return new SimpleButton(StringTable.mImage, StringTable.mCamera) {
            protected void onClick() {
                try {
                    ServiceManager.me().getCameraService()
                            .getPictureFromCamera(
                                    new ICameraResult() {
                                        // A null filename leaves the current path and thumbnail
                                        // unchanged; otherwise the new path is stored and its
                                        // thumbnail loaded.
                                        public void onPictureReceived(String filename) {
                                            if (filename != null) {
                                                mImagePath = filename;
                                                getAndShowThumbnail(filename, mFormWidth);
                                            }   
                                        }
                                    }, mediaDirectory);
                } catch (Exception e) {
                    Log.println("(1)file nicht da:" + e);
                }
            }
        };
    }

    private SimpleButton createGalleryButton(){
        return new SimpleButton(" ", StringTable.mGallery) {
            protected void onClick() {
                try {
                    ServiceManager.me().getCameraService()
                            .getPictureFromGallery(
                                    new ICameraResult() {
                                        public void onPictureReceived(String filename) {
                                            if (filename != null) {
                                                mImagePath = filename;
                                                getAndShowThumbnail(filename, mFormWidth);
                                            }
                                        }
                                    }, mediaDirectory);
                } catch (Exception e) {
                    Log.println("(2)file nicht da: " + e);
                }
            }
        };
    }

    private SimpleButton createDeleteButton(){
        return new SimpleButton(" ", "x") {
            protected void onClick() {
                // Clearing the path to the empty string makes getAndShowThumbnail remove a shown
                // image, and getPoi then stores an empty image path.
                mImagePath = "";
                getAndShowThumbnail("", mFormWidth);

            }
        };
    }

    /**
     * Builds camera and gallery buttons, plus a delete button when an image exists. When
     * appending, it records mImagePosition one past the row: on a form of 5 items the row lands at
     * index 5 and mImagePosition becomes 6. Otherwise it replaces the row at mImagePosition - 1.
     */
    private HorizontalGrouper updateImageButtons(boolean hasImage, boolean toAppend){
        HorizontalGrouper hg;
                
        SimpleButton btn1 = createCameraButton();
        SimpleButton btn2 = createGalleryButton();

        if(hasImage){
            SimpleButton btn3 = createDeleteButton();
            hg = new HorizontalGrouper(new GrouperItem[] {
                                        new GrouperItem(btn1, 100),
                                        new GrouperItem(btn2, 100),
                                        new GrouperItem(btn3, 1) });
            if(toAppend){
                mImagePosition = size() + 1;
                append(hg);
            }
            else{
                set(mImagePosition - 1, hg);
            }
        }
        else{
            hg = HorizontalGrouper.create(btn1, btn2);
            if(toAppend){
                mImagePosition = size() + 1;
                append(hg);
            }
            else{
                set(mImagePosition - 1, hg);
            }
        }
        
        return hg;
    }
    
  
    /**
     * Copies the name, image path, category, navigation command and coordinate from the inputs
     * into mPoi and returns it. A null command keeps the stored one. If the coordinate item gives
     * no coordinate, null is returned, but the other fields have already been written into mPoi.
     */
    public Poi getPoi() {
        if (mTextfield != null) {
            mPoi.setName(mTextfield.getString());
        }
        mPoi.setImagePath(mImagePath);

        int index = mTypeSelection.getSelectedIndex();
        mPoi.setCategory(OsmCategories.getInstance().getByIndex(index).getCategory());

        NavCommandType navCommandType = mNavCommandTypeItem.getSelectedCommandType();

        if (navCommandType != null) {
            mPoi.setNavCommandType(navCommandType);
        }

        Coordinate coord = mCoordinateItem.getCoordinate();

        if (null != coord) {
            mPoi.setPosition(new GeoPoint(coord));
            return mPoi;
        }

        return null;
    }


    private void getAndShowThumbnail(
            final String filename, final int formWidth) {

        // A null or empty name removes any shown image and starts no load or ticker.
        if ((filename == null) || (filename.length() == 0)) {

            if (mHasImage) {
                // With a null filename showImage clears mImage and takes its removal branch.
                showImage(null);
            }
            return;
        }
        if (filename != "") {
            setTicker(new Ticker(StringTable.mLoadingThumbnail));
        }

        // load the thumbnail in the background, then show it on the UI thread
        Executor.exec(new UITask() {

            public void init() {

                mImage = ServiceManager.me().getCameraService().getThumbnail(filename, formWidth);
            }

            public void show() {

                showImage(filename);
            }
        });
    }


    private void showImage(
            final String filename) {

        // An empty filename forces the removal branch even if a thumbnail was loaded earlier.
        if ((filename == null) || (filename.length() == 0)) {
            mImage = null;
        }
        if (mImage != null) {

            ImageItem imageitem = new ImageItem("", mImage, 0, "");
            imageitem.setItemClickCommand(ListLegacy.SELECT_COMMAND);

            imageitem.setItemCommandListener(
                    new ItemCommandListener() {

                        public void commandAction(
                                Command c, Item item) {

                            try {
                                // Tapping the thumbnail hands its file path to the platform to
                                // open; any failure is ignored.
                                Application.getInstance().getMidlet().platformRequest(filename);
                            } catch (Exception e) {
                                // Ignore
                            }
                        }
                    });

            // An existing image item is replaced in place, and a new one is inserted. For editable
            // points the buttons are rebuilt to include delete.
            if (mHasImage) {
                if (!mPoi.getReadOnly()) {
                    updateImageButtons(mHasImage, false);
                }
                set(mImagePosition, imageitem);

            } else {
                mHasImage = true;
                if (!mPoi.getReadOnly()) {
                    updateImageButtons(mHasImage, false);
                }
                insert(mImagePosition, imageitem);
            }
        } else if (mHasImage) {

            // Removal reverts the button row to camera and gallery only and deletes the item at
            // mImagePosition.
            mHasImage = false;
            updateImageButtons(mHasImage, false);
            delete(mImagePosition);
 
        }

        if (filename != "") {
            // Clears the loading ticker that getAndShowThumbnail set.
            setTicker(null);
        }
    }

    /**
     * Subclasses handle CMD_BACK and, for editable points, CMD_OK, usually by reading getPoi.
     */
    public abstract void commandAction(Command c, Displayable d);

    public void showDisplayable() {
        GuiMaster.getDefaultDisplay().setCurrent(this);
    }
}
