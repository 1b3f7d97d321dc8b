/*
 * Builds a fixed catalogue of help entries for application commands: each entry holds an id, a
 * display name and detail text from StringTable, icon file names, an optional wiki URL and a flag
 * for whether it is an app command. Entries form a two-level tree through a parent reference, with
 * children numbered in hundreds after their parent's id. All entries are created as static fields
 * during class initialization. Many are chained through defaultWikiUrl, which derives their help
 * URL from the name. GroupOrder then fixes a sequence over six of the groups.
 */
package shared.onyx.util;

import shared.onyx.lang.StringTable;

/**
 * Hilfetexte und Icon-Namen für die Commands. 
 */
public class HelpInfo {
	/**
	 * Passed as the last constructor argument. Groups use NoAppCommand and most commands use
	 * AsAppCommand, while clone always passes AsAppCommand.
	 */
	private static final boolean AsAppCommand = true;
    private static final boolean NoAppCommand = false;
    
    /**
     * Null for top-level entries, meaning the groups and HelpStartNavigation; read it through
     * getParent rather than directly.
     */
    private HelpInfo mParent;
	private int mId;
	private String mName;
	private String mIconName;
	private String mIconNameSelected;
	private boolean mAsAppCommand;
	private String mInfo;
	private String mInfoUrl;
	
    /**
     * Counts the clones made since the last cloneReset and is added to mId to give each clone its
     * own id.
     */
    private int mCloneCount;
    
    /**
     * Private, so new entries come only from the static fields below or from clone;
     * mIconNameSelected is not a parameter and starts as null.
     */
    private HelpInfo(HelpInfo parent, int id, String shortName, String iconName, String info, String infoUrl, boolean asAppCommand) {
    	mParent = parent; mId = id; mName = shortName; mIconName = iconName; mInfo = info; mInfoUrl = infoUrl;
    	mAsAppCommand = asAppCommand;  
    }
    
    /**
     * Mit NullObject Muster verhindert, daß Exceptions wegen NullPointer nötig sind.
     */
    public HelpInfo getParent() {
    	// HelpDefaultGroup itself has a null parent, so getParent on it returns the same group; a
    	// loop that climbs parents must stop when the result equals the current entry, because it
    	// never reaches null.
    	return mParent != null ? mParent : HelpDefaultGroup; 
    }

    /**
     * Appends the topic to a fixed wiki base address without escaping, so the topic must already
     * consist of URL-safe characters, which the output of normalizeStringWiki does.
     */
    private static String toWiki(String topic) {
		return "http://maps.example/wiki/index.php/" + topic;
	}

    /**
     * Keeps ASCII letters and digits and collapses every run of other characters, including spaces
     * and umlauts, into one underscore. For example "Track öffnen!" becomes "Track_ffnen_",
     * leading and trailing underscores are kept, and an empty string yields an empty string.
     */
    private static String normalizeStringWiki(String text) {
    	StringBuilder sb = new StringBuilder();
    	int limit = text.length();
    	boolean lastWasUnderScore = false;
    	for(int i=0; i<limit; i++) {
    		char ch = text.charAt(i);
    		if((('A'<=ch && ch<='Z') || ('a'<=ch && ch<='z') || ('0'<=ch && ch<='9'))) {
    			sb.append(ch);
    			lastWasUnderScore = false;
    		} else {
    			// Every kept character clears the flag, so separate runs of other characters each
    			// produce their own underscore.
    			if(!lastWasUnderScore) {
    				sb.append("_");
    				lastWasUnderScore = true;
    			}
    		}
    	}
		return sb.toString();
    }
    
    /**
     * Overwrites any URL given to the constructor, for example "Menu_" plus "Track_ffnen_" as the
     * topic, and returns this so it can be chained in the static initializers; mName must be
     * non-null because normalizeStringWiki calls length on it.
     */
    public HelpInfo defaultWikiUrl() {
    	mInfoUrl = toWiki("Menu_" + normalizeStringWiki(mName));
    	return this;
    }
    
