/*
 * Draws a translucent status header at the top of the map canvas and, when slot 1 holds text, a
 * wider panel below it. Callers push strings into two slots through setText, which wraps them into
 * line arrays, picks a font and records each slot's pixel height. draw reads those arrays, fonts
 * and heights. When slot 0 is empty it falls back to a GPS search message, the coordinate, or an
 * icon with a satellite-level indicator. stateUpdated sets the quality level and coordinate that
 * draw uses, and a boolean property decides whether the coordinate is shown.
 */
package fendelor.map;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import onyx.gui.GraphicsEx;

import shared.onyx.gui.ICanvasLayer;
import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.location.ILocationProvider;
import shared.onyx.mainmenu.IMenuCallback;
import shared.onyx.util.IPropertyListener;
import shared.onyx.util.IconState;
import shared.onyx.util.Log;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.StringTokenizer;
import shared.onyx.util.notification.ContextMultiListener;
import shared.onyx.util.notification.IChangedListener;

import fendelor.apps.common.Application;
import fendelor.apps.common.IinfoPane;
import fendelor.gui.Component;
import fendelor.gui.GuiMaster;
import fendelor.gui.TransparentRectangle;
import fendelor.location.LocationProvider;
import fendelor.util.Format;
import fendelor.util.Icons;
import fendelor.util.PropertyManagerMe;

public class InfoPane  implements Component, IinfoPane, IPropertyListener {

    public static final int MAX_LINES   = 16;
    private int      mWS;           // width (pixel) of the character 'o' in the small font
    private int      mWM;           // width (pixel) of the character 'o' in the medium font
    private int      mWidth, mHeight;         // actual size of InfoPane
    private TransparentRectangle    mPanel;
    private String[] mFirstLine;    // helper = mSlotLines[0][0], only the string buffer
    private String[][] mSlotLines;  // buffer to draw lines
    private Font[]   mSlotLinesFont; // buffer for fonts (1 for each slot)
    private int[]    mSlotHeight;   // buffer for height of slots
    private boolean  mEnabled;      // true if actual infopane is enabled, false otherwise
    /**
     * Slot number of the last accepted setText call; together with mTxt it lets repeated calls be
     * skipped.
     */
    private int      mSlotNr;
    /**
     * Slot locked by a setText call with a negative slot number; while it is non-zero,
     * positive-slot calls for that same slot return early.
     */
    private int		 mChangeable;
    private String   mTxt;          // actual text of a slot
    private int      mStrMaxLenS;   // max read amount of chars depending on width / small font
    private int      mStrMaxLenM;   // max read amount of chars depending on width / medium font
    private ICanvasLayer mParent;
    private ContextMultiListener<Integer> mInfoPaneHeightListener = new ContextMultiListener<Integer>();
    
    private Image    mHotIcon;
    public static final Font FONT_SMALL = GuiMaster.FONT_SMALL;
    public static final Font FONT_MEDIUM = GuiMaster.FONT_MEDIUM;
	public static final Font FONT_LARGE = GuiMaster.FONT_LARGE;
    private IMenuCallback       mInfoCallback;
    protected int mX;
    protected int mY;
    protected int mXOff;
    protected int mYOff;
    private boolean mHasButton;
    private boolean mPosInfo;
    public static final String PROPERTY_POSITION_ON_TOP = "pos_on_top";
    
    // satellite stuff
    private static final String activityLevel = "map_level.svg";
    private static final String activityLevel0 = "sat_level_0.svg";
    private static final String activityLevel1 = "sat_level_1.svg";
    private static final String activityLevel2 = "sat_level_2.svg";
    private static final String activityLevel3 = "sat_level_3.svg";
    private static final String activityLevel4 = "sat_level_4.svg";
    private static final String activityLevel0_rec = "sat_level_0_rec.svg";
    private static final String activityLevel1_rec = "sat_level_1_rec.svg";
    private static final String activityLevel2_rec = "sat_level_2_rec.svg";
    private static final String activityLevel3_rec = "sat_level_3_rec.svg";
    private static final String activityLevel4_rec = "sat_level_4_rec.svg";
    private boolean   mSatellite;
    private boolean   mRecording;
    /**
     * Satellite quality level: -1 when the provider is stopped, 0 while searching or without
     * quality, higher values select level icons in drawLevel.
     */
    private int       mLevel;
    private int       mIconWidth;
    private int       mIconHeight;
    private Coordinate mCoordinate;
    private String mGpsString;
    private ILocation mLocation;
    private boolean   mNetPosition;
    
