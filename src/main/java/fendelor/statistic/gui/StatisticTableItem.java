/*
 * Ties one table row to a statistic value. Priority and enlargement live in the value's mInits and
 * are persisted by updateProperty on every set. The item is the value's listener; reason 0 queues
 * run on the GUI thread to refresh its text. openOptions shows a form to edit priority,
 * enlargement and the value's extra properties, then relayouts the owning table.
 */
package fendelor.statistic.gui;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import onyx.gui.widget.DynamicTable;

import shared.onyx.lang.StringTable;

import fendelor.gui.GuiMaster;
import fendelor.gui.PropertyViewerMe;
import fendelor.statistic.AStatisticValue;
import fendelor.statistic.IStatisticListener;

public class StatisticTableItem extends DynamicTable.TableItem implements IStatisticListener, Runnable {
	
	public static int DEFAULT_PRIORITY = 0; // default priority if nothing is set
	
	private static String KEY_PRIORITY = "Priority";
	private static String KEY_ENLARGEMENT = "Enlargement";
	
	private AStatisticValue mValue;
	private StatisticTable mTable; // to notify the change

	/**
	 * Uses the super setters so stored state is applied without writing it back. Reason 0 queues
	 * the first text update.
	 */
	public StatisticTableItem(AStatisticValue value, StatisticTable table) {
		super(value.getImage(), value.getName());

		value.setListener( this );
		mValue = value;
		mTable = table;
		
		super.setPriority(getPriority());
	
		super.setEnlargement(getEnlargement());
		
		notifyStatisticValueChange(0);
	}
	
	
	/**
	 * Stored as "true" or "false" text and read back with getBool.
	 */
	public void setEnlargement(boolean e) {
		super.setEnlargement(e);
		
		// and write new value to persistence
		mValue.mInits.put(KEY_ENLARGEMENT, ""+mEnlargement);
		mValue.updateProperty();
	}
	public boolean getEnlargement() {
		return mValue.mInits.getBool(KEY_ENLARGEMENT);
	}
	
		
	public void setPriority(int p) {
		super.setPriority(p);

		// and write new value to persistence
		mValue.mInits.put(KEY_PRIORITY, "" + p);
		mValue.updateProperty();
		
	}
	
	/**
	 * A missing key yields DEFAULT_PRIORITY.
	 */
	public int getPriority() { 
		return mValue.mInits.contains(KEY_PRIORITY) ? mValue.mInits.getInt(KEY_PRIORITY) : DEFAULT_PRIORITY;
	}
	
		
	public void notifyStatisticValueChange(int reason) {
		if (0 == reason) {
			GuiMaster.callSerially(this);
		}
	}

	/**
	 * Rearranges the table without rebuilding its items.
	 */
	public void layout() {
		mTable.relayoutTable();
	}

	//for GuiMaster callSerially in notifyStatisticValueChange
	public void run() {
		setText(mValue.getFromatedValue());
	}
 
	public String toString() {
		return mValue.getName();
	}

	
	public void openOptions() {

		final StatisticTableItem item1 = this;

		final TextField prioNum = new TextField(StringTable.mPrioValueStatItemInfo, "", 4, TextField.DECIMAL);
		FormLegacy form = new FormLegacy(mValue.getName());
		
		final ChoiceGroup prioChoiceGroup = new ChoiceGroup(StringTable.mPrioStatItemInfo, ChoiceGroup.EXCLUSIVE);
		prioChoiceGroup.append(StringTable.mPrioRange1StatItemInfo, null);
		prioChoiceGroup.append(StringTable.mPrioRange2StatItemInfo, null);
		prioChoiceGroup.append(StringTable.mPrioRange3StatItemInfo, null);
		prioChoiceGroup.append(StringTable.mPrioRange4StatItemInfo, null);
		
		
		final ChoiceGroup sizeChoiceGroup = new ChoiceGroup(StringTable.mSizeStatItemInfo, ChoiceGroup.MULTIPLE);
		sizeChoiceGroup.append(StringTable.mBigSizeStatItemInfo, null);
		sizeChoiceGroup.setSelectedIndex(0, getEnlargement());
		
		
		form.setCommandListener(new CommandListener() {
				// Captured when the listener object is created, which is before the form is shown,
				// so the command returns to the earlier screen.
				Displayable prev = GuiMaster.getDefaultDisplay().getCurrent();
				public void commandAction(Command c, Displayable d) {
					// Empty or non-numeric text leaves 0, so priority 0 is applied. Values outside
					// 0 to 39 keep the old priority, but the table is still relaid out and the
					// previous screen restored.
					int selectedPriority = 0;
					try {
						selectedPriority = Integer.parseInt(prioNum.getString());
					}
					catch(Exception e) {}
					
					if (0 <= selectedPriority && 40 > selectedPriority) {
						item1.setPriority(selectedPriority);
					}
					
					item1.layout();

					GuiMaster.getDefaultDisplay().setCurrent(prev);
				}
			});
		
		
		form.setItemStateListener(new ItemStateListener() {
			public void itemStateChanged(Item item) {
				

				// Events from the extra properties are handled by the property viewer first.
				if (PropertyViewerMe.requestForwardToPropertyItem(item)) {
					// Do Nothing, this event is already managed by Property Manager
					return;
				}
				
				if (item == prioChoiceGroup) {
					
					// Choice index i maps to (3 - i) * 10 with four entries, so the first gives 30
					// and the last 0. It only fills the text field; the priority is applied on the
					// command.
					int selectedPriority = (prioChoiceGroup.size()-1 - prioChoiceGroup.getSelectedIndex()) * 10;
					prioNum.setString(""+ selectedPriority);


				}
				else if (item == sizeChoiceGroup) {
					
					// Unlike priority, enlargement is applied and persisted as soon as it is
					// toggled.
					item1.setEnlargement( sizeChoiceGroup.isSelected(0));
					
				}
			}									
		});
		
		
		int selectedPriority = getPriority();
		
		// Inverse of the mapping above: priority 25 gives 25 / 10 = 2 and selects index 1. A
		// priority of 40 or more selects no entry.
		switch (selectedPriority/10) {
			case 0: prioChoiceGroup.setSelectedIndex(3, true);break;
			case 1: prioChoiceGroup.setSelectedIndex(2, true);break;
			case 2: prioChoiceGroup.setSelectedIndex(1, true);break;
			case 3: prioChoiceGroup.setSelectedIndex(0, true);break;
		}
		
		prioNum.setString(""+ selectedPriority);

		
		form.append(new StringItem(null, mValue.getDescription(), Item.HYPERLINK));
		form.append(prioChoiceGroup);
		form.append(prioNum);
		form.append( sizeChoiceGroup );
		
		form.addCommand(GuiMaster.BACK_CMD);

		// The extra section is added only when the value lists at least one property.
		String[] additionalProperties = mValue.getAdditionalPropertiesForConfiguration();
		if( additionalProperties != null && additionalProperties.length > 0 ) {
			form.append( new Spacer( mValue.getAdditionalPropertiesTitle() ) );
			
			PropertyViewerMe.addPropertiesToForm( form, additionalProperties );
		}
		
		GuiMaster.getDefaultDisplay().setCurrent(form);
	}
}