	public int getId() { return mId; }
	public String getName() { return mName; }
	public String getIconName() { return mIconName; }
	public String getInfo() { return mInfo; }
	public String getInfoUrl() { return mInfoUrl; }
	public boolean asAppCommand() { return mAsAppCommand; }
	public HelpInfo setIconNameSelected(String name) {
		mIconNameSelected = name; return this;
	}
	public String getIconNameSelected() { return mIconNameSelected; }
	
	// Ohne mCloneCount würde jedes Element nur einmal verfügbar sein, nicht mehrfach
	public HelpInfo clone(String name, String description) {mCloneCount++; return new HelpInfo(mParent, mId + mCloneCount, name, mIconName, description, mInfoUrl, HelpInfo.AsAppCommand);}
	/**
	 * clone (above) raises mCloneCount before building the copy, so clones of entry 2100 get ids
	 * 2101, 2102 and so on, and after cloneReset the next clone starts again at mId + 1. The copy
	 * keeps parent, icon name and info URL, takes the given name and description, is always an app
	 * command and has no selected icon name. Its id stays below the next sibling's only while
	 * fewer than 100 clones are made between resets.
	 */
	public void cloneReset() { mCloneCount=0;}
	
	/**
	 * Id 100 with an empty icon and detail text; getParent returns this group for every entry
	 * whose parent is null, including itself.
	 */
	public static HelpInfo HelpDefaultGroup = new HelpInfo(null, 100, StringTable.mCmdGrpSonstige, "", "", null, NoAppCommand);						// Gruppen-Heading

    /**
     * Not chained to defaultWikiUrl, so getInfoUrl stays null here, as for every entry built
     * without that call.
     */
    public static HelpInfo HelpDefault_Whistle						= new HelpInfo(HelpDefaultGroup, 200, StringTable.mCmdWhistleDetection, "whistle.svg", StringTable.mCmdWhistleDetectionDetail, null, AsAppCommand);					// Menü
    /**
     * Name and detail are read from StringTable once, when this class initializes, and
     * defaultWikiUrl derives the topic from that name; a later reassignment of the StringTable
     * fields does not change this entry.
     */
    public static HelpInfo HelpDefault_LayerSwitch					= new HelpInfo(HelpDefaultGroup, 300, StringTable.mCmdLayerSwitch, "map.svg", StringTable.mCmdLayerSwitchDetail, null, AsAppCommand).defaultWikiUrl();						// Menü
    public static HelpInfo HelpDefault_ToggleRasterOverlays			= new HelpInfo(HelpDefaultGroup, 400, StringTable.mCmdToggleRasterLayer, "close_map.svg", StringTable.mCmdToggleRasterLayerDetail, null, AsAppCommand).defaultWikiUrl();		// Schaltet Overlays und Vordergrundbild ein/aus
    public static HelpInfo HelpDefault_Gps							= new HelpInfo(HelpDefaultGroup, 600, StringTable.mCmdGps, "gps.svg", StringTable.mCmdGpsDetail, null, AsAppCommand).defaultWikiUrl();					    												// Menü
    public static HelpInfo HelpDefault_Help							= new HelpInfo(HelpDefaultGroup, 700, StringTable.mPCHelp, "help.svg", StringTable.mPCHelpDetail, null, AsAppCommand).defaultWikiUrl();															// Menü Hilfe
    public static HelpInfo HelpDefault_Properties					= new HelpInfo(HelpDefaultGroup, 800, StringTable.mProperties, "prop.svg", StringTable.mPropertiesDetail, null, AsAppCommand).defaultWikiUrl();				// Menü
    public static HelpInfo HelpDefault_Exit							= new HelpInfo(HelpDefaultGroup, 900, StringTable.mExit, "exit.svg", StringTable.mExitDetail, null, AsAppCommand).defaultWikiUrl();

