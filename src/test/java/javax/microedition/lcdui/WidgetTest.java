/*
 * Checks the widget area for a list shown as a widget. setCurrent and idle make the list the
 * current widget, with a visible parent. onBackPressed collapses the area to GONE, showWidget
 * reopens it, and a click on the frame's first control sends BACK_CMD to the list's listener and
 * leaves no widget current or visible.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import onyx.microedition.lcdui.WidgetFrame;
import fendelor.test.AppTestRunner;
import onyx.util.LibMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import shared.onyx.microedition.lcdui.IWidget;
import shared.onyx.util.ILibInitContext;
import shared.onyx.util.IconStyleSet;

/** S4: a list shown as a widget opens the widget area; Back collapses it; the hide arrow removes it. */
@RunWith(AppTestRunner.class)
public class WidgetTest extends UiTestBase
{
	@Before
	public void context()
	{
		// The proxy answers getIconStyleSet with this set, boolean methods with FALSE and every
		// other method with null. A method returning any other primitive would fail, because a
		// proxy returning null for a primitive return type throws NullPointerException.
		final IconStyleSet icons = IconStyleSet.create(56, 44, 32, 32, 48, 1.0);
		LibMain.setContext((ILibInitContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ILibInitContext.class },
				new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a)
					{
						return m.getName().equals("getIconStyleSet") ? icons : m.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				}));
	}

	@Test
	public void backCollapsesTheWidgetsAndTheArrowHidesOne()
	{
		final List<Command> got = new ArrayList<Command>();
		ListLegacy list = new ListLegacy("Waypoints", 0x10 | 0x20 | Choice.IMPLICIT);
		list.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) { got.add(c); }
		});
		Display d = Display.getDisplay(null);
		d.setCurrent(list);
		idle();
		IWidget w = list.getWidget();
		assertTrue(d.isCurrentWidget(w));
		assertTrue(d.hasVisibleWidgets());
		// The widget's parent is the area whose visibility shows whether it is open.
		assertEquals(View.VISIBLE, ((View) ((View) w).getParent()).getVisibility());

		// Back on the activity hides the area: hasVisibleWidgets turns false and the parent
		// becomes GONE.
		mMidlet.onBackPressed();
		assertFalse(d.hasVisibleWidgets());
		assertEquals(View.GONE, ((View) ((View) w).getParent()).getVisibility());

		w.showWidget();
		assertTrue(d.hasVisibleWidgets());
		// The frame's first child is a container, and its first child is the control clicked here.
		View left = ((android.view.ViewGroup) ((WidgetFrame) w).getChildAt(0)).getChildAt(0);
		left.performClick();
		// The click reaches the list's listener as BACK_CMD, after which w is no longer current
		// and nothing is visible.
		assertSame(Displayable.BACK_CMD, got.get(0));
		assertFalse(d.isCurrentWidget(w));
		assertFalse(d.hasVisibleWidgets());
	}
}
