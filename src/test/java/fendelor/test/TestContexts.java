package fendelor.test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.AndroidRecordStoreManager;

import org.robolectric.RuntimeEnvironment;

import onyx.util.LibMain;
import shared.onyx.util.ILibInitContext;

import fendelor.gui.GuiMaster;

/** Library contexts for tests that start no app. */
public class TestContexts
{
	/** Answers every question of the library with false, 2 (a track pen size), "" or null. */
	public static ILibInitContext empty()
	{
		return (ILibInitContext) Proxy.newProxyInstance(TestContexts.class.getClassLoader(), new Class<?>[] { ILibInitContext.class },
				new InvocationHandler()
				{
					public Object invoke(Object p, Method m, Object[] a)
					{
						Class<?> r = m.getReturnType();
						return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(2) : r == String.class ? "" : null;
					}
				});
	}

	/** The library with no app started: the application as context, its record stores, the empty library context and a display. */
	public static void library()
	{
		MIDlet.mContext = RuntimeEnvironment.getApplication();
		new AndroidRecordStoreManager(RuntimeEnvironment.getApplication());
		LibMain.setContext(empty());
		Display.This = null;
		GuiMaster.setDefaultDisplay(Display.getDisplay(null));
	}
}
