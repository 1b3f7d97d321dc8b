package fendelor.test;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;

/**
 * Robolectric runner that also loads the project's own javax.microedition, javax.bluetooth and
 * javax.messaging classes inside the Android sandbox. Robolectric leaves every "javax." class to the
 * system class loader, where they cannot meet the sandbox's Android classes (e.g.
 * AndroidRecordStoreManager(Context)).
 */
public class AppTestRunner extends RobolectricTestRunner
{
	private static InstrumentationConfiguration mBase;
	private static InstrumentationConfiguration mConfig;

	public AppTestRunner(Class<?> testClass) throws InitializationError
	{
		super(testClass);
	}

	/** The same configuration object for equal ones, so the tests share one sandbox. */
	@Override
	protected synchronized InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method)
	{
		InstrumentationConfiguration base = super.createClassLoaderConfig(method);
		if (mConfig == null || !mBase.equals(base))
		{
			mBase = base;
			mConfig = new Config(base);
		}
		return mConfig;
	}

	private static Object field(InstrumentationConfiguration c, String name)
	{
		try
		{
			Field f = InstrumentationConfiguration.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(c);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static class Config extends InstrumentationConfiguration
	{
		Config(InstrumentationConfiguration b)
		{
			super((Map<String, String>) field(b, "classNameTranslations"), (Collection<MethodRef>) field(b, "interceptedMethods"),
					(Collection<String>) field(b, "instrumentedPackages"), (Collection<String>) field(b, "instrumentedClasses"),
					(Collection<String>) field(b, "classesToNotAcquire"), (Collection<String>) field(b, "packagesToNotAcquire"),
					(Collection<String>) field(b, "classesToNotInstrument"), (Collection<String>) field(b, "packagesToNotInstrument"),
					(String) field(b, "classesToNotInstrumentRegex"));
		}

		/** Apart from the plain runner's equal configuration, so that no plain sandbox is reused. */
		@Override
		public boolean equals(Object o)
		{
			return o instanceof Config && super.equals(o);
		}

		@Override
		public int hashCode()
		{
			return super.hashCode() ^ 1;
		}

		@Override
		public boolean shouldAcquire(String name)
		{
			return (name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos."))
				|| name.startsWith("javax.bluetooth.") || name.startsWith("javax.messaging.") || super.shouldAcquire(name);
		}
	}
}
