/*
 * Fills the shared English text table: one constructor writes a fixed English string or string
 * array into each listed static field of StringTable, covering labels, prompts, property help,
 * choice lists and numbered error messages. The fields are global state, so building this class
 * overwrites whatever they held. Whichever language table was built last decides what every reader
 * of those fields sees. Nothing here reads a field back, so the order of the assignments has no
 * effect on the result. Many texts carry '\n' line breaks and '@' marks, and choice lists are
 * arrays whose positions line up with option indexes.
 */
package shared.onyx.lang;

/**
 * Keeps no instance state, and its only effect is the side effect of its constructor on
 * StringTable's static fields. An instance can be discarded as soon as it is built, and building
 * it again rewrites the same values.
 */
public class StringTableImpl_EN {

    /**
     * Runs one straight list of assignments with no branch, loop or read, so the result never
     * depends on input. Every listed field is written unconditionally, so calling it after another
     * language was loaded switches those fields back to English without clearing anything first. A
     * StringTable field not named here keeps the value it had before, so a text missing from this
     * list stays in the previous language after a switch.
     */
    public StringTableImpl_EN() {
        /* Main */
        StringTable.m3D_ApemapProRequired   = " 'ape@map Pro' is required for 3D view";
        StringTable.m3D_MapLicenseRequired = "A license is required for the current map";

        /* 0 Language */
        StringTable.mLanguage = "EN";
        StringTable.mLanguageName = "English";


        /* 1 General */
        StringTable.mLoading = "Loading ...";
        StringTable.mRepeat = "Repeat";
        StringTable.mApeMapInfos = "ape@map information";
        StringTable.mCancel = "Cancel";
        StringTable.mOk = "Ok";
        StringTable.mYes = "Yes";
        StringTable.mNo = "No";
        StringTable.mLater = "Later";
        StringTable.mInformation = "Information";
        StringTable.mError = "Error";
        StringTable.mSelect = "Selection";
        // The '\n' puts the duration hint on a second line. The "30 seconds" is only wording: this
        // constructor sets no timeout, so changing the number changes only what the user reads.
        StringTable.mSearchGps = "Searching for GPS devices\n(Approx. 30 seconds)";
        StringTable.mNoGpsFound = "No GpsReader found!";
        StringTable.mNoGpsSelected = "No GpsReader chosen!";
        // Ends with "error:" and no trailing space, so anything shown right after it follows the
        // colon directly, after the line break that splits the sentence from the label.
        StringTable.mGpsSearchFailed = "Search for GPS devices failed!\nerror:";
        // Position, not text, carries the meaning of each entry. Index 0 is "On" and index 1 is
        // "Off", which is the reverse of a false-then-true order, so any code that turns an index
        // into a boolean must treat 0 as on.
        StringTable.mBooleanChoices = new String[] { "On", "Off"};
        StringTable.mConfirm = "Confirm";
        // Asks for confirmation before a property returns to its default. The next two texts cover
        // the case where the change needs a restart.
        StringTable.mPropertyReset = "Are you sure you want to reset this property?";
        StringTable.mPropertyExit = "This change requires a reboot!";
        // The double '\n' leaves an empty line between the statement and the question, and the two
        // spaces before it are kept as written. The question asks for a yes or no, so it suits a
        // dialog with the mYes and mNo buttons.
        StringTable.mPropertyRequiresRestart = "The changes you made will become effective once ape@map is rebooted.  \n\n Close ape@map now?";
        StringTable.mEdit = "Edit";
        StringTable.mReset = "Reset";
        StringTable.mExit = "Exit";
        StringTable.mExitDetail = "Close ape@map";
        StringTable.mBack = "Back";
        // A single "<" character rather than a word, so the undo control stays narrow. A longer
        // replacement widens whatever shows it.
        StringTable.mUndo = "<";
        // Explains demo mode. The next two texts give the remaining-time label and the unlock
        // prompt that go with it.
        StringTable.mDemoInfo = "Apemap is currently in demo mode, therefore, the current map is displayed.";
        StringTable.mDemoRemainingDuration = "remaining demo duration";
        StringTable.mDemoUnlock = "Unlock Now?";
        // One '\n' breaks after the first sentence, and the leading space on the next line is kept
        // in the output. The closing question expects a yes or no answer.
        StringTable.mExitDuringTrackRecording = "A track is currently being recorded. \n If you close Ape@Map tracking will be interrupted and will resume once you restart ape@map. Exit anyway?";
        StringTable.mSaveEmptyTrack = "Track is empty";
        StringTable.mClose = "Close";
        StringTable.mProperties = "Settings";
        StringTable.mPropertiesDetail = "Change settings, enter licensing numbers";
        StringTable.mProperty = "Property";
        StringTable.mOpen = "Open";
        StringTable.mSave = "Save";
        StringTable.mDelete = "Delete";
        StringTable.mWaiting = "Please wait\u2026";
        StringTable.mImportant = "Important";
        // The file-dialog actions that follow (rename, copy, cut, paste, send) are short verbs
        // meant for menu entries.
        StringTable.mCreateDirectory = "New Folder";
        StringTable.mRename = "Rename";
        StringTable.mCopy = "Copy";
        StringTable.mCut = "Cut";
        StringTable.mPaste = "Paste";
        // mSendFile and mSend hold the same word in two separate fields, so either one can be
        // reworded without touching the other.
        StringTable.mSendFile = "Send";
        StringTable.mSend = "Send";
        
        // The two license level names that follow are plain labels. Nothing in this constructor
        // ties them to the checks that decide which level is active.
        StringTable.mLicenseS = "Standard version";
        StringTable.mLicenseV = "Full Version";
        StringTable.mApemapDir = "Select Map Directory";
        StringTable.mSearchResult = "Search Results";
        // Mentions both location search and tour search in one sentence, so it fits whichever
        // search ran last.
        StringTable.mSearchResultDetail = "Displays the last search result location search or tour search";
        StringTable.mSearchTerm = "Keyword";
        StringTable.mPCHelp = "PC / Help";
        StringTable.mPCHelpDetail = "Help, connecting to the PC";
        StringTable.mHelp = "Help";
        StringTable.mAttention = "Attention";
        StringTable.mIgnore = "Ignore";
        // Ends with a colon so it works as a label in front of the note text that follows it.
        StringTable.mHint = "Note:";
        StringTable.mMemoryCard = "Memory card";
        StringTable.mDestinationPoint = "Destination";
        // Ends with a colon, unlike mDestinationPoint above it, so it reads as a label in front of
        // a distance value.
        StringTable.mDestinationPointIn = "Distance:";
        StringTable.mZoom = "Zoom";
        StringTable.mGpsConnection = "GPS connection";
        StringTable.mDifficulty = "Difficulty";
        StringTable.mAroundCircle = "Area";
        // mNoAroundCircle names the "no radius" case, while mAroundCircle and mAroundPoint label
        // the area and its centre.
        StringTable.mNoAroundCircle = "No search radius";
        StringTable.mAroundPoint = "Map point for radius search";
        StringTable.mSortAbout = "Sort by";
        StringTable.mOffline = "Offline";
        StringTable.mSportsType = "Activity";
        // Almost the same words as mInfoNoSat further down, but the spacing before the dots
        // differs. Each is its own field, so changing one does not change the other.
        StringTable.mSearchForSatellits = "Searching for Satellites ...";
        StringTable.mWithNetwork = "with Network";
        StringTable.mWithoutNetwork = "without Network";
        StringTable.mDistance = "Distance";
        StringTable.mSearchHasStarted = "Now searching\u2026";
        StringTable.mLoadTour = "Loading tour ...";
        StringTable.mLoadTrack = "Loading track ...";
        StringTable.mGoto = "Go to";
        // A unit abbreviation with no leading space, so code that puts it after a number has to
        // add the gap itself if one is wanted.
        StringTable.mKilometerShort = "km";

        // The quoted menu wording inside this help text is free text. Nothing links it to any
        // command label field, so if the menu entry is renamed, this sentence has to be edited by
        // hand to match.
        StringTable.mPreloadHint = "To save maps, please click on the arrow next to the desired map and select 'preload map'.";
        StringTable.mOnlineHelp = "Online Help";

        StringTable.mClearNotUsedMaps = "Delete unused online maps now (NOTE: This may take some time)?";

        // The three refusals that follow differ only in the map kind they name. They share the
        // sentence "Offline storage is not supported for ..." so they read alike.
        StringTable.mTop50MapsNoPreload = "Offline storage is not supported for Top50 maps";
        StringTable.mGoogleMapsNoPreload = "Offline storage is not supported for Google Maps";
        StringTable.m3DMapsNoPreload = "Offline storage is not supported for 3D maps";
        StringTable.mMapNotOpened = "Map could not be opened";
        // Each of the three map type texts begins with "/ ", so it reads as a suffix after the
        // name it is placed behind, for example a map name followed by "/ Online map".
        StringTable.mTypeMapLicense = "/ License map";
        StringTable.mTypeMapOnline = "/ Online map";
        StringTable.mTypeMapOnline3D = "/ Online 3D map";
        StringTable.mMapSize = "Size";
        StringTable.mMapSizeWorldwide = "Size worldwide";
        // The map detail labels that follow (group, elevation data, more, show) are single words
        // or short phrases for list rows and buttons.
        StringTable.mMapGroup = "Map group";
        StringTable.mHeightData = "Elevation data";
        StringTable.mMore = "More ...";
        StringTable.mShow = "Show";
        StringTable.mAsTarget = "As destination";
        // The navigation labels that follow split into start, start with tour info, and end.
        StringTable.mNavigateTo = "Navigate to";
        StringTable.mNavStart = "Start";
        StringTable.mNavStartTour = "Start, Tour Info";
        StringTable.mNavEnd = "End";

        StringTable.mLoadMapPart = "Loading Maps";

        StringTable.mPeakfinder = "3D Peakfinder";
        // Gives a two-step instruction, calibrate first and then hold the device upright. The
        // figure-eight movement is written as "8-shaped".
        StringTable.mPeakfinderDetail = "Please calibrate the compass with a few 8-shaped movements and then hold the phone vertically!";

        // mActivate reads "Unlock" while mActivateProduct further down reads "Activate". They are
        // separate fields with different words, for different places.
        StringTable.mActivate = "Unlock";
        StringTable.mCustomersBought = "Customers also bought:";

        StringTable.mProducts = "Products";
        StringTable.mLoadProductInfo = "Loading product information ...";
        StringTable.mReactivateProduct = "Restore";
        StringTable.mActivateProduct = "Activate";
        StringTable.mProductDetails = "Details";
        // A label that ends with a colon, so a date or value follows it directly.
        StringTable.mLicenseValidUntil = "License valid until:";

        // mLocationData and mLocationDataDetails form a title-and-detail pair, the same pattern
        // used by the many "...Detail" fields below.
        StringTable.mLocationData = "Places";
        StringTable.mLocationDataDetails = "Database / access location data";

        // Map list group headings. The free, licensed, vector, pixel and online groups each have
        // their own field.
        StringTable.mFreeMaps = "Free Maps";
        StringTable.mLicMaps = "License Maps";
        StringTable.mVtMaps = "Vector Maps";
        StringTable.mPxMaps = "Pixel maps";
        StringTable.mOnlineMaps = "Online Maps";
        StringTable.mLoadOnlineMaps  = "Load online maps";

        // The three refusal reasons that follow each end with a period. The last one describes an
        // incomplete map rather than a missing license.
        StringTable.mNoLicenseForMap = "No license for this map.";
        StringTable.mNoApemapProForMap = "No license for ape@map Pro.";
        StringTable.mLowMemForMap = "Insufficient memory for this map.";
        StringTable.mIsNoCompleted = "The map is incomplete.";
        // Starts with '\n' and a space, so when it is added after another message it begins on a
        // new line. It ends with a colon so the list of maps can follow.
        StringTable.mContainedOfflineMaps = "\n contained offline maps:";

        // The field assignment ends with a trailing space after the semicolon. It has no effect on
        // the value.
        StringTable.mFileName = "File Name"; 
        StringTable.mContinue = "Continue";
        
        // Both promotion notices put an '@' where the date goes. The second one keeps a period
        // after the '@' and the first does not, so the two sentences end differently once the date
        // is filled in.
        StringTable.mMapStartupInfoTMobile = "T-Mobile AustrianMap promotion\nThis map can be used freely until @";
        StringTable.mMapStartupInfoTelering = "Telering AustrianMap promotion\nThis map can be used freely until @.";

        // A title-and-detail pair for entering coordinates by hand.
        StringTable.mSearchCoordinates = "Search coordinates";
        StringTable.mSearchCoordinatesDetails = "Manual entry of world coordinates";

        // Four sort labels. Direction and key are separate fields, so a sort menu can combine one
        // of each.
        StringTable.mSortAscending = "Ascending";
        StringTable.mSortDescending = "Descending";
        StringTable.mSortByName = "By name";
        StringTable.mSortByDate = "By Date";

        // Singular and plural forms are separate fields. The two outcome texts that follow start
        // in lower case because they come after a transaction name.
        StringTable.mProductTransaction = "Transaction";
        StringTable.mProductTransactions = "Transactions";
        StringTable.mProductTransSuccess = "successfully restored";
        StringTable.mProductTransNoSuccess = "not restored";
        // Ends with "your code:" so the license code is shown right after the colon. The field
        // names keep the mProdcut spelling; use them exactly as written.
        StringTable.mProdcutYouHaveALicense = "You have a license, your code:";
        StringTable.mProdcutPrice = "Price";
        StringTable.mProdcutButtonBuy = "Purchase";
        StringTable.mProdcutButtonMoreInfo = "More information";
        StringTable.mProdcutPriceNotAvailable = "Not available";
        // A full sentence warning that an earlier purchase has not finished. mPayErrorKaufInArbeit
        // further down carries a similar warning in its own field.
        StringTable.mProductPaymentInProgress = "A purchase is currently in progress, please complete the purchase!";
        
        // Each product has a short name and a matching "_Info" line that gives the region and
        // scale. The scale is written with a period as the digit group mark, and it is display
        // text only: nothing here parses it as a number.
        StringTable.mProduct_SwissMap_NW = "Swissmap North-West";
        StringTable.mProduct_SwissMap_NW_Info = "Hiking map of Switzerland 1:25.000 (North West)";
        StringTable.mProduct_SwissMap_NE = "Swissmap North-East";
        StringTable.mProduct_SwissMap_NE_Info = "Hiking map of Switzerland 1:25.000 (North-East)";
        StringTable.mProduct_SwissMap_SE = "Swissmap South-East";
        StringTable.mProduct_SwissMap_SE_Info = "Hiking Map Switzerland 1:25.000 (South-East)";
        StringTable.mProduct_SwissMap_SW = "Swissmap South-West";
        StringTable.mProduct_SwissMap_SW_Info = "Hiking Map Switzerland 1:25.000 (South-West)";
        // One product has an extra variant name but shares the single "_Info" line with the base
        // product, so both show the same description.
        StringTable.mProduct_AustrianMap = "AustrianMap";
        StringTable.mProduct_AustrianMap_TMobile = "AustrianMap T-Mobile";
        StringTable.mProduct_AustrianMap_Info = "Hiking map Austria 1:50.000";

        // Three more product and info pairs in the same format as above, each at the same scale.
        StringTable.mProduct_KompassKorsika = "Corsica";
        StringTable.mProduct_KompassKorsika_Info = "Hiking Map Corsica 1:50.000";
        StringTable.mProduct_KompassToscana = "Tuscany";
        StringTable.mProduct_KompassToscana_Info = "Hiking map Tuscany 1:50.000";
        StringTable.mProduct_KompassMadeira = "Madeira";
        StringTable.mProduct_KompassMadeira_Info = "Hiking Map Madeira 1:50.000";

        // Short labels for a day or month choice, and for shade time and shade calculation.
        StringTable.mDay = "Day";
        StringTable.mMonth = "Month";
        StringTable.mShadowtime = "Shade time";
        StringTable.mShadowCalc = "Shade calculation";

        // The two sync notices differ only in the last words, which name the hotspot feature of
        // each phone platform. The double space before "WiFi" in the first one is kept as written.
        StringTable.mFileSyncInfo_iPhone = "Please start the ape@map desktop application on your PC.\nThe data synchronization only works if your PC and your phone are connected via  WiFi or a 'Personal Hotspot'.";
        StringTable.mFileSyncInfo_Android = "Please start the ape@map desktop application on your PC.\nThe data synchronization only works if your PC and your phone are connected via WiFi or 'tethering'.";
        
        // Shown when the source and destination of a paste are the same file, so the paste cannot
        // take place.
        StringTable.mFileDialog_SrcEqDst = "Source and destination files are identical, insertion is not possible.";
        
        // mPreloaderAvailableMem ends with a colon so a memory figure can follow it.
        StringTable.mPreloaderNoAvailableMem = "Insufficient memory available!";
        StringTable.mPreloaderAvailableMem = "Memory available:";
        StringTable.mPreloaderSelectedMapsAvailable = "Selected maps already exist";
        StringTable.mPreloaderSelectedMapsLoaded = "Selected maps successfully loaded";
        StringTable.mPreloaderSelectedMapsDeleted = "Deleted map";
        // The double '\n' leaves an empty line before the parenthetical, which says that answering
        // no keeps the partial download so it can continue later.
        StringTable.mPreloaderCanceled = "The map download was interrrupted, should the incomplete data be deleted now? \n\n (If NO the download can be continued later)";
        
        // The GPS notices that follow each name a different reason the position is unavailable:
        // GPS turned off, app not allowed, lookup failed, or background refresh disabled.
        StringTable.mGpsNotPossibleTitle = "Note";
        StringTable.mGpsNotPossibleSystem = "Please activate the GPS \n in the system settings!";
        StringTable.mGpsNotPossibleForApp = "Please allow ape@map to access the GPS in system settings.";
        // The '\n' separates the general failure from the platform-specific advice in the second
        // line.
        StringTable.mGpsNotPossibleError = "Your location could not be determined.\nOn iPhone / iPad a network connection is necessary when enabling GPS. The airplane mode must not be active.";
        // Names a settings path with "=>" arrows as plain text. The path is not checked against
        // anything.
        StringTable.mGpsNotPossibleBackground = "The 'background refresh' is disabled, track recording is interrupted when ape@map is in the background or the automatic lock locks your phone. (See Settings => General =>background refresh)";
        
        // mFileDlgTitel keeps the "Titel" spelling in its field name; use the name exactly as
        // written.
        StringTable.mFileDlgTitel = "Explorer";
        StringTable.mQuestion = "Question";
        // Wraps its '@' in single quotes, so the name inserted there shows inside quotes. The
        // question expects a yes or no answer.
        StringTable.mDeleteFileQuestion = "Are you sure you want to delete '@'?";
        
        // A title-and-field-label pair for the create-folder prompt.
        StringTable.mDirectoryCreationTitel = "Create Directory";
        StringTable.mDirectoryCreationName = "Name";
        
        // The double '\n' puts the overwrite question on its own paragraph after the quoted file
        // name that goes in place of the '@'.
        StringTable.mOverwriteFileQuestion = "File '@' already exists! \n\nOverwrite it?";
        
        // The same title-and-field-label pattern as the folder prompt, used for renaming.
        StringTable.mRenameTitle = "Rename";
        StringTable.mRenameName = "New Name";
        
        // Each web license text has a fixed sentence with one '@' for a value, except
        // mWebLicenseInfo_ActivationCount, which has two.
        StringTable.mWebLicenseInfo_ActivateProducts = "Activate the following products: @";
        StringTable.mWebLicenseInfo_ActivateSuccess = "Successfully imported:";
        StringTable.mWebLicenseInfo_NoProducts = "No products selected!";
        // Holds two '@' marks, for example "Number of activated devices: 2 of 5" once a current
        // count and a limit are put in. Their order is fixed by the sentence.
        StringTable.mWebLicenseInfo_ActivationCount = "Number of activated devices: @ of @";
        // The assignment line ends with trailing spaces after the semicolon. They have no effect
        // on the value.
        StringTable.mWebLicenseInfo_ActivationEndDate = "Can be activated on a new device until: @";        
        StringTable.mWebLicenseInfo_YourCode = "License code: @";
        
        // Settings page names. mPropertiesAll covers every page at once.
        StringTable.mPropertiesGen = "General";
        StringTable.mPropertiesMap = "Maps";
        StringTable.mPropertiesTrack = "Track";
        StringTable.mPropertiesGPS = "GPS";
        StringTable.mPropertiesCom = "Communication";
        StringTable.mPropertiesAll = "All settings";
        StringTable.mPropertiesPlugins = "Plugins";
        StringTable.mPropertiesGui = "Display";
        StringTable.mPropertiesProfilSave = "Save Profile";
        StringTable.mPropertiesProfilLoad = "Load Profile";
        StringTable.mPropertiesWholeDisplay = "Full Screen";
        // The '\n' splits the success notice from the restart request.
        StringTable.mPropertiesProfilLoadInfo = "Profile successfully loaded!\nPlease restart ape@map for the new changes to take effect!";
        // Ends with a colon so the path where the profile was saved follows it.
        StringTable.mPropertiesProfilSaveInfo = "Profile successfully saved at:";  

        // The double '\n' leaves an empty line before the unlock question, and the space after it
        // is kept as written.
        StringTable.mPermissionsInfo = "This function requires 'ape@map Pro'. \n\n Unlock now?";
        // The '\n' breaks put the quoted product name on its own line between the sentence and the
        // parenthetical.
        StringTable.mVollversionInfoZoom = "To view this zoom level you need\n'ape@map Pro'\n(More info at www.mapvendor.example).";
        StringTable.mMissingMapLicense = "You require a license for this map.";
        StringTable.mVersionInfo = "Version Information";

        // The '\n' separates what is stored from what happens after a reset.
        StringTable.mGpsReaderInfo = "Saves the last successfully used GPS device!\nIf you reset this property, a search for new GPS devices has to be started when connecting the next time.";
        StringTable.mGpsSearchInfo = "Searching for GPS devices...";
        StringTable.mGpsConnectFailed = "Connecting to GPS failed";
        // The "(s)" covers one or several faulty descriptors in one sentence, so no count is
        // needed.
        StringTable.mMapInvalidDescriptors = "Faulty map descriptor(s) found!";

        /* 1 General (continued) */
        StringTable.mNotFound = "Not found";
        StringTable.mNotAWholeNumber = "is not an integer";
        StringTable.mNotANumber = "is not a number! (Wrong decimal separator?)";
        StringTable.mMapGpsPosOutOfMap = "GPS position outside the map!";

        /*2 Plugin options (properties) */
        StringTable.mPropGpsSource = "GPS Source";
        StringTable.mPropGpsSourceInfo = "Indicates which GPS connection should be used.";
        // The second list repeats the first two entries in the same order and adds a third. An
        // index of 0 or 1 means the same choice in both lists, while index 2 exists only in the
        // longer list.
        StringTable.mPropGpsSourceValues = new String[] { "GPS", "Bluetooth_GPS" };
        StringTable.mPropGpsSourceValues2 = new String[] { "GPS", "Bluetooth_GPS", "HGE-100" };

        StringTable.mPropDisplayOrientation = "Screen orientation";
        StringTable.mPropDisplayOrientationInfo = "Specifies whether the display is used vertically or horizontally. With 'sensor' the screen orientation is automatically adjusted depending on the mobile phone's orientation.";
        // Three entries, with "Sensor" at index 2. The help text above describes the 'sensor'
        // choice by name, so renaming that entry means editing the help text too.
        StringTable.mPropDisplayOrientationValues = new String[] { "Vertically", "Horizontally", "Sensor" };

        StringTable.mPropAGpsAllowed = "A-GPS support";
        // Warns of possible network costs. The behaviour itself is not controlled here.
        StringTable.mPropAGpsAllowedInfo = "With A-GPS support a connection to the internet (if available) is used to accelerate the search of your current position. This can lead to expenses depending on your mobile network operator.";
        StringTable.mPropLocalDist = "Local distance calculation";
        StringTable.mPropLocalDistInfo = "Workaround for incorrect calculations of distance in the mobile phone OS / or Firemaware";
        // Label and help text for the same on/off property.
        StringTable.mPropTrackPrePath = "track toe";
        StringTable.mPropTrackPrePathInfo = "Turn on / off Trackvorspur";


        // Three entries with "Off" last, at index 2. The help text below refers to the first two
        // by their exact words, 'On' and 'On (with crosshairs)', so changing those entries means
        // editing that sentence too.
        StringTable.mPropTrackNavigation = new String[] { "On" , "On (with crosshairs)", "Off" };
        StringTable.mPropTrackNavigationArrow = "Track navigation arrow";
        StringTable.mPropTrackNavigationArrowInfo = "When 'On' is selected, if you open a track and your current position is near the tracks, instead of the crosshairs the 'track navigation arrow' appears. When 'On (with crosshairs)' is selected the 'track navigation arrow' is also displayed.";

        StringTable.mPropUseCompass = "Use compass";
        // Describes a blinking arrow and its green and blue colours. These are words only; nothing
        // here sets a colour.
        StringTable.mPropUseCompassInfo = "If activated, the magnetic compass of your phone is used if you are not moving. You can see that the magnetic compass is used if the compass direction arrow blinks green instead of blue.";

        StringTable.mPropPerspective = "Perspective view";
        // Two entries: "3D" at index 0 and "2.5D" at index 1.
        StringTable.mPropPerspectiveValues = new String[] { "3D" , "2.5D" };


        // Label and detail line for the 3D cache switch.
        StringTable.mPropCache = "3D map cache";
        StringTable.mPropCacheDetail = "Switching to 3D maps is accelerated using caching";


        // The allowed range 50-200 appears only in the label text. This constructor checks no
        // value, so the numbers shown must be kept in step with whatever check applies to the
        // height factor.
        StringTable.mPropHeightFactor = "Height factor in % (50-200)";
        StringTable.mPropHeightFactorDetails = "Can be used to manually adjust the mountain height";


        StringTable.mProp3DBeta = "3D beta";
        // Warns that the option can crash the app. The text only informs the user and blocks
        // nothing.
        StringTable.mProp3DBetaDetails = "Unlock 3D for (weaker) mobile phones. Function is NOT guaranteed, can cause a crash of the app.";

        StringTable.mPropShadowDist = "Shade distance reduced";
        // The label and the detail line repeat the same phrase about a reduced shade distance.
        StringTable.mPropShadowDistDetails = "Shade distance reduced for higher rendering performance";
        

        // Overview and navigation each have their own frames-per-second label but share this one
        // detail line.
        StringTable.mPropFPS3dNormal = "Frames / second (Overview)";
        StringTable.mPropFPS3dDetails = "The number of frames / sec can be reduced for a better battery performance";

        StringTable.mPropFPS3dNavigation = "Frames / second (navigation)";


        // Label for the option that removes licenses from the phone. mLicenceMgr_ClearInfo further
        // down explains what happens.
        StringTable.mPropClearLicenses = "Delete licenses from phone";


        // Explains the difference between preloading a map and activating it. It is a long
        // paragraph with no line breaks.
        StringTable.mInfoLicenses = "Without activating, the map for the tour will only be preloaded. You can activate the map later without downloading it again. A detailed view of the map is only possible after activation.";

        StringTable.mPropDisplayLight = "Continuous illumination";
        StringTable.mPropDisplayLightInfo = "When the backlight is 'on' the sceen remains illuminated as long as ape@map is in the fore. However, this reduces battery life significantly. ";
        // Three levels with "Off" at index 0, then "50%" and "100%". The percentages are display
        // text and are not parsed.
        StringTable.mPropDisplayLightLevels = new String[] { "Off", "50%", "100%" };
        
        StringTable.mPropWidgetHeight = "Function bar height";
        StringTable.mPropWidgetHeightInfo = "Specifies the height of the display in relation to the height (1/4 or 1/3) of the function bars.";
        // Index 0 is "1/3 of the display" and index 1 is "1/4 of display", while the help text
        // above names the fractions the other way round ("1/4 or 1/3"). The array order, not the
        // help text, fixes which index means which height.
        StringTable.mPropWidgetHeightLevels = new String[] { "1/3 of the display", "1/4 of display" };
        
        StringTable.mPropCoordinateFormat = "Coordinate format";
        // The format names themselves are not part of this list of assignments, only the label and
        // its help text.
        StringTable.mPropCoordinateFormatInfo = "Sets the standard GPS coordinate format for the display of coordinates.";

        StringTable.mPropAltAdjustment = "Height correction";
        // Says the correction is added to the GPS altitude, for example a correction of 20 on a
        // reading of 500 gives 520. That description must stay true to whatever code applies the
        // value.
        StringTable.mPropAltAdjustmentInfo = "This value is added to the value supplied by the GPS altitude. This allows you to correct a permanent deviation of the height value of your GPS.";

        StringTable.mPropAltitudeSource = "Determine height values";
        // Names three altitude sources in quotes: 'GPS', 'elevation model' and 'Pressure'. These
        // are free text and are not tied to any array in this constructor.
        StringTable.mPropAltitudeSourceInfo = "Determines how the height values are determined. When 'GPS' is selected,  the height value from the GPS is used. When 'elevation model' is selected,  the value from the elevation model is used. When 'Pressure' is selected,  the height is determined by the barometric altimeter.";

        StringTable.mPropAltitudeFilter = "Height filter";
        StringTable.mPropAltitudeFilterInfo = "Determines how the height values are filtered. If strong filters are used outliers are better suppressed, however small variations of the height will no longer be recorded.";

        // Four filter names as separate fields, ordered from none to very strong. Stronger filters
        // drop more outliers but also more small changes, as the help text above says.
        StringTable.mPropAltFilterNo         = "No Filter";
        StringTable.mPropAltFilterEasy       = "Light Filter";
        StringTable.mPropAltFilterStrong     = "Strong Filter";
        StringTable.mPropAltFilterVeryStrong = "Very Strong Filter";

        // "XX" in this label is literal text, not an '@' mark. The help text refers to the meters
        // setting by its exact label, so the two labels must stay in step.
        StringTable.mPropTrackRecordIntervallSeconds     = "Track point every XX seconds";
        // The value continues on the next source line. The assignment ends only at the semicolon,
        // so the text is one string.
        StringTable.mPropTrackRecordIntervallSecondsInfo = 
            "The next track point is logged in this timeframe, if the 'track point every XX meters' distance set value has not been exceeded before.";

        // The meters interval works together with the seconds interval above. The help text says a
        // point is recorded at the latest when this distance is reached.
        StringTable.mPropTrackRecordIntervallMeters      = "Track point every XX meters";
        StringTable.mPropTrackRecordIntervallMetersInfo  = 
            "The next track point is automatically recorded at the latest, when the difference in distance is reached.";

        // The help text says the track is saved after the set number of new points, for example
        // every 50 points if the setting is 50.
        StringTable.mPropTrackAutosavePoints     = "Auto save interval";
        StringTable.mPropTrackAutosavePointsInfo = 
                "The track is automatically saved once the pre-set number of new track points has been reached.";

        StringTable.mPropAutoTrackLength     = "Track length in points";
        // Two literals joined with '+' form one constant string. The first piece ends with a space
        // so the sentences do not run together. The double space inside "On  " is kept as written.
        StringTable.mPropAutoTrackLengthInfo = 
                "For better orientation, even if you are not recording a track, the last part of your movement is shown on the map. "+
                "On  ape@map this is referred to as trace. The trace contains a maximum number of recorded points. The recording of the trace points follows the same criteria / parameters as the track recording.";

        StringTable.mPropAutoTrackMode     = "Show trace";
        // Refers to another property by a quoted label. That quote spells "trace" in lower case,
        // while mPropAutoTrackLength reads "Track length in points", so a reader may not find the
        // matching label by its exact words.
        StringTable.mPropAutoTrackModeInfo = 
                "Determines the conditions under which the 'trace' is displayed (For an explanation of the term 'trace', check out the help of the property 'trace length in points'.)";
        // Three modes from "Never" at index 0 to "Always" at index 2, with "If no track" between
        // them.
        StringTable.mPropAutoTrackMode_Modes = new String[] { "Never", "If no track", "Always" };

        StringTable.mPropGpsAutoPosition = "Auto Position";
        // The "16 seconds" is wording only: no timer is set in this constructor, so changing the
        // figure here does not change the behaviour.
        StringTable.mPropGpsAutoPositionInfo = "When active, after 16 seconds without user interaction, the crosshairs will be activated and the position on the map will update automatically.";

        // Label and help text for showing the position in the header.
        StringTable.mPropInfoPaneShowPosition = "Position information in header";
        StringTable.mPropInfoPaneShowPositionInfo = "This means that you can see your current position in the header.";

        StringTable.mPropTrackFilter = "Filter track";
        // Advises turning the filter off when the GPS is poor. It is advice to the user only.
        StringTable.mPropTrackFilterInfo = "The filter discards faulty points when recording tracks. When using devices with bad GPS, this filter might discard too many points. If this is the case, disable this option.";

        StringTable.mPropTrackStart = "Create new track after restart";
        // Explains when a new track is created after a restart: only if recording was active when
        // the app closed.
        StringTable.mPropTrackStartInfo = "A new track is created after restart, when track recording was active on app close";

        StringTable.mPropCentralPoint = "Center";
        // The three display mode help texts that follow each name a screen element and its colour
        // in parentheses, so a reader knows which element each mode controls.
        StringTable.mPropCentralPointInfo = "Sets the mode for the point on the current position.";

        StringTable.mPropDirectionPointer = "Direction indicator";
        StringTable.mPropDirectionPointerInfo = "Sets the mode for the direction indicator (Orange arrow in the middle).";

        StringTable.mPropCompass = "Direction indicator (compass)";
        StringTable.mPropCompassInfo = "Sets the mode for the compass-direction indicator (Orange triangular arrow on the compass circle).";

        // mPropAltAdjusment is a separate field from mPropAltAdjustment above. Both hold "Height
        // correction", and each can be changed on its own.
        StringTable.mPropAltAdjusment = "Height correction";


        StringTable.mPropUseNMS = "Use NMS";
        // Spells out the abbreviation letter by letter in parentheses, with spaces around each
        // letter.
        StringTable.mPropUseNMSInfo = "NMS is the abbreviation for (N) avigation (M) essage (S) ystem. It is a SMS message containing location coordinates. Messages with your location data can be sent and received e.g. to inform someone of your current position.";

        // The contact list options each have a label and a help text. The sync help also says the
        // contacts are stored encrypted on the phone.
        StringTable.mPropUsePIM = "Use my contacts";
        StringTable.mPropUsePIMInfo = "Offers you the option of choosing a recipient for a NMS from your contact list.";

        StringTable.mPropSyncPIM = "Synchronize my contacts";
        StringTable.mPropSyncPIMInfo = "With some phones, the access to the contacts is very slow. In this case, it is recommended to let ape@map read your contacts and save them for a faster access. This process takes place exclusively on your phone and they are saved in encrypted form. ";

        StringTable.mPropMinItemHeight = "Menu item minimum height";
        // Says menu items are never smaller than their text, whatever the set minimum.
        StringTable.mPropMinItemHeightInfo = "Determines the minimal height of the individual menu items. Menu items are at least as large as the text contained. To make selecting the items easier, adjusting their size can be beneficial.";

        // A second set of orientation names kept as single strings, separate from the
        // mPropDisplayOrientationValues array. Changing one set does not affect the other.
        StringTable.mPropDisplayOrient = "Screen orientation";
        StringTable.mPropDisplayOrient_Portait = "Portrait";
        StringTable.mPropDisplayOrient_Land    = "Landscape";
        StringTable.mPropDisplayOrient_Sensor  = "Sensor";

        // Label and help text for showing the current menu item in bold.
        StringTable.mPropCurItemBold = "Current menu element bold";
        StringTable.mPropCurItemBoldInfo = "When 'on' the text of the current menu element is displayed in bold";
        
        // The size settings that follow each have a label and a short help text.
        StringTable.mPropTrackPenSize = "Track line width";
        StringTable.mPropTrackPenSizeInfo = "Line width for displaying the track and trace.";
        
        StringTable.mPropNavigationPointerSize = "Navigation pointer size";
        StringTable.mPropNavigationPointerSizeInfo = "Size of the navigation arrows";
        
        StringTable.mPropNavigationPointSize = "Center piece size";
        StringTable.mPropNavigationPointSizeInfo = "Size of the center piece";

        StringTable.mPropNavigationPoiSize = "POI size";
        StringTable.mPropNavigationPoiSizeInfo = "Size of the POIs.";


        // Short summaries listing what each settings page holds. Each ends with "..." except the
        // single-topic ones.
        StringTable.mPropInfoMap = "Display, direction indicator, changing of maps, ...";
        StringTable.mPropInfoTrack = "Display, distance, trace, storage, navigation pointers, signaling, ...";
        StringTable.mPropInfoWayPoints = "Search radius, waypoint distance";
        StringTable.mPropInfoGPS = "GPS Source (Internal, Bluetooth), altitude correction, A-GPS, ...";
        StringTable.mPropInfo3D = "3D map, display, cache";
        StringTable.mPropInfoPath = "Working directory path";
        StringTable.mPropInfoNavMsg = "Navigation messages, ...";
        StringTable.mPropInfoSounds = "Define sounds";
        StringTable.mPropInfoDisplay = "Screen orientation, lighting, color, ...";

        // Shares its wording with the calorie properties further down (weight, height, age), which
        // say the values are used to estimate calories.
        StringTable.mPropInfoStatistic = "Size, gender, age, weight, ...";
        StringTable.mPropStatisticCaloriesTitle = "Personal Data";

        // The three size lists have different lengths: 4, 3 and 3 entries. "Normal" is at index 1
        // in the pen and POI lists but at index 0 in the point list, so the same index does not
        // mean the same size across these lists.
        StringTable.mPropTrackPenSizeOptions        = new String[] {"Small", "Normal", "Large", "Very large"};
        StringTable.mPropTrackPointSizeOptions      = new String[] {"Normal", "Large", "XLarge"};
        StringTable.mPropPoiSizeOptions             = new String[] {"Small", "Normal", "Big"};


        // The colour settings that follow each pair a label with a help text that names what is
        // drawn in that colour.
        StringTable.mPropTrackColor = "Track Color";
        StringTable.mPropTrackColorInfo = "Color with which the currently open track is diplayed on the map. ";

        StringTable.mPropCourseColor = "Course Color";
        StringTable.mPropCourseColorInfo = "Color in which the course will be shown using an arrow";

        StringTable.mPropSpurColor = "Trace color";
        StringTable.mPropSpurColorInfo = "Color in which the recorded track or trace is shown on the map.";

        StringTable.mPropPointColor = "Position point color";
        StringTable.mPropPointColorInfo = "Color in which the center point is drawn on the map";
        
        StringTable.mPropNavigationPointerColor = "Pointer color";
        StringTable.mPropNavigationPointerColorInfo = "Color of the navigation arrow";

        // The whistle option has three texts: a label, help, and a status text shown once
        // detection is on.
        StringTable.mPropWhistle = "Whistle to active display";
        StringTable.mPropWhistleInfo = "When 'on' the display is activated by a whistle";
        StringTable.mWhistleDetectionOn = "Whistle detection activated";
        
        StringTable.mPropMapNext = "Automatic map switching";
        // Says switching happens only when the current map's boundary is reached and another map
        // is available.
        StringTable.mPropMapNextInfo = "Will automatically switch to a new map when the boundary of the current map is reached and a further map is available.";

        StringTable.mPropGpsDeactBack = "Deactivate GPS in the background";
        // Lists two conditions that keep the GPS on in the background: a track is being recorded,
        // or an open track has navigation instructions. It also warns that finding the position
        // takes a few seconds afterwards.
        StringTable.mPropGpsDeactBackInfo = "If 'on', the GPS is turned off when you put ape@map into the background, as long as no track is being recorded and no track containing navigation instructions is currently open. As a result, the power consumption is reduced, however it will take a few seconds until the current position is available after you put ape@map to the foreground again.";

        StringTable.mPropNmeaLog = "GPS logging";
        // Names the log file 'nmea.log' as text only. Renaming the file elsewhere would make this
        // help text wrong.
        StringTable.mPropNmeaLogInfo = "Used for error analysis of GPS errors. All data that the GPS device provides is written into the file 'nmea.log'.";


        /* 3 Sounds */
        StringTable.SoundViewTitle = "Sounds";
        // Each sound has a Name and a Description field.
        StringTable.SoundGpsSignalAvailableName = "GPS signal available";
        StringTable.SoundGpsSignalAvailableDescription = "Will be played when a GPS signal is available (even after temporary interruptions)";
        StringTable.SoundGpsSignalLostName = "GPS signal lost";
        StringTable.SoundGpsSignalLostDescription = "Will be played when the GPS signal is no longer available.";
        StringTable.SoundTrackLostName = "Lost track";
        // Refers to the setting 'max. Error Distance in meters (0-50m = off)' with exactly the
        // words of mTrackPropMaxErrorDistance further down. The two must be edited together so the
        // reference still matches.
        StringTable.SoundTrackLostDescription = "Will be played  when you've moved too far away from the track. (See Setting 'max. Error Distance in meters (0-50m = off)', under Tracks)";
        StringTable.SoundNmsReceivedName = "Received NMS";
        StringTable.SoundNmsReceivedDescription = "Will be played when you receive a new NMS.";
        
        // Start and stop labels for sound recording. mStart, mTrackRecordStart and others hold the
        // same words in their own fields.
        StringTable.SoundRecordStart = "Start";
        StringTable.SoundRecordStop = "Stop";



        /* 4 Colour picker */
        StringTable.mCoordinateItemTitel = "Coordinates";

        // Colour names as separate fields. Only the words are set here; no colour values appear in
        // this constructor.
        StringTable.mColorMagenta = "Magenta";
        StringTable.mColorRed = "Red";
        StringTable.mColorBlue = "Blue";
        StringTable.mColorGreen = "Green";
        StringTable.mColorYellow = "Yellow";
        StringTable.mColorOrange = "Orange";
        StringTable.mColorBlack = "Black";
        StringTable.mColorWhite = "White";
        StringTable.mColorTuerkis = "Turquoise";
        StringTable.mColorTuerkisLight = "Bright Turquoise";
        StringTable.mColorYellowGreen = "Lime-green";
        StringTable.mColorLila = "Purple";
        StringTable.mColorDarkBlue = "Dark Blue";
        StringTable.mColorMenu = "Menu";

        // Dialog texts for choosing or defining a colour. mColorNewName is the default name for a
        // new colour.
        StringTable.mColorSelectionTitle = "Choose color";
        StringTable.mColorComposeTitle   = "Define color";
        StringTable.mColorCurrent = "Current color";
        StringTable.mColorName    = "Color name";
        StringTable.mColorNewName = "New color";


        /* 8 InfoPane  */

        StringTable.mInfoPaneLine1 = "Info line 1";
        StringTable.mInfoPaneLine2 = "Info line 2";

        StringTable.mInfoNoSat = "Searching for Satellites...";
        // Used when GPS is off on the phone itself, as opposed to mInfoNoSat, which covers a
        // search still in progress.
        StringTable.mInfoNoSatPermanent = "GPS is disabled on this phone.";

        /* 13 Save Track */

        StringTable.mTrackSavedInfo = "Track recording finished.\nTrack saved as";

        // A title and three naming modes: date only, address only, or date plus address.
        StringTable.mTrackNameAutoTitle = "Select track name";
        StringTable.mTrackNameInfoDefault = "Date only";
        StringTable.mTrackNameInfoAddress = "Address of current map position";
        StringTable.mTrackNameInfoAddressWithDate = "Date + current address";

        // Command labels come in name and "Detail" pairs. A command without a Detail field shows
        // only its name.
        StringTable.mCmdMaps = "Maps";
        StringTable.mCmdGps = "Gps";
        StringTable.mCmdGpsDetail = "GPS on / off, advanced GPS status information";
        StringTable.mCmdTracks = "Track management";
        StringTable.mCmdDest = "Set target point";
        StringTable.mCmdDestDetail = "Sets the current position on the map as target point";
        StringTable.mCmdClearDest = "Delete target point";
        StringTable.mCmdClearDestDetail = "Removes the set destination point";
        StringTable.mCmdSearch = "Place Search";
        // Names both online and offline search in the help text. Offline search needs place
        // databases downloaded first.
        StringTable.mCmdSearchDetail = "Find a place by its name. This can either be done online (net) as well as offline, when local place databases have been downloaded.";
        StringTable.mCmdSearchOptions = "search options";
        StringTable.mCmdNavMsgs = "NMS management";
        StringTable.mCmdNavMsgsDetail = "NMS and managing templates";
        StringTable.mCmdOpenTrack = "Open Track";
        StringTable.mCmdOpenTrackDetail = "Open existing track.";
        StringTable.mCmdCloseTrack = "Close track";
        StringTable.mCmdCloseTrackDetail = "Closes the currently open track.";
        StringTable.mCmdNavToCoord = "Navigation to coordinate";
        StringTable.mCmdNavToCoordDetail = "A coordinate can be entered and set as the target point.";
        StringTable.mCmdSearchTour = "Search Route";
        StringTable.mCmdCloseMap = "Close map";
        StringTable.mCmdAbout = "About ape@map";
        StringTable.mCmdEditTrack = "Edit Track";
        StringTable.mCmdEditTrackDetail = "Starts the drawing/editing mode for an existing track.";
        StringTable.mCmdClearLicenses = "Delete Licenses";
        StringTable.mCmdSpurReset = "Reset trace";
        StringTable.mCmdRecordTrack = "Record track";
        // The parenthetical says the recording view uses the upper half of the screen. That is
        // wording only.
        StringTable.mCmdRecordTrackDetail = "Immediately switches to the screen on which the track is being recorded (upper half of the screen)";
        StringTable.mCmdContinueTrack = "Or continue existing track";
        StringTable.mCmdStepTrack = "Selection on / off";
        StringTable.mCmdAddPoint = "Add Waypoint";
        StringTable.mCmdAddPointInfo = "Add a new waypoint";
        StringTable.mCmdSendLog = "Send error file";
        StringTable.mCmdLoadMaps = "Load maps";
        StringTable.mCmdHistory = "History";
        StringTable.mCmdHistoryDetail = "Recently searched locations, tours, positions";
        StringTable.mCmdHistoryDelete = "Delete history";
        // mCmdSucheErweitert, mCmdSucheLokal and mCmdPreload keep their field names as written.
        // Only the values are English.
        StringTable.mCmdSucheErweitert = "Advanced Search";
        StringTable.mCmdSucheLokal = "Local search (offline)";
        StringTable.mCmdNavigateToStart = "Navigate to the starting point";
        StringTable.mCmdPreload = "Save";
        StringTable.mMyWaypoints = "My Waypoints";
        // Point-of-interest category names, one field per category, running from waypoint and
        // navigation point through places to amenities.
        StringTable.mPoiCategory_Waypoint = "Waypoint";
        StringTable.mPoiCategory_Navpoint = "Navigation point";
        StringTable.mPoiCategory_Camera = "Webcam";
        StringTable.mPoiCategory_Peak = "Peak";
        StringTable.mPoiCategory_AlpineHut = "Hut";
        StringTable.mPoiCategory_Capital = "Capital";
        StringTable.mPoiCategory_City = "City";
        StringTable.mPoiCategory_Town = "Town";
        StringTable.mPoiCategory_Village = "Village";
        StringTable.mPoiCategory_Parking = "Parking lot";
        StringTable.mPoiCategory_Restaurant = "Restaurant";
        StringTable.mPoiCategory_Fuel = "Gas station";
        StringTable.mPoiCategory_Fastfood = "Fast Food";
        StringTable.mPoiCategory_Cafe = "Coffee Shop";
        StringTable.mPoiCategory_Hospital = "Hospital";
        StringTable.mPoiCategory_Pub = "Pub";
        StringTable.mPoiCategory_BusStation = "Bus Station";
        StringTable.mPoiCategory_Toilets = "WC";
        StringTable.mPoiCategory_Atm = "ATM";
        StringTable.mPoiCategory_Bar = "Bar";
        StringTable.mPoiCategory_Theater = "Theater";
        StringTable.mPoiCategory_Cinema = "Cinema";
        StringTable.mPoiCategory_Nightclub = "Nightclub";
        StringTable.mPoiCategory_Biergarten = "Beer Garden";
        StringTable.mPoiCategory_IceCream = "Ice Cream Parlour";
        // The category name "Cab" sits in the mPoiCategory_Taxi field; the field names are fixed
        // and only the values change.
        StringTable.mPoiCategory_Taxi = "Cab";

        // A single label for the map prescaling command.
        StringTable.mCmdMapScale = "Map prescaling";

        // The download commands that follow pair names with "Detail" lines that say the scope of
        // each: total, area, track or places.
        StringTable.mCmdKarteSpeichernTitle = "Download Maps / location data";
        StringTable.mCmdAktualisieren = "Update";
        StringTable.mCmdKarteSpeichernGesamt = "Download map: total";
        StringTable.mCmdKarteSpeichernGesamtDetail = "Downloading predefined large map areas (Austria, Germany 1/4)";
        StringTable.mCmdKarteSpeichern = "Download map: area";
        StringTable.mCmdKarteSpeichernDetail = "Download a user-defined area of the current map, max. 10,000m\u00b2";
        StringTable.mCmdKarteLoeschenArea = "Delete map: area";
        StringTable.mCmdKarteLoeschenAreaDetail = "Deleting a user-defined area of the current map";
        StringTable.mCmdKarteLoeschen = "Delete map";
        StringTable.mCmdCacheLoeschen = "Clear cache";
        // Map group commands: add, remove one, remove the group, or remove all groups.
        StringTable.mCmdAddToGroup = "Add to Group";
        StringTable.mCmdRemoveFromGroup = "Remove from group";
        StringTable.mCmdRemoveGroup = "Remove Group";
        StringTable.mCmdRemoveAllGroups = "Remove all groups";
        StringTable.mCmdKarteTrackSpeichern = "Download Map: track";
        StringTable.mCmdKarteTrackSpeichernDetail = "Download the map around the track currently opened.";
        StringTable.mCmdOrtsdatenSpeichern = "Download places";
        StringTable.mCmdOrtsdatenSpeichernDetail = "Downloading location data for offline local search.";
        // Command group headings. Only the waypoint and track groups have Detail lines.
        StringTable.mCmdGrpSonstige = "Other commands";
        StringTable.mCmdGrpWegpunkt = "Waypoint Commands";
        StringTable.mCmdGrpWegpunktDetail = "Waypoint operations";
        StringTable.mCmdGrpTrack = "Track commands";
        StringTable.mCmdGrpTrackDetail = "Track operations";
        StringTable.mCmdGrpSearch = "Search commands";
        StringTable.mCmdGrp3D = "3D commands";
        StringTable.mCmdGrpVTM = "Vector commands";

        // The 3D display styles come in name and detail pairs. "Peakfinder" matches the peak
        // search view named in mPeakfinder above.
        StringTable.mCmd3DOpsNormal = "Normal";
        StringTable.mCmd3DOpsNormalDetail = "Default 3D map style";
        StringTable.mCmd3DOpsSteigung = "Gradients";
        StringTable.mCmd3DOpsSteigungDetail = "Gradients in colors";
        StringTable.mCmd3DOpsSchatten = "Shade";
        StringTable.mCmd3DOpsSchattenDetail = "Real-time shade";
        StringTable.mCmd3DOpsGipfel = "Peakfinder";
        StringTable.mCmd3DOpsGipfelDetail = "View to find peaks";

        // The vector map styles come in name and detail pairs. "OSMA" appears unchanged in the
        // name and the detail line.
        StringTable.mCmdVTMOpsNormal = "Normal";
        StringTable.mCmdVTMOpsNormalDetail = "Default map style";
        StringTable.mCmdVTMOpsHiking = "Hiking trails";
        StringTable.mCmdVTMOpsHikingDetail = "Hiking trails in colors";
        StringTable.mCmdVTMOpsStreet = "Hiking and Bike trails";
        StringTable.mCmdVTMOpsStreetDetail = "Hiking and Bike Trails in colors";
        StringTable.mCmdVTMOpsOSMA = "OSMA";
        StringTable.mCmdVTMOpsOSMADetail = "OSMA style";
        
        // Three view names for switching between 2D, 3D and the vector street view.
        StringTable.mCmdMapOps2d  = "2D view";
        StringTable.mCmdMapOps3d  = "3D view";
        StringTable.mCmdMapOpsVtm = "Street view";


        /* 14 Navigation Message (NMS ) */
        StringTable.mNmsReceived = "Received NMS";
        StringTable.mNmsNotAvailable = "Connection is not available!";

        /* 15 GPS management */

        StringTable.mGpsManagementTitle = "GPS management";
        StringTable.mGpsConnect = "Connect";
        StringTable.mGpsConnectEmu = "Connect (Emu)";
        StringTable.mGpsDisconnect = "Disconnect";
        StringTable.mGpsWatch = "Show GPS Data";
        StringTable.mGpsSearch = "Search Devices";
        StringTable.mGpsCmdOnOff = "GPS on / off";
        // The help text describes a toggle: connected becomes disconnected and the other way
        // round.
        StringTable.mGpsCmdOnOff_Info = "Disconnects the GPS when connected and vice versa";

        StringTable.mOpenLastMap = "Open last map";
        StringTable.mNoMapFound = "No matching map found";
        StringTable.mFileDoesNotExist = "File does not exist";
        StringTable.mGpsDeviceSelect = "Please choose a GPS device";
        // The hemisphere letters in parentheses, N and E, are fixed text. They do not change with
        // the sign of a coordinate.
        StringTable.mGpsWatchLat = "Latitude (N)";
        StringTable.mGpsWatchLon = "Longitude (E)";
        StringTable.mGpsWatchAlt = "Height";
        // Title for entering a new value. The two directory texts that follow hold identical
        // words.
        StringTable.mPropNewValueTitel = "New value";
        StringTable.mPropApplicationDir = "Application directory";
        StringTable.mPropApplicationDirInfo = "Application directory";

        // Generic start and stop words, kept apart from the recording-specific fields with the
        // same text.
        StringTable.mStart = "Start";
        StringTable.mStop  = "Stop";

        // Ends with a colon so the names of the plugins that were turned on can follow.
        StringTable.mPluginsDynamicallyActivated = "Activated the following plugin(s):";
        StringTable.mCanceledByUser = "Canceled by the user";

        // The heart rate error texts split into a short title and three info lines. The third line
        // asks a yes or no question.
        StringTable.mHeartRateDependencyNotInstalled        = "Missing dependency";
        StringTable.mHeartRateUnrecognized                  = "Incorrect version, maybe an update be necessary?";
        StringTable.mHeartRateUnkownError                   = "Unknown error";
        StringTable.mHeartRateOtherError                    = "Request Access failed. Check logcat for details.";
        StringTable.mHeartRateChannelNotAvailable           = "Channel not available.";
        StringTable.mHeartRateDependencyNotInstalledInfo1   = "A necessary service for ANT+ is missing.";
        StringTable.mHeartRateDependencyNotInstalledInfo2   = "Please install the ANT+ plugins service or update it.";
        StringTable.mHeartRateDependencyNotInstalledInfo3   = "Would you like to visit 'Google Play Store' to install it now?";
        StringTable.mHeartRateDevices                       = "HR devices";
 
        // The Bluetooth LE texts that follow each report one step failing: search, connect,
        // disconnect, service lookup, or service access.
        StringTable.mHeartRateBtLe_SearchForDevices         = "Searching for devices ...";
        // Includes the literal call name "connectGatt" in the message, so the user-facing text
        // names the platform call that gave no result.
        StringTable.mHeartRateBtLe_ErrorConnectGatt         = "connectGatt returned no result";
        StringTable.mHeartRateBtLe_Disconnected             = "Disconnected.";
        StringTable.mHeartRateBtLe_NoHeartrateServiceFound  = "No heart-rate service found on the device.";
        StringTable.mHeartRateBtLe_ErrorDiscoverServices    = "Services could not be accessed.";
 
        // Plugin titles and field labels for the heart rate plugin and the overlay plugin.
        StringTable.mHeartRatePlugin_Title                  = "Heart Rate";
        StringTable.mHeartRatePlugin_Type                   = "Type";
        StringTable.mHeartRatePlugin_CurrentValue           = "Current Value";
        
        StringTable.mOverlayPlugin_Title                    = "Overlays";
        StringTable.mOverlayPlugin_TitleDetail              = "Manage, update the obstacle overlays";
        StringTable.mOverlayPlugin_UpdateOverlays           = "Update overlays ...";
        
        // Status texts for the map view. mMapCanvas_Loading repeats the words of mLoading in its
        // own field.
        StringTable.mMapCanvas_NetPos                       = "Position with network";
        StringTable.mMapCanvas_Loading                      = "Loading ...";
        StringTable.mMapCanvas_Connected                    = "GPS connected";
        StringTable.mMapCanvas_Disconnected                 = "GPS disconected";
        StringTable.mMapCanvas_MapReticle                   = "Position";
        StringTable.mMapCanvas_SendCurLoc                   = "Send position";
        StringTable.mMapCanvas_SendCurLocDetail             = "Send the current position by SMS";
        StringTable.mMapCanvas_MapTrack                     = "Map <-> Track";
        StringTable.mMapCanvas_Sat                          = "Sat.";
        StringTable.mMapCanvas_hideMenu                     = "Close menu";
        // mMapCanvas_selectMap reads "Zoom", the same word as mZoom, but it is a separate field.
        StringTable.mMapCanvas_selectMap                    = "Zoom";
        StringTable.mMapCanvas_DirectionPointer             = "Pointer in the current direction of motion";
        StringTable.mMapCanvas_NoValidPosition              = "No valid position to send is available!";
        StringTable.mMapCanvas_NoDefHelpCall                = "Create an emergency call";
        // Says the emergency template holds a text and a phone number for a help call sent by SMS.
        StringTable.mMapCanvas_NoDefHelpCallDetail          = "Creating a template text, Tel.Nr for a call for help via SMS.";
        StringTable.mMapCanvas_Display                      = "Display";
        // Asks for a restart after the screen size changes. The text only asks; it restarts
        // nothing.
        StringTable.mMapCanvas_DisplayChangeSize            = "The screen dimensions have been changed, please restart ape@map!";
        
        // Five pointer modes from "Off" at index 0 to "Compass" at index 4, with sensitivity
        // rising in the middle entries.
        StringTable.mMapCanvas_DirectionPointerValues       = new String[] { "Off" , "Sensitive" , "Insensitive", "Very insensitive" ,"Compass"};
        // The compass list and the central point list further down hold the same three words but
        // are separate arrays. Changing one entry in one list leaves the other unchanged.
        StringTable.mMapCanvas_CompassPointerValues         = new String[] { "Off" , "On"        , "Flashing" };

        StringTable.mPropMapCanvasMapRotation               ="Map rotation";
        StringTable.mPropMapCanvasMapRotationInfo           ="Determines whether and in which angles the map is rotated.";
        // Two entries, "Off" at index 0 and "On" at index 1. This is the reverse of
        // mBooleanChoices, where index 0 is "On".
        StringTable.mMapCanvas_MapRotationValues            = new String[] { "Off" , "On"};

        // The two zoom help texts name the direction: toward detail when zooming in, toward
        // overview when zooming out.
        StringTable.mMapCanvas_CmdZoomInInfo                = "Zoom direction details";
        StringTable.mMapCanvas_CmdZoomOutInfo               = "Zoom direction overview";
        StringTable.mMapCanvas_CentralPointValues           = new String[] { "Off" , "On"        , "Flashing" };

        // Toggle commands in name and Info pairs.
        StringTable.mMapCanvas_CmdMapOnfOff                 = "Map on / off";
        StringTable.mMapCanvas_CmdMapOnfOffInfo             = "Closes the map when opened and vice versa";
        StringTable.mMapCanvas_CmdSpurOnOff                 = "Trace on / off";
        StringTable.mMapCanvas_CmdSpurOnOffInfo             = "Hides or shows the trace, respectively.";
        StringTable.mMapCanvas_CmdToggleReticle             = "Crosshair on / off";
        StringTable.mMapCanvas_CmdToggleReticleInfo         = "Hides or shows the crosshair.";
        StringTable.mMapCanvas_CmdMapRotation               = "Rotate map";
        // The help text names 90 or 270 degrees as the rotation steps. These are words only.
        StringTable.mMapCanvas_CmdRotationInfo              = "Rotate the map by 90 or 270 degrees.";
        StringTable.mMapCanvas_CmdShowGpsInfo               = "Show GPS info";

        // Messages for the map list: no place data, title, and no maps at all.
        StringTable.mMapList_NoAvailableDB                  = "No place data available!";
        StringTable.mMapList_Title                          = "Select a map";
        StringTable.mMapList_MapNoAvailable                 = "No maps available";
        
        // Map dialog actions. mMapDlg_ShowAtlas reads "Enter" because it opens a map folder.
        StringTable.mMapDlg_Title                           = "Maps";
        StringTable.mMapDlg_ShowAtlas                       = "Enter";
        StringTable.mMapDlg_Reload                          = "Reload";
        StringTable.mMapDlg_Up                              = "Up";

        StringTable.mMapDownl                               = "Download";
        // The two prompts ask for the first and then the second corner of the download area.
        StringTable.mMapDownlFirst                          = "Select the first point of the  area.";
        StringTable.mMapDownlSecond                         = "Select the second point of the area.";
        StringTable.mMapDownlTooLarge                       = "Download area is too large (max 10,000 km\u00b2)!";
        StringTable.mMapDownlChange                         = "Change Points for the download area and save.";
        StringTable.mMapDownlFinished                       = "Download successful:";
        StringTable.mMapDownlFinishedError                  = "Download summary:";
        StringTable.mMapDownlErrNoNetwork                   = "No network connection available";
        StringTable.mMapDownlErrNoNetworkMap                = "Offline storage is only possible with network maps";
        StringTable.mMapDownlNoTrack                        = "No track opened!";
        // Holds one '@' inside quotes for the name of the vector map already chosen.
        StringTable.mMapDownlFirstSelectedVtMap             = "A vector map ('@') has already been selected in the free ape@map version (all country maps are available in the Pro version)";
        StringTable.mMapDownlFirstVtMap                     = "The first country selected as a vector map is free in the ape@map standard version (all country maps are available in the Pro version)";
        // The first two outcome texts end with '\n', so any text added after them starts on the
        // next line.
        StringTable.mMapDownlMapsOk                         = "Tiles were loaded successfully. \n";
        StringTable.mMapDownlMapsExisted                    = "Tiles have already been saved. \n";
        StringTable.mMapDownlMapsErr                        = "Tiles could not be loaded!";
        // Reports that the tiles in the area have been deleted. It sits among the download results
        // but describes a delete.
        StringTable.mMapDeleteMapsErr                       = "Tiles in the area have been deleted!";

        // Points the user to the options menu to update the maps.
        StringTable.mMapLoadRuntimeErr                      = "Wrong map. Please update the maps in the options menu!";
        
        // NMS dialog actions. mNmsDlg_Responsable keeps that spelling in its field name.
        StringTable.mNmsDlg_Title                           = "NMS";
        StringTable.mNmsDlg_ShowMap                         = "Show map";
        StringTable.mNmsDlg_New                             = "New template";
        StringTable.mNmsDlg_DeleteAll                       = "Delete all";
        StringTable.mNmsDlg_Responsable                     = "Request NMS";
        StringTable.mNmsDlg_SearchAddress                   = "Search for Address";
        StringTable.mNmsDlg_LoadContact                     = "Load contacts";
        StringTable.mNmsDlg_Addresses                       = "Addresses";
        
        // Each field label in the send dialog ends with a colon so its value sits beside it.
        StringTable.mNmsSendDlg_Title                       = "Nav. message";
        StringTable.mNmsSendDlg_Coord                       = "Coordinates:";
        StringTable.mNmsSendDlg_Address                     = "Address:";
        StringTable.mNmsSendDlg_No                          = "Number:";
        StringTable.mNmsSendDlg_Subject                     = "Subject:";
        StringTable.mNmsSendDlg_Message                     = "Message:";
        StringTable.mNmsSendDlg_Template                    = "Use template";
        StringTable.mNmsSendDlg_Invalid                     = "Please delete invalid NMS";
        StringTable.mNmsSendDlg_TxtTemplate                 = "Text template:";
        StringTable.mNmsSendDlg_HelpCall                    = "Emergency call";
        // Warns that a message is too long. The length limit is not set in this constructor.
        StringTable.mNmsSendDlg_MsgToBig                    = "Message too long!";
        StringTable.mNmsSendDlg_HelpCallCheck               = "As an emergency call";
        StringTable.mNmsSendDlg_Vorlage                     = "NMS template";
        
        // Address search labels. Both end with a colon for a value or list that follows.
        StringTable.mNmsAdrSearchDlg_Address                = "Address search:";
        StringTable.mNmsAdrSearchDlg_List                   = "Addresses:";
        
        StringTable.mNmsAdrDlg_Address                      = "Address:";
        StringTable.mNmsAdrDlg_Name                         = "Name:";
        StringTable.mNmsAdrDlg_Type                         = "Type:";
        
        // Search navigation buttons: search, new search, reset, next and previous.
        StringTable.mLocSearchDlg_Search                    = "Search";
        StringTable.mLocSearchDlg_SearchNew                 = "New Search";
        StringTable.mLocSearchDlg_Reset                     = "Delete input";
        StringTable.mLocSearchDlg_Next                      = "Next";
        StringTable.mLocSearchDlg_Prev                      = "Previous";
        
        // Labels for the place name, the place database and the result list.
        StringTable.mLocSearchDlg_Location                  = "Place name";
        StringTable.mLocSearchDlg_Dir                       = "Place Database";
        StringTable.mLocSearchDlg_List                      = "Place List";
        
        StringTable.mLocSearchDlg_NoResults                 = "No results";

        // Track dialog texts. mTrackDlg_OverwriteTitle reads "Question", the same word as
        // mQuestion, in a separate field.
        StringTable.mTrackDlg_Title                         = "Track management";
        StringTable.mTrackDlg_OverwriteTitle                = "Question";
        // The double '\n' puts the overwrite question on its own paragraph after the quoted track
        // name that goes in place of the '@'.
        StringTable.mTrackDlg_Overwrite                     = "Track '@' already exists! \n\n Overwrite it?";
        StringTable.mTrackDlg_StartTrack                    = "Start track";
        StringTable.mTrackDlg_StartTrackName                = "Name";
        StringTable.mTrackDlg_RecordTrackName               = "Track name";
        StringTable.mTrackDlg_NewTrack                      = "New track";
        StringTable.mTrackDlg_DrawTrack                     = "Create/edit track";
        StringTable.mTrackDlg_DrawTrackDetail               = "Starts track editing mode.";
        // Warns in the parenthetical that a point is not saved if the name is left blank. This
        // describes behaviour implemented elsewhere.
        StringTable.mTrackDlg_NewTrackName                  = "Name (If left blank, the point is not saved)";
        StringTable.mTrackDlg_AddPoint                      = "Add Point";
        StringTable.mTrackDlg_EditPoint                     = "Edit point";
        StringTable.mTrackDlg_ShowPoint                     = "Show point";
        StringTable.mTrackDlg_AppendTrack                   = "Continue track";
        StringTable.mTrackDlg_AddPointDesc                  = "Description";
        // Warns that the operation may reload, save or delete the message database, although it
        // sits with the track texts.
        StringTable.mTrackDlg_BackupWarning                 = "Warning, this operation could reload, save or delete your NMS database!";
        StringTable.mTrackDlg_StopTrack                     = "Stop track";
        StringTable.mTrackDlg_OpenTrack                     = "Open track";
        StringTable.mTrackDlg_CloseTrack                    = "Close track";
        StringTable.mTrackDlg_AppendSpur                    = "Do you want to add the current trace data to the track?";
        // Quotes the '@' where the last track's name goes and ends with a question mark, so it
        // expects a yes or no answer.
        StringTable.mTrackDlg_LastTrack                     = "Continue last track '@'?";
        StringTable.mTrackDlg_AlreadyLoaded                 = "The tour maps have already been loaded!";
        // Track editing options: adjust heights, save as GPX, reverse direction, and start and end
        // times.
        StringTable.mTrackDlg_SRTMAdjust                    = "Adjust with SRTM heights";
        StringTable.mTrackDlg_StoreAsGPX                    = "Save as GPX file";
        StringTable.mTrackDlg_StoreAsGPXProg                = "Save track as GPX";
        StringTable.mTrackDlg_ProcessProg                   = "Edit track...";
        StringTable.mTrackDlg_MirrorTrack                   = "Reverse track-direction";
        StringTable.mTrackDlg_StartEndTime                  = "Start and end times";
        StringTable.mTrackDlg_MirrorTrackInfo               = "Mirror current track.";
        StringTable.mTrackDlg_SendTrackInfo                 = "Send current track.";
        StringTable.mTrackDlg_NavigateToStartInfo           = "Starts an external street navigation system to navigate to the start of the Track";
        StringTable.mTrackDlg_StartTime                     = "Start Time";
        StringTable.mTrackDlg_EndTime                       = "End Time";
        // Recording start and stop labels. mTrackRecordAddSpurData offers to add the trace to the
        // track.
        StringTable.mTrackRecordStart                       = "Start";
        StringTable.mTrackRecordStop                        = "Stop";
        StringTable.mTrackRecordAddSpurData                 = "Add trace to track";

        // Three routing mode names: car, bike and hiking.
        StringTable.mRoutingModeName_Car                    = "Car";
        StringTable.mRoutingModeName_Bike                   = "Bike";
        StringTable.mRoutingModeName_Foot                   = "Hiking";

        // Labels for the track drawing options. mTrackNameTextField_Automatic is the lower-case
        // word shown for an automatic name.
        StringTable.mTrackDrawingSettings_UseRouting        = "Use routing";
        StringTable.mTrackDrawingSettings_TrackAppendMode   = "Add points at the end only";
        StringTable.mTrackDrawingSettings_AddNavPois        = "Insert turn instructions when routing";
        StringTable.mTrackNameTextField_Automatic           = "auto";
        // The routing warning quotes the 'Use Routing' option with different capitalisation from
        // the "Use routing" label above. It is free text and not linked to that field.
        StringTable.mTrackRoutingWarningMessage             = "Warning, the option 'Use Routing' works best using the maps 'Open Street Map' or 'Open Cycle Map'. In conjunction with other maps, the routing is not always exact.";
        StringTable.mTrackPane_GetRoute                     = "Get directions ...";
        StringTable.mGraphOptionAlt                         = "H\u00f6hendiagram";
        StringTable.mGraphOptionSpeed                       = "Geschwindikeitsdiagram";
        StringTable.mGraphOptionHeartRate                   = "heart Chart";
        // Each graph info label ends with "(current of total)", so it reads as a pair of values.
        StringTable.mGraphOptionAltInfo                     = "Height (current of total)";
        StringTable.mGraphOptionTimeInfo                    = "Time (current of total)";
        StringTable.mGraphOptionDistInfo                    = "Distance (current of total)";
        StringTable.mTrackPropMaxErrorDistance              = "max. Error Distance in meters (0-50m = off)";
        // The 50 m threshold appears here and in the label above as text. This constructor
        // enforces no limit, so both texts must change together if the threshold changes.
        StringTable.mTrackPropMaxErrorDistanceInfo          = "When your distance from the current track exceeds this distance (in meters), an alarm signal will be played. Values under 50m are not taken into account and turn off the alarm completely. Explanation: Values which are too small would lead to frequent triggering of the alarm signal caused by the inaccuracy of the GPS.";
        StringTable.mTrackPropMaxSpeed                      = "max. Speed (m / s) for track recording";
        // The unit in the label is metres per second. For example 5 m/s is 18 km/h, which may
        // matter when users compare it with the km/h statistics.
        StringTable.mTrackPropMaxSpeedInfo                  = "Track points with higher speed than specified are not taken into account in the recording.";

        StringTable.mTrackProp_WaypointDistance             = "Waypoint marking distance (meters)";
        // The three distance settings each have a label with its unit in parentheses and a
        // description line.
        StringTable.mTrackProp_WaypointDistance_Desc        = "The next waypoint closer than this distance is highlighted and its name displayed in the info line";

        StringTable.mTrackProp_NavPointDistanceM            = "Navigation point display distance (meters)";
        StringTable.mTrackProp_NavPointDistanceM_Desc       = "At this distance the navigation point appears at the latest.";

        StringTable.mTrackProp_NavPointDistanceS            = "Navigation point display distance (seconds)";
        // Explains the time-based trigger using the current speed. For example, at 2 m/s a setting
        // of 30 s makes the point appear about 60 m ahead.
        StringTable.mTrackProp_NavPointDistanceS_Desc       = "Taking into account the current speed the navigation point appears when you will reach it within this period.";

        // Title for the dialog that picks a track.
        StringTable.mTrackSelectDlg_Title = "Select a track";

        StringTable.mLicenceMgr_Title = "License";
        StringTable.mLicenceMgr_Sent = "License was requested.";
        StringTable.mLicenceMgr_Clear = "Licenses have been deleted.";
        // Says that turning this property on deletes every map license so it can be requested
        // again from another phone.
        StringTable.mLicenceMgr_ClearInfo = "If this property is 'On', all maps licenses will be deleted and you can re-request them from another phone.";
        StringTable.mLicences = "Licenses";
        StringTable.mLicencesWhichActive = "Information as to which lisences are active, and entering licenses";
        StringTable.mLicenceActivate = "Enter License";
        
        // Shown when no license is present at all.
        StringTable.mLicencesNoLicenseFound = "No licenses found.";
        
        // The two '@' marks stand for the entered value and then the bound. For example, 3 against
        // a minimum of 5 reads "Invalid value '3'! must be greater than or equal to '5'."
        StringTable.mPropVal_Integer_TooSmall = "Invalid value '@'! must be greater than or equal to '@'.";
        // Says "less than" the bound, not "less than or equal to". The wording must match the
        // actual check if the check changes.
        StringTable.mPropVal_Integer_TooBig   = "Invalid value '@'! must be less than '@'.";
        // The second '@' follows the first with no quotes around it, so it holds a free
        // explanation rather than a value.
        StringTable.mPropVal_Integer_Unkown   = "Invalid value '@'! @";
        StringTable.mPropVal_Choice_Error     = "Invalid value '@'!";

        // Labels for the key assignment screen.
        StringTable.mKeyAssign_KeyAssign      = "Commands / buttons";
        StringTable.mKeyAssign_Execute        = "Run command";
        StringTable.mKeyAssign_AssignKey      = "Assign button";
        StringTable.mKeyAssign_RemoveKey      = "Remove button";
        StringTable.mKeyAssign_Info           = "Information";
        StringTable.mKeyAssign_PressKey       = "Please press button";
        StringTable.mKeyAssign_Key            = "Button";
        // The '\n' puts the request to pick another key on its own line. The five keys listed are
        // names only.
        StringTable.mKeyAssign_ForbiddenKey   = "The UP, DOWN, LEFT, RIGHT and SELECT buttons can not be assigned to other functions.\nPlease select another key.";
        // Key names for the fixed keys and the two menu keys. mKeyAssign_Fire reads "Select".
        StringTable.mKeyAssign_Up             = "Up";
        StringTable.mKeyAssign_Down           = "Down";
        StringTable.mKeyAssign_Left           = "Left";
        StringTable.mKeyAssign_Right          = "Right";
        StringTable.mKeyAssign_Fire           = "Select";
        StringTable.mKeyAssign_Menue1         = "Menu1";
        StringTable.mKeyAssign_Menue2         = "Menu2";
        StringTable.mKeyAssign_KeyNo          = "No button";


        // Statistic labels. mTrackStatistic_Length reads "Longitude" and mTrackStatistic_Width
        // reads "Latitude"; the field names stay as written.
        StringTable.mTrackStatistic_TrackStatistic = "Track statistics";
        StringTable.mRecordingStatistic_RecordingStatistic = "Recording statistics";
        StringTable.mTrackStatistic_Settings = "Settings";
        StringTable.mTrackStatistic_TrackInfo = "Track information";
        StringTable.mTrackStatistic_TrackDistance = "Track distance";
        StringTable.mTrackStatistic_Height = "Height";
        // The two labels with units end in colons so their values follow on the same line.
        StringTable.mTrackStatistic_HeightM = "Height (m):";
        StringTable.mTrackStatistic_Duration = "Duration";
        StringTable.mTrackStatistic_DurationHours = "Duration (h):";
        StringTable.mTrackStatistic_Length = "Longitude";
        StringTable.mTrackStatistic_Width = "Latitude";
        StringTable.mTrackStatistic_Heightmeters = "Altimeter.";
        StringTable.mTrackStatistic_Speed = "Speed";
        StringTable.mTrackStatistic_Time = "Time";
        StringTable.mTrackStatistic_RecordingTrackLengthAlt = "Altim.";
        StringTable.mTrackStatistic_AltName = "Height prof.";
        StringTable.mTrackStatistic_AltModel = "Height profile";
        StringTable.mTrackStatistic_Diagramm = "diagram";

        // The recording buttons run start, pause, resume, stop, and "WP+" to add a waypoint.
        StringTable.mTrackRecording_RecordStart = "Start";
        StringTable.mTrackRecording_RecordPause = "Pause";
        StringTable.mTrackRecording_RecordResume = "Continue";
        StringTable.mTrackRecording_RecordStop = "Stop";
        StringTable.mTrackRecording_AddWaypoint = "WP+";
        StringTable.mTrackRecording_AddTrackNameHint = "Enter track name";
        StringTable.mTrackRecording_WithFilter = "track smoothing";

        // The group title for navigation point texts.
        StringTable.mNavPoi_GroupTitle = "Navigation info";

        // Each navigation type has a short name and a "_Desc" sentence. mNavNo and mNavNo_Desc
        // both read "No".
        StringTable.mNavTitle               = "Navigation Type";
        StringTable.mNavNo                  = "No";
        StringTable.mNavNo_Desc             = "No";
        StringTable.mNavTurnLeft            = "Turn left";
        StringTable.mNavTurnLeft_Desc       = "Instruction to Turn left";
        StringTable.mNavTurnRight           = "Turn right";
        StringTable.mNavTurnRight_Desc      = "Instruction to Turn right";
        StringTable.mNavTurnLeft1           = "Turn left (first)";
        StringTable.mNavTurnLeft1_Desc      = "Turn left onto the first of 2 ways.";
        StringTable.mNavTurnLeft2           = "Turn left (second)";
        StringTable.mNavTurnLeft2_Desc      = "Turn left onto the second of 2 ways.";
        StringTable.mNavTurnRight1          = "Turn right (first)";
        // Turn text for the first of two right-hand ways. Its wording differs slightly from the
        // matching left-turn text above.
        StringTable.mNavTurnRight1_Desc     = "Turn right onto the first 2 ways.";
        StringTable.mNavTurnRight2          = "Turn right (second)";
        StringTable.mNavTurnRight2_Desc     = "Turn right onto the second of 2 ways.";
        // Title for the quick list that inserts navigation points.
        StringTable.mNavQuickInsertList_Title = "Insert NavPoi";

        // Names of the statistic parts that can be shown, each in its own field.
        StringTable.mTrackStatistic_Prop_ShowTrackLength  = "Track length";
        StringTable.mTrackStatistic_Prop_ShowTrackHeight  = "Track altitude";
        StringTable.mTrackStatistic_Prop_ShowWeg          = "Distance/Altitude";
        StringTable.mTrackStatistic_Prop_ShowSpeed        = "Speed";
        StringTable.mTrackStatistic_Prop_ShowTime         = "Time";

        // Prompts for the track drawing steps: first point, next point, delete, and edit.
        StringTable.mTrackDraw_StartPoint   = "Draw first point";
        StringTable.mTrackDraw_NextPoint    = "Draw/delete the next point";
        StringTable.mTrackDraw_ClearPoint   = "Delete Point";
        StringTable.mTrackDraw_EditPoint    = "Edit/delete Point";

        // Sport names. The German field names are kept as written; only the values are English.
        StringTable.mSportsWandern          = "Hiking";
        StringTable.mSportsMountainbiken    = "Mountain Biking";
        StringTable.mSportsRadfahren        = "Cycling";
        StringTable.mSportsSkitouren        = "Ski touring";
        StringTable.mSportsNordicWalking    = "Nordic Walking";
        StringTable.mSportsReiten           = "Horse riding";
        StringTable.mSportsRodeln           = "Sledging";
        StringTable.mSportsSchneeschuh      = "Snowshoe";
        StringTable.mSportsSnowboard        = "Snowboard";
        StringTable.mSportsKlettern         = "Climbing";
        StringTable.mSportsKlettersteig     = "Via ferrata";
        StringTable.mSportsRunning          = "Running";

    	// These lines are indented with tabs instead of spaces, which does not change the values.
    	StringTable.mFitnessSehrSportlich   =  "very athletic";
    	StringTable.mFitnessSportlich       =  "athletic";
    	StringTable.mFitnessUnsportlich     =  "unathletic";

    	// Places that a search can start from, and the two search kinds: tour name and place name.
    	StringTable.mSearchModeAktuelleKartenPos = "Current map position";
        StringTable.mSearchModeAktuelleGpsPos    = "Current GPS position";
        StringTable.mSearchLastGPSPosition       = "Last position (GPS)";
        StringTable.mSearchLastScrollPosition    = "Last position (before GPS)";
        StringTable.mSearchModeTourenName        = "Tour Name";
        StringTable.mSearchModeOrtsName          = "Place name";

        // Explains that a greyed-out tour shows no track unless the tour service is activated. The
        // next three texts name the choices.
        StringTable.mTourenServiceActivateHint = "You have loaded a grayed-out tour, without activation of the tour service the track will not be shown on the map.";
        StringTable.mTourenServiceActivate = "Tour service activation";
        StringTable.mTourenServiceWOActivation = "without activation (without track)";
        StringTable.mTourenServiceWActivation = "with activation";

        // Difficulty filters, with "whatever" for no filter.
        StringTable.mDifficultyEgal = "whatever";
        StringTable.mDifficultyLeicht = "easy";
        StringTable.mDifficultyMittel = "medium";
        StringTable.mDifficultySchwer = "hard";

        // Distance filter labels. The numbers in them are text and are not parsed.
        StringTable.mDifficulty5km = "5 km";
        StringTable.mDifficulty20km = "20 km";
        StringTable.mDifficulty50km = "50 km";
        StringTable.mDifficulty100km = "100 km";

        // Duration filters. The last one, "more than 4 hours", follows "up to 4h", so together
        // they split at the 4-hour mark.
        StringTable.mDifficulty1h = "up to 1h";
        StringTable.mDifficulty2h = "up to 2h";
        StringTable.mDifficulty4h = "up to 4h";
        StringTable.mDifficulty4hmore = "more than 4 hours";

        // Sort keys for tours: name, difficulty, altitude and recreational value.
        StringTable.mSortName           = "Name";
        StringTable.mSortDifficulty     = "Difficulty";
        StringTable.mSortHohe           = "Altitude";
        StringTable.mSortErlebnis       = "Recreational value";

        // Position detail labels. mPositionInfos ends with a colon.
        StringTable.mPositionShort      = "Position";
        StringTable.mPositionInfos      = "Position details:";
        StringTable.mFlag               = "Flag";
        StringTable.mSatellites         = "Satellites";
        StringTable.mPraezision         = "Precision";

        // Help entries in name and "Detail" pairs.
        StringTable.mHelpSendVoting         = "Write Review";
        StringTable.mHelpSendVotingDetail   = "Do you like ape@map? We are looking forward to your review.";
        StringTable.mHelpDoku               = "Documentation & features";
        StringTable.mHelpDokuDetail         = "The documentation is available online";
        StringTable.mHelpSendError          = "Send error log file";
        StringTable.mHelpSendErrorDetail    = "If problems arise, please send us this information with a brief description";
        StringTable.mHelpUSBConnect         = "PC connection via USB";
        StringTable.mHelpUSBConnectDetail   = "Connect your mobile to the PC via USB cable. If necessary, switch to FTP connection. For more information, see documentation & features.";
        StringTable.mHelpOfflineMaps        = "Download offline maps and vector maps";
        StringTable.mHelpOfflineMapsDetail  = "Offline maps and vector maps are available for download under \u201asave maps: all\u2018. Downloading large maps (over 1GB) can take several hours, interrupted downloads can be resumed later.";
        StringTable.mHelpAbout              = "About ape@map";
        StringTable.mHelpVersionInfo        = "Version Information";
        StringTable.mHelpFTPConnect         = "PC connection via FTP";
        // Two detail lines differ only in the hotspot term for each phone platform.
        // mHelpFTPConnectDetail ends with "address" so the address can follow.
        StringTable.mHelpFTPConnectDetailAndroid   = "For transmitting data via network (WiFi, tethering).";
        StringTable.mHelpFTPConnectDetailApple     = "For transmitting data via network (WiFi, personal hotspot).";
        StringTable.mHelpFTPConnectDetail          = "The data synchronization will only work if your PC and your phone are connected via WiFi.\nYou can now access to your mobile phone via FTP at the following address";
        // Starts with '\n' and a space so it adds a note on a new line after the FTP text. It
        // mentions that the automatic screen lock is turned off.
        StringTable.mHelpFTPConnectHint            = "\n Note: The application must be in the foreground, otherwise the phone disconnects. (Automatic screen locking is therefore disabled)";
        StringTable.mHelpFTPStartServer            = "Starting server...";
        // A title and detail pair for when no usable network is found.
        StringTable.mHelpFTPNoNetwork              = "No valid network";
        StringTable.mHelpFTPNoNetworkDetail        = "No valid network was found, your phone might not be connected to WiFi.";

        // Waypoint list texts: title, empty state, and description.
        StringTable.mWaypoints = "Waypoints";
        StringTable.mWaypointsNone = "No waypoints";
        StringTable.mWaypointsInfo = "Display the waypoint list";

        StringTable.mWaypoints_SearchMode             = "Search radius";
        StringTable.mWaypoints_SearchMode_Description = "Search radius for waypoints (from the global waypoint storage). With 'only from track' no points from global waypoint storage will be queried. With large areas this value can affect the performance negatively.";
        // Five entries: "Off" is index 0, "Only from track" is index 1, and indexes 2 to 4 are the
        // radii 10, 20 and 50 km. The help text above quotes 'only from track' in lower case.
        StringTable.mWaypoints_SearchMode_Values      = new String[] {"Off", "Only from track","10km","20km","50km"};

        StringTable.mWaypoints_AutoPopupMode             = "Open automatically";
        StringTable.mWaypoints_AutoPopupMode_Description = "Determines whether waypoints should be opened automatically (see 'Automatically open distance')";
        // Three modes from "Off" at index 0 to "Always" at index 2.
        StringTable.mWaypoints_AutoPopupMode_Values      = new String[] { "Off", "Navigation points", "Always"};

        StringTable.mWaypoints_AutoPopupDistanz             = "Open automatically: Distance";
        StringTable.mWaypoints_AutoPopupDistanz_Description = "Determines the distance when waypoints are opened automatically.";
        // Five distances rising from "10m" at index 0 to "1km" at index 4. The units are part of
        // the text.
        StringTable.mWaypoints_AutoPopupDistanz_Values      = new String[] { "10m", "50m", "100m", "500m", "1km"};

        StringTable.mWaypoints_AutoCloseMode             = "Close automatically";
        StringTable.mWaypoints_AutoCloseMode_Description = "Determines when waypoints opened by 'open automatically', are closed again.";
        // "Off" at index 0, then waiting times of 5, 10, 30 and 60 seconds at indexes 1 to 4.
        StringTable.mWaypoints_AutoCloseMode_Values      = new String[] { "Off", "5s", "10s", "30s", "60s"};

        StringTable.mWmList_Options = "Options";

        // Contains "[Press key]" in brackets as literal text, not a '@' mark.
        StringTable.mTrack_InfoText = "[Press key] for details";
        StringTable.mZoomLoad_InfoText = "Save all zoom levels for offline storage of the currently open tour?";
        // The word "ONLINE" is in capitals to stress it. The sentence asks the user to confirm
        // with 'ok'.
        StringTable.mLoadNetMap = "The network maps required for the tour service are not yet on the. Choose 'ok' to load these ONLINE now.";
        StringTable.mOlineOfflineMap = "Note: with the option 'No network' only tours which have been preloaded for offline use can be opened.";
        StringTable.mMultiPOIs = "Several locations found, please select one";
        // Refuses to delete the map that is currently in use.
        StringTable.mDelMap = "The currently used map can not be deleted!";

        StringTable.mMapBadDisplaySize = "The current map does not support the display dimensions!";
        // Describes the license activation connection to the user. Nothing in this constructor
        // makes that connection.
        StringTable.mSecLicActivation = "A secure and encrypted connection is established for the license activation.";
        StringTable.mLicenseProvider_Canceled = "Canceled!";
        StringTable.mAutoTrackName = "Auto Track Name ...";

        // Most error texts begin with the four-digit number from their field name, so a message
        // shown to a user carries its code. The '@' marks give the values that go into the text.
        StringTable.mError_0001 = "0001 register component ('@') failed, Already registered!";
        StringTable.mError_0002 = "0002 Opening of map '@' failed!";
        StringTable.mError_0003 = "0003 ape@map NavBrowser could not be created!";
        StringTable.mError_0004 = "0004 ape@map start failed!";
        StringTable.mError_0005 = "0005 Save NMS failed!";
        StringTable.mError_0006 = "0006 Open MapManagementDialog failed!";
        StringTable.mError_0007 = "0007 Open GpsManagementDialog failed!";
        StringTable.mError_0008 = "0008 Open Track Management dialog failed!";
        StringTable.mError_0009 = "0009 Open NmsManagementDialog failed!";
        StringTable.mError_0010 = "0010 Open PropertiesDialog failed!";
        StringTable.mError_0011 = "0011 Open About dialog failed!";
        // Includes a method name and a quoted '@' for the directory name.
        StringTable.mError_0012 = "0012 NavBrowserApplication.getDirectory ('@') Unkown directory!";
        StringTable.mError_0013 = "0013 Device search timeout, timeout value: @";
        StringTable.mError_0014 = "0014 Failed to get FriendlyName";
        StringTable.mError_0015 = "0015 Readers create () - no service found!";
        StringTable.mError_0016 = "0016 search service timeout, timeout value: @";
        StringTable.mError_0017 = "0017 Connect failed with GPS!";
        StringTable.mError_0018 = "0018 Connect to GPS emulator failed!";
        StringTable.mError_0019 = "0019 Disconnect from the GPS device failed!";
        StringTable.mError_0020 = "0020 search failed to GPS devices!";
        StringTable.mError_0021 = "0021 Could not open file! '@'";
        StringTable.mError_0022 = "0022 Property '@' Expects a string as argument!";
        StringTable.mError_0023 = "0023 Property '@' not found!";
        StringTable.mError_0024 = "0024 create reader - No reader found.";
        StringTable.mError_0025 = "0025 GpsReceiver creation propertie (s) failed! @";
        StringTable.mError_0026 = "0026 already connected!";
        StringTable.mError_0027 = "0027 protocol handler create () - not implemented";
        StringTable.mError_0028 = "0028 Thread was already started!";
        // Puts the attempt count in place of the '@', then a double '\n' before the restart
        // advice.
        StringTable.mError_0029 = "0029 Failed to connect to the GPS! Try: @ \n\n Please turn your mobile phone off and on again and then restart ape@map.";
        // Holds two '@' marks: the index that was out of range and then the maximum. For example,
        // 12 against a maximum of 10 reads "@ Max: @" with those two numbers.
        StringTable.mError_0030 = "0030 CoordinateDialog :: addEntry () index out of bounds! @ Max: @";
        StringTable.mError_0031 = "0031 Invalid latitude: @";
        StringTable.mError_0032 = "0032 Invalid longitude: @";
        StringTable.mError_0033 = "0033 Add point failed!";
        StringTable.mError_0034 = "0034 Delete file failed!";
        StringTable.mError_0035 = "0035 Creating directory failed!";
        StringTable.mError_0036 = "0036 Copy / Cut failed!";
        StringTable.mError_0037 = "0037 This operation is currently not supported for directories!";
        StringTable.mError_0038 = "0038 Paste failed!";
        StringTable.mError_0039 = "0039 Rename failed!";
        StringTable.mError_0040 = "0040 '@' is not a directory!";
        StringTable.mError_0041 = "0041 '@' does not exist!";
        StringTable.mError_0042 = "0042 Opening directory '@' failed!";
        // The show and hide errors name the setup call that was expected, so the text points to
        // the missing step.
        StringTable.mError_0043 = "0043 show - display == null, did you forget to call 'GuiMaster.setDisplay (...)'?";
        StringTable.mError_0044 = "0044 hide - display == null, did you forget to call 'GuiMaster.setDisplay (...)'?";
        StringTable.mError_0045 = "0045 Failed to create PropertyViewerMe!";
        StringTable.mError_0046 = "0046 Removing @ property failed!";
        StringTable.mError_0047 = "0047 Edit Property '@' failed!";
        // Holds three '@' marks in order: the property name, the value, and the error detail after
        // "Error:" on a new line.
        StringTable.mError_0048 = "0048 Setting property '@' to value '@' failed!\nError: @";
        StringTable.mError_0049 = "0049 File Not found: '@'!";
        StringTable.mError_0050 = "0050 Directory already exists: '@'";
        StringTable.mError_0051 = "0051 Rename directory '@' failed!\nDirectory not found!";
        StringTable.mError_0052 = "0052 Invalid latitude: @";
        StringTable.mError_0053 = "0053 Invalid longitude: @";
        StringTable.mError_0054 = "0054 Calibration failed (RS WriteError)";
        StringTable.mError_0055 = "0055 map set anchor failed!";
        StringTable.mError_0056 = "0056 InfoPane - Creating properties failed!";
        StringTable.mError_0057 = "0057 map set anchor failed!";
        StringTable.mError_0058 = "0058 MapAtlas.reload () - must be a root diretory!";
        StringTable.mError_0059 = "0059 setAnchor failed!";
        StringTable.mError_0060 = "0060 Set Location Falied";
        StringTable.mError_0061 = "0061 Map paint failed!";
        StringTable.mError_0062 = "0062 reload () - requires a valid mMapPath!";
        StringTable.mError_0063 = "0063 Write MapDescriptor failed to RS";
        StringTable.mError_0064 = "0064 No valid id MapDescriptor";
        StringTable.mError_0065 = "0065 Load MapDescriptor from RS failed";
        StringTable.mError_0066 = "0066 Reload failed!";
        StringTable.mError_0067 = "0067 File Name '@' Is not parseable for tiled image -";
        StringTable.mError_0068 = "0068 No tiled images found";
        StringTable.mError_0069 = "0069 Path does not exist";
        StringTable.mError_0070 = "0070 Tiledimage '@' dosen't exist.";
        StringTable.mError_0071 = "0071 load image failed!";
        StringTable.mError_0072 = "0072 map set anchor failed!";
        StringTable.mError_0073 = "0073 NMS Unknown Mime Type: '@'";
        StringTable.mError_0074 = "0074 NMS Sender is not initialized";
        StringTable.mError_0075 = "0075 charging NMS store @";
        StringTable.mError_0076 = "Memory @ 0076 NMS";
        StringTable.mError_0077 = "0077 Could not open NMS store";
        StringTable.mError_0078 = "0078 Position failed!";
        StringTable.mError_0079 = "0079 NMS Send Error";
        StringTable.mError_0080 = "0080 NMS Save Error";
        StringTable.mError_0081 = "0081 readGpsInformation () - MReader == null";
        StringTable.mError_0082 = "0082 readGpsInformation - too many invalid sentences! @";
        StringTable.mError_0083 = "0083 Invalid hhmmss string: '@'";
        StringTable.mError_0084 = "0084 Invalid character direction: '@'";
        StringTable.mError_0085 = "0085 Track :: checktype (@) Invalid type!";
        // Holds two '@' marks, the requested number and the maximum.
        StringTable.mError_0086 = "0086 getTrackPoint (nr = @) argument out of range, max: @";
        StringTable.mError_0087 = "0087 Track.save () - track name == null!";
        StringTable.mError_0088 = "0088 Saving a track, Which was downloaded with preview is not allowed!";
        StringTable.mError_0089 = "0089 Illegal token in startsection '@'";
        StringTable.mError_0090 = "0090 Track.sectiontype2str (@)";
        StringTable.mError_0091 = "0091 Autosave failed!";
        StringTable.mError_0092 = "0092 track start failed!";
        StringTable.mError_0093 = "0093 Stop track failed!";
        StringTable.mError_0094 = "0094 open track failed!";
        StringTable.mError_0095 = "0095 track is empty!";
        StringTable.mError_0096 = "0096 open track failed!";
        StringTable.mError_0097 = "0097 Creating track select dialog failed!";
        StringTable.mError_0098 = "0098 Add point failed!";
        StringTable.mError_0099 = "0099 Open PropertiesDialog failed!";
        StringTable.mError_0100 = "0100 Track - Creating properties failed!";
        StringTable.mError_0101 = "0101 TrackPoint - str == null";
        StringTable.mError_0102 = "0102 TrackPoint ('@') no part found!";
        // Names the allowed vector sizes, 2 to 4, as text.
        StringTable.mError_0103 = "0103 TrackPoint - '@' not a vector with dimensions 2-4!";
        StringTable.mError_0104 = "0104 Could not create application directory!";
        StringTable.mError_0105 = "0105 Could not open file system root @";
        StringTable.mError_0106 = "0106 is not a root directory? @";
        StringTable.mError_0107 = "0107 (2) Could not open file system root @";
        StringTable.mError_0108 = "0108 create directory (@) a file with the same name already exists!";
        StringTable.mError_0109 = "0109 image can not be loaded (not enough memory)";
        StringTable.mError_0110 = "0110 Image dosen't exist.";
        StringTable.mError_0111 = "0111 InputStream must not be null!";
        StringTable.mError_0112 = "0112 load (File Connection) - fc == null";
        StringTable.mError_0113 = "0113 Mapdescriptor ('@') does not exist anymore, Please reload.";
        StringTable.mError_0114 = "0114 Mapdescriptor ('@') Could not open input stream!";
        StringTable.mError_0115 = "0115 Mapdescriptor ('@')";
        StringTable.mError_0116 = "0116 load (file_name) - file_name == null!";
        StringTable.mError_0117 = "0117 map was generated for a different phone!";
        StringTable.mError_0118 = "0118 contentkey could not be created!";
        StringTable.mError_0119 = "0119 ape@map requires Bluetooth during initial start. Please enable Bluetooth and restart ape@map.";
        StringTable.mError_0120 = "0120?";
        StringTable.mError_0121 = "0121 This operation is not possible on the existing track!";
        // The '\n' puts the list of required APIs on a second line.
        StringTable.mError_0122 = "0122 Your phone does not support all Java APIs erofderlichen!\nJSR75, JSR82, JSR120 (205) Sorry.";
        StringTable.mError_0123 = "0123 Please set application permissions before the start!\nFor further information, please see www.mapvendor.example/rights.shtml \n\n Exit program?";
        // Holds two '@' marks for the width and height limits. For example, filled with 1000 and
        // 1000 it reads "map size of 1000 x 1000."
        StringTable.mError_0124 = "0124 map too big!\nNon-commercial version is limited to the map size of @ x @.";
        StringTable.mError_0125 = "0125 your ape@map license has expired, please renew your subscription at www.mapvendor.example!";
        StringTable.mError_0126 = "0126 Invalid track point! (Binary)";
        StringTable.mError_0127 = "0127 Invalid track point! (String)";
        StringTable.mError_0128 = "0128 Open the map '@' from Atlas failed!";
        // Contains HTML-style "&gt;" entities written as plain characters. They show as written
        // unless something renders them as HTML.
        StringTable.mError_0129 = "0129 No available NMS server!\nPlease 'Settings' =&gt; 'Communications' = 'use NMS'&gt; to 'a' put!";
        StringTable.mError_0130 = "0130 creating the License Manager failed!";
        StringTable.mError_0131 = "131";
        // Holds two '@' marks, the name and then the number. A double '\n' sets the license
        // request question apart.
        StringTable.mError_0132 = "0132 You do not have any license for '@' (No. @)! \n\n To obtain a license you must request a license (via SMS).\nRequest license now?";
        StringTable.mError_0133 = "0133 You do not have any license for '@'! \n\n This (free) ape@map version does not support licenses. Please check out www.mapvendor.example and learn more.";
        StringTable.mError_0134 = "0134 You do not yet have a license. Please first open the corresponding map to apply for a license.";
        StringTable.mError_0135 = "0135 sending the license request failed!";
        StringTable.mError_0136 = "0136 No license found!";
        StringTable.mError_0137 = "0137 Failed to release license.\nPlease contact the support@mapvendor.example";
        StringTable.mError_0138 = "0138 Failed to release license.\nReached max number.\nPlease contact the support@mapvendor.example";
        StringTable.mError_0139 = "0139 License successfully released.\nYou can now request a license from another phone!";
        StringTable.mError_0140 = "0140 launch control groups failed!";
        // The '\n' separates the notice from the request to answer 'Yes' or 'Yes, always'.
        StringTable.mError_0141 = "0141 You are starting ape@map for the first time. In the following you will be asked whether you want to allow different requests from your phone.\nPlease answer 'Yes' or 'Yes, always'.";
        StringTable.mError_0142 = "0142 Failed to load profile!";
        StringTable.mError_0143 = "0143 Failed to save profile!";
        StringTable.mError_0144 = "Send to 0144 Heli failed!";
        StringTable.mError_0145 = "0145 Only the position of incoming messages can be sent to the heli!";
        StringTable.mError_0146 = "0146 No Heli telephone number available to send to!";
        StringTable.mError_0147 = "0147 Failed to release license!";
        StringTable.mError_0148 = "0148 No licenses available!";
        StringTable.mError_0149 = "0149 opening track document failed";
        StringTable.mError_0150 = "0150 opening the waypoint document failed!";
        StringTable.mError_0151 = "0151 Invalid UTM Coordinate!";
        StringTable.mError_0152 = "0152 No value entered!";
        StringTable.mError_0153 = "0153 Decimal separators cannot be used in the coordinate format 'DD:MM:SS'.";
        // The coordinate format errors quote format patterns such as "DD: MM: SS" and give sample
        // input after "eg:" to show the expected shape.
        StringTable.mError_0154 = "0154 'In the coordinate format' DD: MM: SS.SSS 'Please enter a decimal point for seconds.";
        // Its example "471214" is six characters, which meets the five-character minimum the
        // message states.
        StringTable.mError_0155 = "0155 'A coordinate in the coordinate format' DD: MM: SS 'must be at least 5 characters. eg: 471214";
        StringTable.mError_0156 = "0156 'In the coordinate format' DD: MM.MMMMM 'Please enter a decimal point for seconds. eg: 4712.14";
        StringTable.mError_0157 = "0157 'A coordinate in the coordinate format' DD: MM.MMMMM 'must be at least 5 characters. eg: 4712.14";
        // Its example "471214.0" is eight characters, which meets the seven-character minimum the
        // message states.
        StringTable.mError_0158 = "0158 'A coordinate in the coordinate format' DD: MM: SS.SSSS 'must be at least 7 characters long. eg: 471214.0";
        StringTable.mError_0159 = "0159 Online search for routes failed. Please check your network connection (no APN active?).";
        StringTable.mError_0160 = "0160 Local search for tours failed. Your memory card might not be available. (Phone must not be connected to a PC)";
        StringTable.mError_0161 = "Download canceled.";
        StringTable.mError_0162 = "0162 Either an error with your network connection, or not enough space on the memory card available.";
        StringTable.mError_0163 = "0163 No Matching map found. You're working with a pre-release version of the tour services in which only maps of Austria and the Lake Constance region are integrated.\nFrom 09/2010";
        StringTable.mError_0164 = "0164 Failed to obtain license!";
        // Ends with an open quote, so the text only makes sense with more text added after it.
        StringTable.mError_0165 = "0165 When running '";
        StringTable.mError_0166 = "0166 Please make sure that 'Settings => Communication => use NMS' is set to 'on', and that the application permissions are set correctly.";
        StringTable.mError_0167 = "0167 Input error!";
        StringTable.mError_0168 = "0168 Please choose a value for '@'!";
        StringTable.mError_0169 = "0169 There is no network connection available. The routing requires an Internet connection!";
        StringTable.mError_0170 = "0170 Failed to change the track name!";
        // The double '\n' sets the line about having no connection apart from the explanation
        // before it.
        StringTable.mError_0171 = "0171 for the automatic determination of the track name, an address is determined from your current location on the map. An online service is used, so this function is available only when an Internet connection is available. \n\n You currently have no Internet connection.";
        StringTable.mError_0172 = "0172 for the automatic determination of the track name, an address is determined from your current location on the map. No position could be determined, have you openend a map?";
        // Says routing has been turned off. The text only reports it.
        StringTable.mError_0173 = "0173 routing is only possible with 'add points at the end only'. routing has been disabled.";
        StringTable.mError_0174 = "0174 No undo steps available.";
        StringTable.mError_0175 = "0175 Error using the automatically generated track name.";
        StringTable.mError_0176 = "0176 Search Error (place data can not be read)";
        StringTable.mError_0177 = "0177 Operation failed!";
        StringTable.mError_0178 = "0178 Too many users are currently trying to download map data. Please try again later.";
        StringTable.mError_0179 = "0179 An error has occurred during download. Please try again, if the error persists, please get in touch support@mapvendor.example. Error:";
        StringTable.mError_0180 = "0180 Invalid coordinate!";
        StringTable.mError_0181 = "0181 Please exit track edit mode before opening a track.";
        // The two waypoint refusals give different reasons: a predefined source, or membership in
        // a track.
        StringTable.mError_0182 = "0182 waypoint cannot be deleted because it comes from a predefined source (online or preloaded waypoints)";
        StringTable.mError_0183 = "0183 waypoint cannot be deleted because it is part of a track, please edit the track and then delete the waypoint.";
        
        
        StringTable.mID = "3,34E+39";

            
        /* Statistic */
        StringTable.mOverlayHeader   = "Statistics";
        StringTable.mPropertyHeader  = "Statistical values";
        StringTable.mValueHeader     = "Statistic values";
        StringTable.mSettingHeader   = "Statistics setting";
        StringTable.mStatisticManagement = "Statistics Administration";

        
        // The paging settings that follow each pair a label with an "Info" help text.
        StringTable.mPropertyPageSliding        = "Page change rate (s)";
        StringTable.mPropertyPageSlidingInfo    = "This value determines the speed of page changes for the statistical values in the cockpit view.";
        
        // The weight, height and age labels give their units in parentheses: kg, cm and years.
        StringTable.mPropertyWeight             = "Body weight (kg)"; 
        StringTable.mPropertyWeightInfo         = "This value specifies the user's body weight. It is required for the calculation of the calories consumed.";

        StringTable.mPropertySize               = "Height (cm)";
        StringTable.mPropertySizeInfo           = "This value specifies the user's height. It is required for the calculation of the calories consumed."; 
        
        StringTable.mPropertyAge                = "Age (years)";
        StringTable.mPropertyAgeInfo            = "This value specifies the user's age. It is required for the calculation of the calories consumed.";  
        
        StringTable.mPropertyActivateSwap       = "Activation of automatic page change";
        StringTable.mPropertyActivateSwapInfo   = "Use this option to activate/deactivate the automatic toggle between statistical values."; 
        
        // mPropertySex and mPropertyGender share the label "Gender" but differ in help text, and
        // each is its own field.
        StringTable.mPropertySex                = "Gender"; 
        StringTable.mPropertySexInfo            = "This value specifies the user's gender.";
        
        StringTable.mPropertyGender             = "Gender"; 
        StringTable.mPropertyGenderInfo         = "This specifies the gender of a person.";

        
        // The two values for the gender property.
        StringTable.mPropertySex_Man      = "Man"; 
        StringTable.mPropertySex_Woman    = "Woman"; 
        
        
        // mPropertyMovement and mPropertySportType hold identical label and help texts in separate
        // fields.
        StringTable.mPropertyMovement           = "Activity";
        StringTable.mPropertyMovementInfo       = "This value specifies the potential sports";

        StringTable.mPropertySportType          = "Activity";
        StringTable.mPropertySportTypeInfo      = "This value specifies the potential sports";
        
        // Label and help text for the fitness level. The three levels are the mFitness... texts
        // above.
        StringTable.mPropertyFitness            = "Fitness";
        StringTable.mPropertyFitnessInfo        = "This value specifies your level of fitness";

        
        // The unit choices that follow include food and drink portions. The portion sizes in the
        // texts are wording only.
        StringTable.mCalorieEinheit                 = "Unit";
        StringTable.mCalorieEinheitInfo             = "Specifies which unit should be used for calculations";
        StringTable.mCalorieEinheitKCAL             = "KCal";
        StringTable.mCalorieEinheitBier             = "Beer 0,5 l";
        StringTable.mCalorieEinheitApfelsaft        = "Apple juice 0,5 l";
        StringTable.mCalorieEinheitSchnitzel        = "Wiener Schnitzel 150g";
        StringTable.mCalorieEinheitFrankfurter      = "Frankfurters (pair)";
        
        
        
        // A title and a question for resetting the statistics. The question expects a yes or no
        // answer.
        StringTable.mAlertBoxReset                  = "Reset statistic values"; 
        StringTable.mAlertBoxResetSu                = "Do you really want to reset the current statistic values?"; 
        
        StringTable.mIconProperty   = "IconProperty"; 
        StringTable.mIconReset      = "IconReset";
        StringTable.mIconSetting    = "IconSetting"; 
        StringTable.mIconValues     = "IconValues";


        // Each statistic has a "_Name" with its unit in parentheses and a "_Desc" sentence.
        StringTable.mValueCurSpeed_Name             = "Speed (km/h)"; 
        StringTable.mValueCurSpeed_Desc             = "This value indicates the current speed of the user.";

        StringTable.mValueMaxSpeed_Name             = "Max.Speed(km/h)"; 
        StringTable.mValueMaxSpeed_Desc             = "This value shows the maximum speed of the user.";
        
        // This name keeps "Geschw." as written, while its neighbours use "Speed".
        StringTable.mValueMinSpeed_Name             = "Min.Geschw. (km/h)"; 
        StringTable.mValueMinSpeed_Desc             = "This value indicates the minimum speed of the user.";
        
        StringTable.mValueAvgSpeed_Name             = "Average speed (km/h)"; 
        StringTable.mValueAvgSpeed_Desc             = "This value indicates the average speed of the user.";
        
        StringTable.mValueCurHeartRate_Name         = "Heartrate (bpm)"; 
        StringTable.mValueCurHeartRate_Desc         = "This value indicates the current heartrate of a user.";
        
        StringTable.mValueMaxHeartRate_Name         = "Max. heartrate (bpm)"; 
        StringTable.mValueMaxHeartRate_Desc         = "This value indicates the max. heart rate of a user.";
        
        StringTable.mValueAvgHeartRate_Name         = "Avg. heartrate (bpm)"; 
        StringTable.mValueAvgHeartRate_Desc         = "This value indicates the average heart rate of a user.";
        
        StringTable.mValueDistance_Name             = "Distance (km)"; 
        StringTable.mValueDistance_Desc             = "This value indicates the distance traveled by the user.";
        
        StringTable.mValueTarget_Name               = "Target distance (km)"; 
        // The name gives the unit as km while the description speaks of meters. Both are plain
        // text.
        StringTable.mValueTarget_Desc               = "This value indicates the distance in meters from the current location to the tour destination.";
        
        StringTable.mValueTargetTotal_Name           = "Tour length (km)"; 
        StringTable.mValueTargetTotal_Desc           = "This value indicates the length of the current tour.";
        
        StringTable.mValueCurAltitude_Name           = "Height (m)"; 
        StringTable.mValueCurAltitude_Desc           = "This value indicates the current altitude of the user.";
        
        StringTable.mValueMaxAltitude_Name           = "Max.height (m)"; 
        StringTable.mValueMaxAltitude_Desc           = "This value displays the highest reached altitude of a user!";
        
        StringTable.mValueMinAltitude_Name           = "Min.height (m)"; 
        StringTable.mValueMinAltitude_Desc           = "This value displays the lowest reached altitude of a user!";
        
        StringTable.mValueGaiAltitude_Name           = "Gain in altitude (m)"; 
        StringTable.mValueGaiAltitude_Desc           = "This value indicates the total altitude gain of a user.";
        
        StringTable.mValueLosAltitude_Name           = "Loss of altitude (m)"; 
        StringTable.mValueLosAltitude_Desc           = "This value indicates the total loss of altitude of a user.";
        
        StringTable.mValueHighPerTimeGain_Name       = "Altitude gain per hour (m/h)"; 
        StringTable.mValueHighPerTimeGain_Desc       = "This value shows the gain in altitude per hour";
        
        StringTable.mValueHighPerTimeLoss_Name       = "Altitude loss / hour (m/h)"; 
        StringTable.mValueHighPerTimeLoss_Desc       = "This value shows the loss of altitude per hour";
        
        StringTable.mValueTime_Name                  = "Time (h: m: s)"; 
        StringTable.mValueTime_Desc                  = "This value indicates the time elapsed since the start of the statistic recordings.";
        
        // The pace values are in minutes per kilometre. For example, 12 km/h equals a pace of 5
        // min / km.
        StringTable.mValueCurPace_Name               = "Pace (min / km)"; 
        StringTable.mValueCurPace_Desc               = "This value indicates the current speed of the user.";
        
        StringTable.mValueAvgPace_Name               = "Average pace (min / km)"; 
        StringTable.mValueAvgPace_Desc               = "This value indicates the average speed of the user.";
        
        StringTable.mValueMaxPace_Name               = "Max.Pace (min / km)"; 
        StringTable.mValueMaxPace_Desc               = "This value indicates the maximum speed of the user.";
        
        StringTable.mValueCalo_Name                  = "Calories (kcal)"; 
        StringTable.mValueCalo_Desc                  = "This value indicates the (estimated) calories burned.";
                
        // The four food and drink values match the portion units in the mCalorieEinheit... texts
        // above.
        StringTable.mValueBier_Name                  = "Beer (0.5 l)"; 
        StringTable.mValueBier_Desc                  = "This value indicates the 'consumed' beers.";
        
        StringTable.mValueApfelsaft_Name             = "Apple juice (0.5 l)"; 
        StringTable.mValueApfelsaft_Desc             = "This value indicates the 'consumed' apple juice.";
        
        StringTable.mValueSchnitzel_Name             = "Wiener Schnitzel (150g)"; 
        StringTable.mValueSchnitzel_Desc             = "This value indicates the 'consumed' Wiener Schnitzel.";
        
        StringTable.mValueFrankfurter_Name           = "Frankfurters (pair)"; 
        // This field name begins with "mvalue" in lower case, unlike its neighbours; use it
        // exactly as written.
        StringTable.mvalueFrankfurter_Desc           = "This value indicates the 'consumed' frankfurters";
        
        // Gives the unit as degrees in parentheses.
        StringTable.mValueCompAngle_Name             = "Compass Angle (Deg)";
        StringTable.mValueCompAngle_Desc             = "This value displays the current course angle.";

        // Carries much the same request for a review as mHelpSendVotingDetail, worded a little
        // differently.
        StringTable.mVotingMessage                   = "You like ape@map? We would appreciate your review!";
        
        // Labels for the display priority and size of each statistic item.
        StringTable.mPrioStatItemInfo                = "Display priority (order)";
        StringTable.mPrioValueStatItemInfo           = "Priority value";
        StringTable.mSizeStatItemInfo                = "Display Size";
        StringTable.mBigSizeStatItemInfo             = "Large view";
        
        // Four adjacent bands of ten that together cover 0 to 39, listed from highest to lowest.
        // For example, a priority of 25 falls under "High (20-29)". This constructor only sets the
        // texts; it maps no number to a band.
        StringTable.mPrioRange1StatItemInfo          = "Very high (30-39)";
        StringTable.mPrioRange2StatItemInfo          = "High (20-29)";
        StringTable.mPrioRange3StatItemInfo          = "Medium (10-19)";
        StringTable.mPrioRange4StatItemInfo          = "Does not matter (0-9)";
        
        StringTable.mWarn3DNotOpenDirect             = "3D maps cannot be opened directly.";
        StringTable.mWarn3DNoDataAvailable           = "No 3D data for this area yet!";
        // Uses '\n' before each dash so every supported map shows on its own line under "Current
        // 3D maps:".
        StringTable.mWarn3DMapNotAvailable           = "Current map is not available in 3D mode.\nCurrent 3D maps:\n- Compass hiking map,\n- Austria / Tyrol,\n- Germany,\n- OpenStreetMap\n- OpenCycleMap,\n- SwissMap";
        // Shown when the operating system offers no 3D map.
        StringTable.mWarn3DMapNotInOS                = "3D map is not available on this OS.";
        
        // The '\n' puts the "Update Now?" question on its own line.
        StringTable.mWarnNewContentServer            = "Contents have been updated on the server and can not be used without a local update.\nUpdate Now?";
        StringTable.mWarnAllProgrammRights           = "Please click 'Always allow' on all applicatoin permissions! If this is not possible, the rights must be set before starting the program (you can find this information under www.mapvendor.example / rights.shtml).";
        // The storage warnings that follow each cover one case: slow copying, low space, a hint to
        // delete data, a one-year unlock, no external card, and a mail attachment limit.
        StringTable.mWarnCopyWillLastLong            = "Copying and deleting maps can take a long time, please make sure that the battery is charged!";
        StringTable.mWarnLowMemory                   = "Very little memory space available on the memory card!";
        StringTable.mWarnMaybeDeleteStuff            = "Perhaps delete a net. Map or unnecessary data.";
        StringTable.mWarnFreeForOneYear              = "This ape@map version has been unlocked for a year!";        
        StringTable.mWarnNoExtMemoryCard             = "No external memory card found. Choose 'OK' to write this data onto the internal memory!";
        StringTable.mWarnGmailReopenTrack            = "Due to a gmail restriction, you need to exit ape@map and open the attachment again!";
        
        
        StringTable.mChoiceCopyOptions              = "Copy Options";
        // Two option texts: index 0 keeps copying the maps and index 1 deletes the old directory.
        StringTable.mChoiceCopyOptionsValues        = new String[] {"Maps are copied", "The old directory is deleted"};
        // Ends with '\n' so any text added after it starts on a new line.
        StringTable.mChoiceCopyOldDirUsed           = "The old directory is maintained! \n";
        // Three fragments: "Change Apemap directory", "to", and ". modify". They read as pieces to
        // join with the directory names placed between them rather than as full sentences.
        StringTable.mChoiceApemapDir                = new String[] {"Change Apemap directory", "to", ". modify"};
        // Index 0 is the dialog title, index 1 the decline button and index 2 the accept button.
        // Reordering the array changes which word lands on which button if they are picked by
        // position.
        StringTable.mChoiceTermsOfUse               = new String[] { "Terms of Use", "Decline", "Accept" };
        StringTable.mChoiceMapOpen                  = "Open Maps";
        StringTable.mChoiceMapOpenDetails           = "Please choose a map from the map menu!";
        StringTable.mChoiceTourSearch               = "Tour Search";
        StringTable.mChoiceTourSearchDetails        = "Search for Tours";

        // Tour info and connection error texts. mChoiceConnectErrDetails asks the user to try
        // again.
        StringTable.mChoiceTourInfo                 = "Tour information";
        StringTable.mChoiceConnectErr               = "Connection Error";
        StringTable.mChoiceConnectErrDetails        = "Try again?";
        
        // A general cancel confirmation that expects a yes or no answer.
        StringTable.mDoYouWantToCancel              = "Do you really want to cancel?";
        StringTable.mAppCommandExecutionListTitle   = "Operations";
        StringTable.mLizenzeingabe                  = "License input";
        StringTable.mBlockingRead                   = "Blocking read";
        // The sync abort question, the service install question and the quick command labels each
        // stand alone.
        StringTable.mDatenAbgleichAbbruch           = "Synchronization in progress, do you really want to abort?";
        StringTable.mClientServiceQuestion          = "This feature requires the ApemapService, install now via Google Play? (If so, ape@map must be restarted)";
        StringTable.mAppCmdsTitle                   = "Quick Commands";
        StringTable.mAppCmdsVisNo                   = "Not visible";
        StringTable.mAppCmdsVisLeft                 = "Left";
        StringTable.mAppCmdsVisRight                = "Right";
        // Uses "->" arrows as plain text between the two parts.
        StringTable.mAnsichtDialog                  = "Display -> Dialog";
        StringTable.mAnsichtFunktionszeile          = "Display -> Functional line";
        StringTable.mPayErrorKaufInArbeit           = "A purchase is already in progress, please complete it first.";
        // Ends with an open "(Code:", so a code and a closing parenthesis are meant to follow.
        StringTable.mPayLicenseAlreadyActive        = "An active license for this product is already on your phone, a purchase is not necessary. (Code:";
        StringTable.mPayNoPriceDownload             = "The price of this product could not be downloaded, are you connected to the internet?";
        StringTable.mPayWaitForPayment              = "Waiting for payment ...";
        // The purchase question is split into two fields. mPayProductQuestionBuy holds only "?",
        // so a product name or price can go between the two parts.
        StringTable.mPayProductQuestion             = "Do you want to buy this product";
        StringTable.mPayProductQuestionBuy          = "?";
        StringTable.mPayPrice                       = "Price:";
        StringTable.mPayErrorPayment                = "Payment failed!";
        StringTable.mSoundsRecord                   = "Record";
        StringTable.mSoundsSource                   = "Source";
        // The 30-second limit appears only in the text. No limit is set in this constructor.
        StringTable.mSoundsRecordingTimeMax         = "Max. Recording time is 30 seconds";
        StringTable.mSoundsNoRecordingSupp          = "Recording audio is not supported!";
        // Ends with a colon so the recorded length can follow it.
        StringTable.mSoundsRecordUntilNow           = "so far:";
        // The sound screen buttons: select, record, play, vibrate and reset.
        StringTable.mSoundsViewSelect               = "Select";
        StringTable.mSoundsViewRecord               = "Record";
        StringTable.mSoundsViewPlay                 = "Play";
        StringTable.mSoundsViewVibrate              = "Vibrate";
        StringTable.mSoundsViewReset                = "Reset";
        StringTable.mSoundsViewSelectAudio          = "Select audio file";
        // Asks for a restart after a download. It does not restart anything.
        StringTable.mMapDownlFinishedRestart        = "Download successful, please restart ApeMap now!";
        StringTable.mDeletePoi                      = "Delete POI";
        StringTable.mPoiDetails                     = "Details";
        StringTable.mPoiNavTo                       = "Navigate to point";
        StringTable.mImage                          = "Image";
        StringTable.mCamera                         = "Camera";
        StringTable.mGallery                        = "Gallery";
        StringTable.mCategory                       = "Category";
        // Quotes the '@' where the parent point's name goes. The question expects a yes or no
        // answer.
        StringTable.mDeletePoiAndChildren           = "Do you really want to delete this poi and all children of '@'?";
        StringTable.mCanNotDeletePoiFromTour        = "POI cannot be deleted because it is part of a tour";
        StringTable.mLoadingThumbnail               = "Loading picture...";
        // Says the function works only in 2D mode. The check itself is not in this constructor.
        StringTable.mFunctionNotAvailableForMap     = "This function is only available in 2D mode.";
        StringTable.mShowPois                       = "Show POIs";
        StringTable.mPoiCategories                  = "POI Categories";
        StringTable.mNewHeightDataAvailable         = "New 3D elevation data available - please download online!";
        StringTable.mCmdWhistleDetection            = "Whistle detection";
        StringTable.mCmdWhistleDetectionDetail      = "The screen of the device is automatically turned on through whistle detection";
        StringTable.mCmdLayerSwitch                 = "Maps and more";
        StringTable.mCmdLayerSwitchDetail           = "Enables you to switch maps and overlays quickly and clearly";
        
        // The grid overlay command comes as a name and detail pair.
        StringTable.mCmdToggleRasterLayer           = "Grid overlay on / off";
        StringTable.mCmdToggleRasterLayerDetail     = "Allows you to turn screen overlays on and off quickly and easily";
        // Tab titles in the layer switch screen.
        StringTable.mLayerTabMaps                   = "Maps";
        StringTable.mLayerTabPois                   = "POIs";
        StringTable.mLayerTabView                   = "Display";
        StringTable.mBuildInfoTitle                 = "(C) Mapvendor, all rights reserved";
        StringTable.mBuildInfo                      = "This software contains the OpenScienceMap library and map data of OpenStreetMap.";
        // mOf holds "from", a connecting word for joining a count or a value with a total.
        StringTable.mOf                             = "from";
        // mOutOfValidArea and mOutOfValidAreaPl hold identical texts. Both end with a colon so the
        // map names can follow.
        StringTable.mOutOfValidArea                 = "You have a license for the following compass map, but are located outside the supported area:";
        StringTable.mOutOfValidAreaPl               = "You have a license for the following compass map, but are located outside the supported area:";
        StringTable.mLoading3DData                  = "Loading 3D data ...";
        // The heart rate device texts put the device name in place of the '@' and add a status in
        // parentheses. For example, a device named "Strap" reads "Strap (connecting...)" and then
        // "Strap (connected)".
        StringTable.mConnectHeartRateDevice         = "connect";
        StringTable.mDisconnectHeartRateDevice      = "disconnect";
        // Written in angle brackets so it stands out from real device names in the same place.
        StringTable.mNoHeartRateDeviceConnected     = "<no heart rate device selected>";
        StringTable.mHeartRateDeviceConnecting      = "@ (connecting...)";
        StringTable.mHeartRateDeviceConnected       = "@ (connected)";
        StringTable.mHeartRateDeviceDisconnected    = "@ (not connected)";
        // Names a settings path with "/" separators as plain text. This is the last assignment, so
        // once it runs every field listed here holds English.
        StringTable.mBluetoothNotEnabledMessage      = "Bluetooth is turned off. Please activate it in Settings / Connections / Bluetooth.";
    }
}