    /**
     * Each group is declared before its children because static initializers run top to bottom; a
     * child placed above its group would store a null parent, and getParent would then report
     * HelpDefaultGroup instead.
     */
    public static HelpInfo HelpPois									= new HelpInfo(null, 1000, StringTable.mCmdGrpWegpunkt, "wp.svg", StringTable.mCmdGrpWegpunktDetail, null, NoAppCommand);
    public static HelpInfo HelpPois_Add								= new HelpInfo(HelpPois, 1100, StringTable.mCmdAddPoint, "add_wp.svg", StringTable.mCmdAddPointInfo, null, AsAppCommand);								// Menü
    /**
     * Unlike its siblings this command is flagged NoAppCommand.
     */
    public static HelpInfo HelpPois_ShowList						= new HelpInfo(HelpPois, 1200, StringTable.mWaypoints, "wp_list.svg", StringTable.mWaypointsInfo, null, NoAppCommand).defaultWikiUrl();										// Menü
    public static HelpInfo HelpPois_SetDestPt						= new HelpInfo(HelpPois, 1300, StringTable.mCmdDest, "zielpunkt_set.svg", StringTable.mCmdDestDetail, null, AsAppCommand).defaultWikiUrl();  								// Menü
    public static HelpInfo HelpPois_ClearDestPt						= new HelpInfo(HelpPois, 1400, StringTable.mCmdClearDest, "zielpunkt_remove.svg", StringTable.mCmdClearDestDetail, null, AsAppCommand).defaultWikiUrl();						// Menü
    
    public static HelpInfo HelpTrack								= new HelpInfo(null, 2000, StringTable.mCmdGrpTrack, "track.svg", StringTable.mCmdGrpTrackDetail, null, NoAppCommand);
    public static HelpInfo HelpTrack_StartRecord					= new HelpInfo(HelpTrack, 2100, StringTable.mCmdRecordTrack, "record_track.svg", StringTable.mCmdRecordTrackDetail, null, AsAppCommand).defaultWikiUrl();		// Menü
    public static HelpInfo HelpTrack_DrawTrack						= new HelpInfo(HelpTrack, 2200, StringTable.mTrackDlg_DrawTrack, "edit_track.svg", StringTable.mTrackDlg_DrawTrackDetail, null, AsAppCommand).defaultWikiUrl();
    public static HelpInfo HelpTrack_EditTrack						= new HelpInfo(HelpTrack, 2300, StringTable.mCmdEditTrack, "edit_track.svg", StringTable.mCmdEditTrackDetail, null, AsAppCommand).defaultWikiUrl();							// Menü
    public static HelpInfo HelpTrack_OpenTrack						= new HelpInfo(HelpTrack, 2400, StringTable.mCmdOpenTrack, "track.svg", StringTable.mCmdOpenTrackDetail, null, AsAppCommand).defaultWikiUrl();									// Menü
    public static HelpInfo HelpTrack_CloseTrack						= new HelpInfo(HelpTrack, 2500, StringTable.mTrackDlg_CloseTrack, "close_track.svg", StringTable.mCmdCloseTrackDetail, null, AsAppCommand).defaultWikiUrl();				// Menü
    public static HelpInfo HelpTrack_Overlays						= new HelpInfo(HelpTrack, 2600, StringTable.mOverlayPlugin_Title, "info_track.svg", StringTable.mOverlayPlugin_TitleDetail, null, AsAppCommand);
    
    /**
     * Top-level but not a group: its parent is null, it is flagged as an app command and it has
     * its own wiki URL, and getParent reports HelpDefaultGroup for it.
     */
    public static HelpInfo HelpStartNavigation						= new HelpInfo(null, 3000, StringTable.mCmdNavToCoord, "zielpunkt_set.svg", StringTable.mCmdNavToCoordDetail, null, AsAppCommand).defaultWikiUrl();
    
    /**
     * Every group entry is flagged NoAppCommand; most pass an empty detail text, and only Pois and
     * Track take their detail from StringTable.
     */
    public static HelpInfo HelpSearch								= new HelpInfo(null, 4000, StringTable.mCmdGrpSearch, "lsearch.svg", "", null, NoAppCommand);
    public static HelpInfo HelpSearch_Location						= new HelpInfo(HelpSearch, 4100, StringTable.mCmdSearch, "lsearch.svg", StringTable.mCmdSearchDetail, null, AsAppCommand).defaultWikiUrl();									// Menü
    public static HelpInfo HelpSearch_Touren						= new HelpInfo(HelpSearch, 4200, StringTable.mChoiceTourSearch, "tsearch.svg", StringTable.mChoiceTourSearchDetails, null, AsAppCommand).defaultWikiUrl();					// Menü
    public static HelpInfo HelpSearch_LastSearch					= new HelpInfo(HelpSearch, 4300, StringTable.mSearchResult, "search_res.svg", StringTable.mSearchResultDetail, null, AsAppCommand).defaultWikiUrl();				// Menü
    public static HelpInfo HelpSearch_History						= new HelpInfo(HelpSearch, 4400, StringTable.mCmdHistory, "history.svg", StringTable.mCmdHistoryDetail, null, AsAppCommand).defaultWikiUrl();									// Menü
    
