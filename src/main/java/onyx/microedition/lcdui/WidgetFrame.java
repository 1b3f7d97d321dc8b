/*
 * Builds an Android frame for a widget: a header row with a left pointer, a title area (plain
 * text, or a search field when searchable), a progress indicator and a right pointer, then a
 * separator, the content view and a bottom separator. The left pointer sends BACK_CMD to the
 * command listener and removes the widget from the Display. The right pointer opens a context menu
 * built from the registered commands, and clicks on those items go back to the same listener.
 * Search input reaches onSearchTxt, an empty hook here. Content appears only after setContentView,
 * and initSize resizes it later.
 */
package onyx.microedition.lcdui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.ContextMenuListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.DisplayLayout;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import onyx.util.LibMain;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.IWidget;

public abstract class WidgetFrame extends LinearLayout 
	implements ContextMenuListener, MenuItem.OnMenuItemClickListener, IWidget {

	/**
	 * Set from the Displayable's own id or from widgetId.toString(); when it stays null,
	 * getWidgetId falls back to the class name.
	 */
	private String mWidgetId;
	
	/**
	 * Only assigned when the constructor's widgetId argument is a Displayable.
	 */
	private Displayable mDisplayable;
	
	private final int BG_COLOR = 0xffafafaf;
	
	private boolean mHideable;
	private boolean mWithMenu;
	/**
	 * Read once from the small icon style; it sets the title text size and left padding, and is
	 * subtracted from the content height.
	 */
	private int mIconHeight;
	
	private Pointer mLeftPointer;
	private Pointer mRightPointer;
	private View mContentView;
	
	private View mSeparatorBotton;
	/**
	 * Widget area height minus 14 pixels minus the icon height; for example 400 - 14 - 36 = 350
	 * pixels.
	 */
	private int mContentHeight;

	
	private RelativeLayout mHead;
	private TextView mTitleView = null;
	private LinearLayout mTitleBar = null;
	private ProgressBar mProgressBar = null;
	/**
	 * Records that registerForContextMenu has already run, so onMenu registers this view only
	 * once.
	 */
	private boolean mContextMenu;

	private CommandListener mCommandListener;
	
	/**
	 * A command's index here becomes its menu item id; addCommand keeps out duplicates.
	 */
	private Vector<Command> mCommands = new Vector<Command>();
	
	public WidgetFrame(String title, Object widgetId){
		this(title, true, false, widgetId);
	}
	
	public WidgetFrame(String title, boolean hideable, boolean withMenu){
		this(title, hideable, false, withMenu, null);
	}
	
	public WidgetFrame(String title, boolean hideable, boolean withMenu, Object widgetId){
		this(title, hideable, false, withMenu, widgetId);
	}
	
	public WidgetFrame(String title, boolean hideable, boolean searchable, boolean withMenu, Object widgetId){
		super(MIDlet.getContext());
		
		// psize is both the header height and the pointer size; offset widens the pointer slots.
		int psize = MIDlet.dpToPx(36);
		int offset = MIDlet.dpToPx(3);
		
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOrientation(VERTICAL);
		setBackgroundColor(BG_COLOR);
		
		if(widgetId!=null){
			if(widgetId instanceof Displayable){
				mDisplayable = (Displayable) widgetId;
				mWidgetId = mDisplayable.getWidgetId();
			}else{
				mWidgetId = widgetId.toString();
			}
		
		}
		
		mHead = new RelativeLayout(MIDlet.getContext());
		mHead.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, psize));
		mHead.setBackgroundColor(BG_COLOR);
					
		mHideable = hideable;
		mWithMenu = withMenu;
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		mIconHeight = LibMain.getContext().getIconStyleSet().HotIconSmallStyle.mImageHeight; 

		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// Integer division happens before the multiply, so a best image height of 102 gives 102/4
		// = 25, then 75 as the title's maximum width.
		int w = Display.getDisplay(null).getBestImageHeight(0)/4*3;

		mProgressBar = new ProgressBar(MIDlet.getContext());
		mProgressBar.setVisibility(View.INVISIBLE);
		
		if(searchable){
			
			// Before API 16 a plain EditText is used instead of a SearchView
			if (Integer.parseInt(Build.VERSION.SDK)<Build.VERSION_CODES.JELLY_BEAN) {
				mTitleBar = new LinearLayout(MIDlet.getContext());
				mTitleBar.setLayoutParams(lp1);
				mTitleView = new EditText(MIDlet.getContext());
				mTitleView.setInputType(4081);
				mTitleView.setHint(title);
				mTitleView.setMaxWidth(w);
				mTitleView.setPadding(0,10,0,0);
				mTitleView.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Searching starts only once the text is longer than three characters,
						// then fires on every further change.
						if(s!=null && s.length()>3){
							WidgetFrame.this.onSearchTxt(s.toString());
						}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						
					}
				});
				mTitleBar.addView(mTitleView);
			}else{
				SearchView s = new SearchView(MIDlet.getContext());
				s.setInputType(4081);
				s.setIconifiedByDefault(false);
				s.setIconified(true);
				s.setQueryHint(title);
				s.setMaxWidth(w);
				s.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			            @Override
			            public boolean onQueryTextSubmit(String query) {
							// An explicit submit searches for any non-empty query, unlike typing,
							// which needs more than three characters.
							if(query!=null && query.length()>0){
								WidgetFrame.this.onSearchTxt(query);
							}
			                return true;
			            }
			            @Override
			            public boolean onQueryTextChange(String query) {
			            	if(query!=null && query.length()>3){
								WidgetFrame.this.onSearchTxt(query);
			            	}
			                return true;
			            }
			        }
				);

				mTitleBar =  s;
			
			}
			// Must follow the branch above, because it walks the children of the title bar that
			// was just built.
			requestChangeBackgroundColorOfSearchView();
			mTitleBar.setBackgroundColor(0x00ff0000);
			mTitleBar.setLayoutParams(lp1);
			// In the search layout the progress bar goes in front of the field at index 0; the
			// plain title layout appends it after the text.
			mTitleBar.addView(mProgressBar, 0);
			
		}else{
			mTitleBar = new LinearLayout(MIDlet.getContext());
			mTitleBar.setLayoutParams(lp1);
			mTitleView = new TextView(MIDlet.getContext());
			mTitleView.setText(title);
			mTitleView.setTextColor(0xf0053868);
			mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(mIconHeight/1.5f));
			mTitleView.setPadding(mIconHeight,10,0,0);
			mTitleView.setMaxWidth(w);
			mTitleBar.addView(mTitleView);
			mTitleBar.addView(mProgressBar);
		}
				
		this.mRightPointer = new Pointer(1, psize, offset, false, withMenu){
			@Override
			public void onClick(View v) {
				// The click is ignored unless the frame was built with a menu.
				if(mWithMenu){
					onMenu();
				}
			}
		};
		
		this.mLeftPointer = new Pointer(0, psize, offset, hideable, false){
			@Override
			public void onClick(View v) {
				if(mHideable){
					// The listener hears BACK_CMD with a null Displayable before the widget is
					// removed from the Display.
					if(mCommandListener!=null){
						mCommandListener.commandAction(Displayable.BACK_CMD, null);
					}
					hideWidget();
				}
			}
		};

		// The left slot gets one extra offset, so with psize 36dp and offset 3dp the right slot is
		// 42dp wide and the left one 45dp.
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(psize+offset*2, psize);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mRightPointer.setLayoutParams(lp2);
		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(psize+offset*3, psize);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mLeftPointer.setLayoutParams(lp3);
		
		mHead.addView(mLeftPointer);
		if(mTitleBar!=null){
			mHead.addView(mTitleBar);
		}else if(mTitleView!=null){
			mHead.addView(mTitleView);
		}
		mHead.addView(mRightPointer);
		
		addView(mHead);
		
		addView(getSeparator());
		
		mContentHeight = DisplayLayout.getWidgetsHeight() - 14 - mIconHeight;
		
		// Created here but only added by setContentView, which keeps it directly below the
		// content.
		mSeparatorBotton = getSeparator();

	
	}
	
	private void requestChangeBackgroundColorOfSearchView(){
		/*make all background layers of the title bar transparent*/
		if(Build.VERSION.SDK_INT <=Build.VERSION_CODES.KITKAT){
			try {
				Collection<View> foundViews = findChildrenByClass(mTitleBar, View.class);
				for(View view : foundViews){
					view.setBackgroundColor(0x00000000);
				}
			} catch (Exception e) {
			}
		}
	}

	
	public void setTicker(boolean show){
		if(mProgressBar!=null){
			if(show){
				mProgressBar.setVisibility(View.VISIBLE);
			}else{
				mProgressBar.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private CharSequence getEditTxt() {
		
		// Both the plain title and the pre-API-16 search field are held in mTitleView, so only a
		// SearchView needs getQuery.
		if (!(mTitleBar instanceof SearchView)) {
			return this.mTitleView.getText();
		}else{
			return ((SearchView)mTitleBar).getQuery();
		}
	}
	public void showKeyboard(boolean show){
		final InputMethodManager imm = (InputMethodManager) MIDlet.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is shown only when asked for and the field is still empty; every other case
		// hides it. The work is posted with a 100 ms delay, and the break means only the first
		// EditText found is used. A plain TextView title has no EditText, so then nothing happens.
		if(show && mTitleBar!=null && getEditTxt().length()==0){
			for(final EditText editText : findChildrenByClass(mTitleBar, EditText.class)){
				editText.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						editText.requestFocus();
						imm.showSoftInput(editText, 0);
					}
				}, 100);
				break;
			}
		}else{
			for(final EditText editText : findChildrenByClass(mTitleBar, EditText.class)){
				editText.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						editText.requestFocus();
						MIDlet.hideKeyboard(editText);
						editText.clearFocus();
					}
				}, 100);
				break;
			}
		}
	}

	public int getPreferredPosition() {
		return -1;
	}
	
	public int getContentHeight() {
		return mContentHeight;
	}
	
	public int getVisibleMode() {
		return WidgetButtons.getVisibleMode();
	}
	
	public String getWidgetId() {
		return (mWidgetId!=null?mWidgetId:getClass().getName());
	}

	/**
	 * A null view is ignored. The old content and the bottom separator are removed and added again
	 * so the separator always stays last and the content gets the current mContentHeight.
	 */
	public synchronized void setContentView(View v) {
		if (v!=null) {
			removeView(mContentView);
			removeView(mSeparatorBotton);
			
			mContentView = v;
			addView(mContentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mContentHeight));
			
			addView(mSeparatorBotton);
		}
	}
	
	/**
	 * Needs the MIDlet context to be an Activity; the context menu is then built by
	 * onCreateContextMenu.
	 */
	public boolean onMenu() {
		if(!mContextMenu){
			((Activity)MIDlet.getContext()).registerForContextMenu( this ) ;
			mContextMenu = true;
		}
		((Activity)MIDlet.getContext()).openContextMenu(this);

		return true;
	}
	
	public void onSearchTxt(String txt){
		
	}

	@Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return true;
    }
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
	                                ContextMenu.ContextMenuInfo menuInfo)
	{
	   menu.setHeaderTitle(StringTable.mWmList_Options);
	   // Item ids are list indexes. Each Command is passed as the item title, which
	   // onMenuItemClick later reads back.
	   for(int i=0;i<mCommands.size();i++){
		   Command cmd = mCommands.elementAt(i);
		   MenuItem mi = menu.add(Menu.NONE, i, Menu.NONE, cmd);
		   mi.setOnMenuItemClickListener(this);
	   }
	   // The back entry is always added last and shares id 0 with the first command, so clicks are
	   // told apart by title, not by id.
	   MenuItem mi = menu.add(Menu.NONE, 0, Menu.NONE, Displayable.BACK_CMD);
	   mi.setOnMenuItemClickListener(this);
	}
	
	public boolean onMenuItemClick(MenuItem item) {
		if(item!=null){
			CharSequence t = item.getTitle();
			// The back entry is matched by identity and dispatches nothing here; any other Command
			// goes to the listener with a null Displayable.
			if((t instanceof Command) && Displayable.BACK_CMD!=t && mCommandListener!=null){
				mCommandListener.commandAction((Command) t, null);
			}
		}
	
		return true;
	}
	
	public void addCommand(Command cmd){
		// Duplicates are detected with equals via contains, so adding the same command twice keeps
		// a single menu entry.
		if(!mCommands.contains(cmd)){
			mCommands.addElement(cmd);
		}
	}

	public void removeCommand(Command cmd){
		mCommands.removeElement(cmd);
	}
	
	public void setCommandListener(CommandListener l){
		mCommandListener = l;
	}

	public void addWidget() {
		Display.getDisplay(null).addWidget(this, false);
	}

	@Override
	public void addAsCurrentWidget() {
		// The widget is made current only when the Display's current widget mode is 0; otherwise
		// it is only added.
		if(Display.getDisplay(null).getCurrentWidgetMode()==0){
			Display.getDisplay(null).addWidget(this, true);
		}else{
			Display.getDisplay(null).addWidget(this, false);
		}
	}
	
	public void showWidget() {
		Display.getDisplay(null).addWidget(this, true);
		Display.getDisplay(null).showWidgets(1);
	}

	public boolean isCurrentWidget() {
		return Display.getDisplay(null).isCurrentWidget(this);
	}
	
	public void hideWidget() {
		Display.getDisplay(null).removeWidget(this);
	}
	
	public boolean isDisplayable(){
		return true;
	}

	public Displayable getDisplayable() {
		return mDisplayable;
	}

	/**
	 * Only the height is used. Posting defers the re-layout to the UI thread, and setContentView
	 * re-adds the stored content at the new height, or does nothing if none has been set.
	 */
	@Override
	public void initSize(int w, int h) {
		// Same formula as in the constructor, for example h = 500 with a 36-pixel icon gives 450.
		mContentHeight = h-14-mIconHeight;
		post(new Runnable() {
			public void run() {
				setContentView(mContentView);	
			}
		});	
	}
	
	/**
	 * A new 4-pixel grey row is built on each call because an Android view can have only one
	 * parent.
	 */
	public View getSeparator() {
		LinearLayout sp = new LinearLayout(MIDlet.getContext());
		sp.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 4));
		View v = new View(MIDlet.getContext());
		v.setBackgroundColor(0xffb0b0b0);
		sp.addView(v);
		
		return sp;
	}
	
	/**
	 * Each of the four arrow setters sets both pointers, so each one fully replaces the previous
	 * arrow state.
	 */
	public void setNavArrowOff() {
		mRightPointer.showPointer(false);
		mLeftPointer.showPointer(false);
	}
	
	public void setLeftNavArrow() {
		mRightPointer.showPointer(false);
		mLeftPointer.showPointer(true);
	}
	
	public void setRightNavArrow() {
		mRightPointer.showPointer(true);
		mLeftPointer.showPointer(false);
	}
	
	public void setMiddleNavArrow() {
		mRightPointer.showPointer(true);
		mLeftPointer.showPointer(true);
	}

	/**Find all children of a view-group that are of a certain type out of the view-hierachy
	 * Recursive search. 
	 * @param <V> The view type which is searched for
	 * @param viewGroup Root view
	 * @param clazz shall be found
	 * @return Collection of found views
	 */
	public static<V extends View> Collection<V> findChildrenByClass(ViewGroup viewGroup, Class<V> clazz) {
		return gatherChildrenByClass(viewGroup, clazz, new ArrayList<V>());
	}

	/**
	 * Depth-first, pre-order walk that adds to the shared collection; the root itself is never
	 * checked, but nested groups are included when they match. The unchecked cast holds because
	 * isAssignableFrom was tested first.
	 */
	private static <V extends View> Collection<V> gatherChildrenByClass(ViewGroup viewGroup, Class<V> clazz, Collection<V> childrenFound) {

		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			final View child = viewGroup.getChildAt(i);
			if (clazz.isAssignableFrom(child.getClass())){
				childrenFound.add((V)child);
			}
			if (child instanceof ViewGroup) {
				gatherChildrenByClass((ViewGroup) child, clazz, childrenFound);
			}
		}

		return childrenFound;
	}

}