    public InfoPane(ICanvasLayer parent) {
        mWS           = FONT_SMALL.charWidth('o');
        mWM           = FONT_MEDIUM.charWidth('o');
        mPanel        = new TransparentRectangle(false, GuiMaster.ALPHA_SUPPORT);
        mFirstLine    = new String[1];
        mSlotLines    = new String[2][];
        mSlotLinesFont = new Font[] { FONT_MEDIUM,  FONT_MEDIUM};
        mSlotHeight   = new int[2];
        mGpsString    = StringTable.mInfoNoSat;
        // initSize must run before the two character limits below, because they are derived from
        // mWidth.
        initSize(parent.getWidth(), parent.getHeight());
        mParent       = parent;
        // Rough characters per line, e.g. width 240 and an 'o' width of 6 give 240/6 + 2 = 42.
        mStrMaxLenS   = mWidth/mWS + 2;
        mStrMaxLenM   = mWidth/mWM + 2;
        mLevel        = -1;
        mIconWidth    = Icons.mIconStyleSet.MenuBarStyle.mImageWidth;
        // The header's minimum height is 64% of the menu bar icon height; formatLines never lets
        // slot 0 drop below it outside the single-line path.
        mIconHeight   = (int)(Icons.mIconStyleSet.MenuBarStyle.mImageHeight * 0.64f);
        mSlotHeight[0] = mIconHeight;
        
        // initialize last user choice
        try{
            PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_POSITION_ON_TOP, "false",
                new PropertyTypeInfo(256, PropertyTypeInfo.TYPE_BOOL, 2,
                        StringTable.mPropInfoPaneShowPosition,
                        StringTable.mPropInfoPaneShowPositionInfo, PropertyTypeInfo.NoValidator, this)
            );
            // Loads the stored value into mPosInfo now; later changes come through the same
            // callback because this object is passed as the listener.
            propertyChanged(PROPERTY_POSITION_ON_TOP);
            
        } catch (Exception e) {
            Log.logError("InfoPane init err", e);
        }
        mPanel.setColor(GuiMaster.DEFAULT_COLOR);
    }
    
    public void setInfoPaneHeightListener(String context, IChangedListener<Integer> listener) {
    	mInfoPaneHeightListener.setListener(context, listener);
	}

	public void setEnabled(boolean en) {
        mEnabled = en;
        // Clearing mTxt lets the next setText pass the change check even when it repeats the
        // previous string reference.
        mTxt = null;
    }
    
    public boolean isEnabled() {
        return mEnabled;
    }
    
    public void update() {        
    }
    
    public void initSize(int width, int height) {
        mHeight = height;
        mWidth = width;
    }
    
    public void propertyChanged(String name) throws Exception {
        mPosInfo = PropertyManagerMe.getInstance().getPropertyBool(PROPERTY_POSITION_ON_TOP);
    }

    public boolean hasPosInfo() {
        return mPosInfo;
    }

    public boolean useMapAnchor() {
        return false;
    }

    public void setText(String txt) {
        setText(txt, 0);
    }

    public void setText(String txt, int slot_nr) {
        setText(txt, slot_nr, true);
    }
    
    public void setText(String txt, int slot_nr, boolean trySingleLine) {
        // Compares by reference: only a different slot or a different String object is processed,
        // so a repeated call with the same object skips formatting and repaint.
        if (slot_nr != mSlotNr || txt != mTxt) {
        	mSlotNr = slot_nr;
        	
			// Only the stored mTxt is cut to 256 characters; formatLines below still receives the
			// full txt.
			if ( (txt != null) && (txt.length() > 256) ) {
				mTxt = txt.substring(0, 256);
			} else {
				mTxt = txt;
			}
			// A negative slot locks that slot: setText("A", -1) formats slot 1 and sets
			// mChangeable to 1, so setText("B", 1) then returns early until a call with slot -1
			// and null or empty text sets mChangeable back to 0.
			if ( slot_nr < 0 ) {
				slot_nr *= -1;
				if ( (txt == null) || (txt.length() == 0) ) {
					mChangeable = 0;
				} else {
					mChangeable = slot_nr;
				}
			} else if ( mChangeable != 0 ) {
				if ( mChangeable == slot_nr )
					return;
			}
	        // Folds the slot into the two-element range, so 2 maps to slot 0 and 3 to slot 1; the
	        // lock check above used the unfolded value.
	        slot_nr %= mSlotLines.length;
	        
	        try {
	        	// Identity comparison against this literal clears the slot without formatting; an
	        	// equal string built at runtime still goes through formatLines.
	        	if ("ape@map 2.6.0" == txt) {
					mSlotLines[slot_nr] = null;
				} else {
			        formatLines(txt, slot_nr, trySingleLine);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
            mParent.repaint();
        }
    }

    public boolean hasText(int slot_nr) {
        // slot_nr is not folded here, so only 0 and 1 are valid indexes.
        return mSlotLines[slot_nr] != null;
    }
    
    public String[] getText(int slot_nr) {
        return mSlotLines[slot_nr];
    }

    public void setText(Object txtObj, Format format) {
    	if ( format == null )
    		return;
        setText(txtObj, format, 0);
    }

    public void setText(Object txtObj, Format format, int slot_nr) {
    	if ( format != null ) {
    		String txt = format.parseObject(txtObj);
    		setText(txt, slot_nr);
    	}
        mParent.repaint();
    }

    public int[] setLocation(Coordinate point) {
        // Only stores the point; stateUpdated later replaces it only while it is non-null. The
        // return value is always null.
        mCoordinate = point;
        return null;
    }

    public void addButton(IMenuCallback infoCallback) {
        if (!mHasButton) {
            mHasButton = true;
            mInfoCallback = infoCallback;
            mParent.repaint();
        }
    }

    public void removeButton() {
       if (mHasButton) {
           mHasButton = false;
           mInfoCallback = null;
           mParent.repaint();
       }
    }

    public boolean removeAllButtons() {
        // Clears only the flag; mInfoCallback keeps its reference until the next addButton
        // replaces it.
        mHasButton = false;
        mParent.repaint();
        return true;
    }

    public ILocation getSatelliteLocation() {
        return mLocation;
    }
    
    public void setSatelliteEnabled(boolean en) {
        mSatellite = en;
        // Enabling calls LocationProvider.fireLocation; disabling does not.
        if ( mSatellite == true )
        	LocationProvider.fireLocation();
    }
    
    public boolean isSatelliteEnabled() {
        return mSatellite;
    }
    
    public void setRecordingEnabled(boolean en) {
        mRecording = en;
    }
    
    public boolean isRecordingEnabled() {
        return mRecording;
    }
    
    public boolean contains(int x, int y) {
    	// Hit area is the header height plus half of it, for any x; with a 40 px header, y from 0
    	// to 60 counts.
    	int h = mSlotHeight[0];
		h += h/2;
        return (y >= 0) && (y <= h);
    }
		
    public boolean stateUpdated(ILocationProvider provider, int state, ILocation gps_information) {
        boolean ret = true;
        if (provider != null) {
            mGpsString = provider.getSearchGpsString();
		}

		// Only state 1 with a valid coordinate counts as a fix; every other case falls through and
		// clears the location below.
		if (gps_information != null && state == 1) {
			Coordinate c = gps_information.getLocation();
			if (c.isValid()) {
				int l = 0;
				if (!mNetPosition)
					l = gps_information.getQualityLevel();
				// Returns false when the level is unchanged, true otherwise.
				if (mLevel == l)
					ret = false;
				mLevel = l;
				// A fix at level 0 or below is not exposed through getSatelliteLocation.
				mLocation = (mLevel <= 0) ? null : gps_information;
				// Repaints only when the coordinate is shown (satellite on and position property
				// set) and differs from the stored one; mCoordinate must already be non-null, from
				// setLocation or an earlier update.
				boolean somethingsChanged = (mSatellite && mPosInfo && (mCoordinate != null) && (!mCoordinate.equals(c)));
				if (somethingsChanged) {
					mCoordinate = c;
					mParent.repaint();
				}
				return ret;
			}
		}
        mLocation = null;
        // Level 0 makes draw show mGpsString; -1 lets draw fall back to the coordinate or the
        // icon.
        mLevel = LocationProvider.isStoppedState(state)? -1 : 0;        
        return ret;
    }

    public Image getIcon(String name) {
        return Icons.getIcon(Icons.mIconStyleSet.ListsStyleNoBoxSmall, IconState.Default, name);
    }
    
    public void drawLevel(Graphics g, int l, int xoffset, int yoffset) {
        Image img;
        // With the satellite off the level becomes -1, which picks the neutral icon. Levels 1 to 4
        // pick their own icon, and 0 or anything above 4 picks the level-0 icon. Recording
        // switches to the _rec set.
        if (!mSatellite)
            l = -1;
        if (mRecording) {
            if (l >= 0) {
                switch (l) {
		            case 1:
		                img = getIcon(activityLevel1_rec);
		                break;
		            case 2:
		                img = getIcon(activityLevel2_rec);
		                break;
		            case 3:
		                img = getIcon(activityLevel3_rec);
		                break;
		            case 4:
		                img = getIcon(activityLevel4_rec);
		                break;                
		            default:
		                img = getIcon(activityLevel0_rec);
		                break;
        		}   
            }
            else {
                img = getIcon(activityLevel);
            }
        } else {
            if (l >= 0) {
                switch (l) {
		            case 1:
		                img = getIcon(activityLevel1);
		                break;
		            case 2:
		                img = getIcon(activityLevel2);
		                break;
		            case 3:
		                img = getIcon(activityLevel3);
		                break;
		            case 4:
		                img = getIcon(activityLevel4);
		                break;
		            default:
		                img = getIcon(activityLevel0);
		                break;
        		}   
            }
            else {
                img = getIcon(activityLevel);
            }
        }
                   
		if (img != null) {
			g.drawImage(img,  (xoffset - img.getWidth()/2), (yoffset - img.getHeight())/2, Graphics.TOP | Graphics.HCENTER);
		}        
    }
    
    private boolean isMapCanvasActive() {
    	return GuiMaster.This != null && GuiMaster.This.mLayerCanvas != null && Application.getInstance() != null;
    }
    
    public int getHeight() {
    	// Height of whichever panel draw painted last, so while slot 1 is shown this is the lower
    	// panel, not the header.
    	return mPanel.getLastDrawnHeight();
    }

    public synchronized boolean draw(Graphics g) throws Exception {
	    String str;
		if (mSlotLines[0] == null) {
			str = null;
		} else {
			str = mSlotLines[0][0];
		}
		// o is a 5 dp margin; the header panel is inset by one icon width plus 10 dp on each side.
		int o = MIDlet.dpToPx(5);
		int h = mSlotHeight[0];
		mPanel.draw(g, mIconWidth + MIDlet.dpToPx(10), o, mWidth - mIconWidth*2 - MIDlet.dpToPx(20), h);
			    
	    g.setColor(GuiMaster.MENU_COLOR);
	    // Header only. Slot 0 text comes first, then the search message when mLevel is 0, then the
	    // coordinate if enabled, otherwise the icon with the level indicator.
	    if (mSlotLines[1] == null) {
			h = mIconHeight;
			Font f = mSlotLinesFont[0];
			g.setFont(f);
			if (str != null) {
				g.drawString(str, mWidth/2,  (h - f.getHeight())/2+o, Graphics.TOP | Graphics.HCENTER);
			}
			else if (mLevel == 0) {
				g.drawString(mGpsString, mWidth/2,  (h - f.getHeight())/2+o, Graphics.TOP | Graphics.HCENTER);
			} else if (mPosInfo && mCoordinate != null) { 
				g.setFont(FONT_SMALL);
				String s = mCoordinate.toStringWithAlt();
				g.drawString(s, mWidth/2, o*2+(h - FONT_MEDIUM.getHeight())/2,  Graphics.TOP | Graphics.HCENTER);
			} else { 
				Image img = Icons.getIcon("apemap.png");
				int xo = (mWidth - img.getWidth())/2;
	        	g.drawImage(img, mWidth/2, (h-img.getHeight()) / 2 + o, Graphics.TOP | Graphics.HCENTER);
	        	drawLevel(g, mLevel, xo, o*2+h);
			}
	    }
	    else {
	    	h = 0;
	    	int i;
			for (i=1; i<mSlotLines.length; i++)
				h += mSlotHeight[i];
					
			// The lower panel covers the heights of slots 1 and up plus one sixth, e.g. 60 px of
			// lines gives a 70 px panel placed under the header.
			int base_offset =  h/6;
			mPanel.draw(g,  o, 2*o+mSlotHeight[0], mWidth - o*2, h+base_offset);
			g.setColor(GuiMaster.MENU_COLOR);
			h = 0;
			
			for (i=0; i<mSlotLines.length; i++) {
		    	// A null slot 0 shows the same fallbacks as the header-only case; a null slot 1
		    	// draws nothing.
		    	if (mSlotLines[i] == null) {
					if (i == 0) {
						if (mLevel == 0) {
							g.setFont(mSlotLinesFont[0]);
							g.drawString(mGpsString, mWidth/2,  (mSlotHeight[0] - mSlotLinesFont[0].getHeight())/2+o, Graphics.TOP | Graphics.HCENTER);
						} else if (mPosInfo &&  mCoordinate != null) {  
							g.setFont(FONT_SMALL);
							String s = mCoordinate.toStringWithAlt();
							g.drawString(s, mWidth/2, o*2+(mSlotHeight[0] - FONT_MEDIUM.getHeight())/2,  Graphics.TOP | Graphics.HCENTER);
						} else {
							Image img = Icons.getIcon("apemap.png");
							int xo = (mWidth - img.getWidth())/2;
				        	g.drawImage(img, mWidth/2, (mSlotHeight[0]-img.getHeight()) / 2 + o, Graphics.TOP | Graphics.HCENTER);
				        	drawLevel(g, mLevel, xo, o*2+mSlotHeight[0]);
						}
						h += mSlotHeight[i];
					}
				} else {
					for (int j=0; j<mSlotLines[i].length; j++) {
						String str1 = mSlotLines[i][j];
						// Line arrays are sized from character estimates, so unused trailing
						// entries are null and end the slot.
						if (str1 == null) break;
						Font f = mSlotLinesFont[i];
						g.setFont(f);
						// Slot 0 lines are centred and step by the whole slot height; other slots
						// are left-aligned and step by one font height.
						if (i == 0) {
							if (str1 != null)
								g.drawString(str1.trim(), mWidth/2, 2*o+h, Graphics.TOP | Graphics.HCENTER);
							h += mSlotHeight[i];
						} else {
							g.drawString(str1.trim(), 2*o+((mSlotHeight[0] - f.getHeight())/2), 2*o+h, Graphics.TOP | Graphics.LEFT);
							h += f.getHeight();
						}
					}
				}
			}
	    }
        return true;
    }

    public int keyAction(int key, int key_code) {
        return 0;
    }
    
    public String getTxt() {
        return null;
    }
    
    private synchronized void formatLines(String txt, int slot_nr, boolean trySingleLine) {
    	// Null text clears the slot; otherwise the text becomes one line or is wrapped by pixel
    	// width, and the slot's font and height are set to match.
    	if (txt != null) {
			int len = txt.length();
			
			// Short text skips wrapping: with limits 42 (small) and 32 (medium), 35 characters use
			// the small font and 20 use medium.
			if (trySingleLine && len < mStrMaxLenS) {
				String[] l;
				// Slot 0 reuses the mFirstLine array instead of allocating a new one.
				if ( slot_nr == 0 ) {
					l = mFirstLine;
				} else {
					l = new String[1];
				}
				l[0] = txt.replace('_', ' ');
				mSlotLines[slot_nr] = l;
				// 1 line
				if (len > mStrMaxLenM) {
					if (len > mStrMaxLenS) { // no string at all - too big ;)
						mSlotLines[slot_nr] = null;
						mSlotHeight[slot_nr] = 0;
					} else {
						mSlotLinesFont[slot_nr] = FONT_SMALL;
						mSlotHeight[slot_nr] = FONT_SMALL.getHeight();
					}
				} else if ( (slot_nr != 0) || (mSlotLinesFont[slot_nr] != FONT_SMALL) ) {
					mSlotLinesFont[slot_nr] = FONT_MEDIUM;
					mSlotHeight[slot_nr] = FONT_MEDIUM.getHeight();
				}
				// a single line keeps its own height, no minimum icon height
				return;
			} else {
				// mw leaves 16 px of the pane width for margins; j is the index of the next line.
				int j = 0, l, mw = mWidth-16;
				int dh; 
				// More than 6 medium lines' worth of characters switches to the small font. For
				// example, with mStrMaxLenM 32, 224 characters give 7. The array size comes from
				// character counts and grows when wrapping needs more lines.
				if (len/mStrMaxLenM > 6) {
					dh = FONT_SMALL.getHeight();
					mSlotLinesFont[slot_nr] = FONT_SMALL;
					mSlotLines[slot_nr] = new String[len/mStrMaxLenS + 1];
				} else {
					mSlotLinesFont[slot_nr] = FONT_MEDIUM;
					mSlotLines[slot_nr] = new String[(len/mStrMaxLenM) + 1];
					dh = FONT_MEDIUM.getHeight();
				}
		
				// Delimiters come back as tokens, so spaces, hyphens and commas stay in the text
				// and can end a line; a newline token is only measured and does not force a break.
				StringTokenizer st = new StringTokenizer(txt.trim(), " -,\n", true);
				StringBuffer buffy = new StringBuffer();
				String oneWord;
				mSlotHeight[slot_nr] = 0;
				len = 0;
				
				// walk throu all the words to display
				while (st.hasMoreTokens()) {
					oneWord = st.nextToken();
	
					l = mSlotLinesFont[slot_nr].stringWidth(oneWord);
					len += l;
					// check if a new line has to be started
					if (len > mw) {
						ensureLineCapacity(slot_nr, j);
						mSlotLines[slot_nr][j] = buffy.toString().replace('_', ' ');
						mSlotHeight[slot_nr] += dh;
						
						buffy = new StringBuffer();
						
						len = l; // use the width of new leading token
						j++;
					}
					buffy.append(oneWord);    
				}
				// write the rest of the last line
				if (buffy.length() > 0) {
					ensureLineCapacity(slot_nr, j);
					mSlotLines[slot_nr][j] = buffy.toString().replace('_', ' ');
					mSlotHeight[slot_nr] += dh;
				}
			}
        } else {
            // Null text empties the slot and zeroes its height.
            mSlotLines[slot_nr] = null;
            mSlotHeight[slot_nr] = 0;
        }
		// The header is never shorter than the icon height after multi-line or null formatting.
		if ( mIconHeight > mSlotHeight[0] ) {
			mSlotHeight[0] = mIconHeight;
		}
    }

    /**
     * Grows the slot's array to exactly j + 1 entries, copying the existing lines, so writing at
     * index j succeeds when the character-based estimate was too small.
     */
    private void ensureLineCapacity(int slot_nr, int j) {
        String[] lines = mSlotLines[slot_nr];
        if (j >= lines.length) {
            String[] grown = new String[j + 1];
            System.arraycopy(lines, 0, grown, 0, lines.length);
            mSlotLines[slot_nr] = grown;
        }
    }

    public String toString() {
        return "infoPane";
    }

	public void pointerPressed(int x1, int y1, int x2, int y2) {
	}
	
	public void pointerReleased(int x1, int y1, int x2, int y2) {
	}
	
	public void pointerDragged(int x1, int y1, int x2, int y2) {
	}
	
    public boolean pointerPressed(int x, int y) {
        boolean z = false;
        // Taps count only while a button is set, the map canvas exists and slot 1 has a first
        // line.
        if (mHasButton && isMapCanvasActive() && mSlotLines[1] != null && mSlotLines[1][0] != null) {
	        int ht = mSlotHeight[0];
	        int hb = ht/2;
	        ht += hb;
			for (int i=0; i<mSlotLines.length; i++)
				hb += mSlotHeight[i];
	        // Example: a 40 px header and a 60 px slot 1 give ht = 60 and hb = 20 + 40 + 60 = 120.
	        // A tap hits for y between 60 and 120 at any x inside the width, or for y between 0
	        // and 120 with x between 60 and width minus 60.
	        if ((x > 0 && x < mWidth && ht < y) || (ht < x && x < mWidth - ht && y > 0)) {
	            if (y < hb) {
	                if (mInfoCallback != null) {
	                	mInfoCallback.onMenuItemSelected(null);
	                	GraphicsEx.click();
	                }
	                // Returns true even without a callback, so the tap is consumed.
	                z = true;
	            }
	        }
        }
        return z;
    }
    
	public boolean pointerReleased(int x, int y) {
		return false;
	}
		
	public boolean pointerDragged(int x, int y) {
		return false;
	}
}