    public static HelpInfo Help3dOperations							= new HelpInfo(null, 5000, StringTable.mCmdGrp3D, "d_3d.svg", "", null, NoAppCommand);
    public static HelpInfo Help3dOperations_SwitchToNormal			= new HelpInfo(Help3dOperations, 5100, StringTable.mCmd3DOpsNormal, "berg_3d.svg", StringTable.mCmd3DOpsNormalDetail, null, AsAppCommand);
    public static HelpInfo Help3dOperations_SwitchToSlope			= new HelpInfo(Help3dOperations, 5200, StringTable.mCmd3DOpsSteigung, "angle.svg", StringTable.mCmd3DOpsSteigungDetail, null, AsAppCommand);
    public static HelpInfo Help3dOperations_SwitchToShadow			= new HelpInfo(Help3dOperations, 5300, StringTable.mCmd3DOpsSchatten, "sun.svg", StringTable.mCmd3DOpsSchattenDetail, null, AsAppCommand);
    public static HelpInfo Help3dOperations_SwitchToPeakFinder		= new HelpInfo(Help3dOperations, 5400, StringTable.mCmd3DOpsGipfel, "binoculars.svg", StringTable.mCmd3DOpsGipfelDetail, null, AsAppCommand);
    /**
     * The name is concatenated once at class initialization, and the detail text is the bare zoom
     * label.
     */
    public static HelpInfo Help3dOperations_SwitchZoom1x			= new HelpInfo(Help3dOperations, 5500, StringTable.mZoom + " 1x", "zoom.svg", StringTable.mZoom, null, AsAppCommand);
    public static HelpInfo Help3dOperations_SwitchZoom2x			= new HelpInfo(Help3dOperations, 5600, StringTable.mZoom + " 3x", "zoom.svg", StringTable.mZoom, null, AsAppCommand);
    
    public static HelpInfo HelpVTMOperations						= new HelpInfo(null, 6000, StringTable.mCmdGrpVTM, "d_3d.svg", "", null, NoAppCommand);
    public static HelpInfo HelpVTMOperations_SwitchToNormal			= new HelpInfo(HelpVTMOperations, 6100, StringTable.mCmdVTMOpsNormal, "vec.svg", StringTable.mCmdVTMOpsNormalDetail, null, AsAppCommand);
    public static HelpInfo HelpVTMOperations_SwitchToHiking			= new HelpInfo(HelpVTMOperations, 6200, StringTable.mCmdVTMOpsHiking, "vec.svg", StringTable.mCmdVTMOpsHikingDetail, null, AsAppCommand);
    public static HelpInfo HelpVTMOperations_SwitchToStreet			= new HelpInfo(HelpVTMOperations, 6300, StringTable.mCmdVTMOpsStreet, "vec.svg", StringTable.mCmdVTMOpsStreetDetail, null, AsAppCommand);
    public static HelpInfo HelpVTMOperations_SwitchToOSMA			= new HelpInfo(HelpVTMOperations, 6400, StringTable.mCmdVTMOpsOSMA, "vec.svg", StringTable.mCmdVTMOpsOSMADetail, null, AsAppCommand);

