/*
 * Shows the statistic values of one category from a provider as table items, one per value. The
 * table is built in the constructor and registers as a provider listener. Reason 1 schedules run
 * on the GUI thread through callSerially, and run rebuilds every item.
 */
package fendelor.statistic.gui;

import onyx.gui.widget.DynamicTable;

import shared.onyx.util.VectorNS;

import fendelor.gui.GuiMaster;
import fendelor.statistic.AStatisticValue;
import fendelor.statistic.IStatisticListener;
import fendelor.statistic.IStatisticProvider;

public class StatisticTable extends DynamicTable implements IStatisticListener, Runnable {
	
	private int mStatisticValueCategory;
	private IStatisticProvider mProvider;
	
	public StatisticTable(IStatisticProvider provider, int statisticvalueCategory, String title) {
		super(title);
		
		mStatisticValueCategory = statisticvalueCategory;
		mProvider = provider;
		
		layout();
		
		mProvider.addListener( this );
	}
	
	/**
	 * Rebuilds from scratch. A stored priority wins; the value's init default is used only when
	 * the item reports DEFAULT_PRIORITY. For example, no stored priority and init default 20 gives
	 * setPriority(20), which also persists 20.
	 */
	public void layout() {
		VectorNS<AStatisticValue> values = mProvider.getStatistcValues(mStatisticValueCategory);

		// remove all Items because we will make them new from values
		removeItems();
		
		for (AStatisticValue cur : values) {
			int p = cur.getInitDefaultPriority();
			StatisticTableItem i = new StatisticTableItem(cur, this);
			if (i.getPriority() == StatisticTableItem.DEFAULT_PRIORITY && p != StatisticTableItem.DEFAULT_PRIORITY)
				i.setPriority(p);
			addItem(i);
		}
	
		// relayout the Items in this DynamicTable
		relayoutTable();
	}

	
	//for async-call in GuiMaster
	public void run() {
		layout();
	}
	
	/**
	 * Calls the DynamicTable layout directly, because layout in this class is overridden to
	 * rebuild the items.
	 */
	public void relayoutTable() {
		super.layout();
	}

	/**
	 * Only reason 1 triggers a rebuild; items react to reason 0 themselves.
	 */
	public void notifyStatisticValueChange(int reason) {
		if (1 == reason) {
			GuiMaster.callSerially( this );
		}
	}

	public String getIconName() {
		return "pager_statistics.svg";

	}
}