    public static HelpInfo HelpMapOperations						= new HelpInfo(null, 7000, StringTable.mMapDlg_Title, "map.svg", "", null, NoAppCommand);
    /**
     * These three map commands take their detail texts from the VTM entries' StringTable fields.
     */
    public static HelpInfo HelpMapOperations_SwitchTo2d				= new HelpInfo(HelpMapOperations, 7100, StringTable.mCmdMapOps2d, "d_2d.svg", StringTable.mCmdVTMOpsNormalDetail, null, AsAppCommand);
    public static HelpInfo HelpMapOperations_SwitchTo3d				= new HelpInfo(HelpMapOperations, 7200, StringTable.mCmdMapOps3d, "d_3d.svg", StringTable.mCmdVTMOpsHikingDetail, null, AsAppCommand);
    public static HelpInfo HelpMapOperations_SwitchToVtm			= new HelpInfo(HelpMapOperations, 7300, StringTable.mCmdMapOpsVtm, "vec.svg", StringTable.mCmdVTMOpsStreetDetail, null, AsAppCommand);
    
    public static HelpInfo HelpStoreOperations						= new HelpInfo(null, 8000, StringTable.mCmdKarteSpeichernTitle, "download.svg", "", null, NoAppCommand);
    public static HelpInfo HelpStoreOperations_StoreMapFull			= new HelpInfo(HelpStoreOperations, 8100, StringTable.mCmdKarteSpeichernGesamt, "map.svg", StringTable.mCmdKarteSpeichernGesamtDetail, null, AsAppCommand).defaultWikiUrl();
    public static HelpInfo HelpStoreOperations_StoreMapArea		 	= new HelpInfo(HelpStoreOperations, 8200, StringTable.mCmdKarteSpeichern, "map.svg", StringTable.mCmdKarteSpeichernDetail, null, AsAppCommand).defaultWikiUrl();
    public static HelpInfo HelpStoreOperations_DeleteMapArea 		= new HelpInfo(HelpStoreOperations, 8300, StringTable.mCmdKarteLoeschenArea, "close_map.svg", StringTable.mCmdKarteLoeschenAreaDetail, null, AsAppCommand).defaultWikiUrl();
    public static HelpInfo HelpStoreOperations_StoreMapTrack 		= new HelpInfo(HelpStoreOperations, 8400, StringTable.mCmdKarteTrackSpeichern, "map.svg", StringTable.mCmdKarteTrackSpeichernDetail, null, AsAppCommand).defaultWikiUrl();
    public static HelpInfo HelpStoreOperations_StoreLocations 		= new HelpInfo(HelpStoreOperations, 8500, StringTable.mCmdOrtsdatenSpeichern, "wp.svg", StringTable.mCmdOrtsdatenSpeichernDetail, null, AsAppCommand).defaultWikiUrl();
    
    /**
     * The group name is a literal rather than a StringTable field.
     */
    public static HelpInfo HelpNmsOperations						= new HelpInfo(null, 9000, "NMS", "nms_send.svg", "", null, NoAppCommand);
    public static HelpInfo HelpNmsOperations_Send					= new HelpInfo(HelpNmsOperations, 9100, StringTable.mMapCanvas_SendCurLoc, "nms_send.svg", StringTable.mMapCanvas_SendCurLocDetail, null, AsAppCommand).defaultWikiUrl();// Menü
    public static HelpInfo HelpNmsOperations_Manage					= new HelpInfo(HelpNmsOperations, 9200, StringTable.mCmdNavMsgs, "file.svg", StringTable.mCmdNavMsgsDetail, null, AsAppCommand).defaultWikiUrl();	// Menü
    public static HelpInfo HelpNmsOperations_CreateSos				= new HelpInfo(HelpNmsOperations, 9300, StringTable.mMapCanvas_NoDefHelpCall, "nms_sos.svg", StringTable.mMapCanvas_NoDefHelpCallDetail, null, AsAppCommand).defaultWikiUrl();
    
    /**
     * Holds references to six groups, so it must stay after their declarations, or it would
     * capture nulls; Help3dOperations, HelpVTMOperations, HelpMapOperations and
     * HelpStartNavigation are not listed.
     */
    public static HelpInfo[] GroupOrder = new HelpInfo[] {	// Reihenfolge für MainMenu
    	HelpSearch,
		HelpTrack,
		HelpPois,
		HelpStoreOperations,
		HelpNmsOperations,
		HelpDefaultGroup,		
    };
}
