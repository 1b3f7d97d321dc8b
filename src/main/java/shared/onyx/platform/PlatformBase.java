/*
 * Abstract base for platform-specific behaviour. Subclasses must supply printing, the carrier
 * name, the platform type, call stacks, the language and properties. The base gives defaults that
 * report features as unsupported, or return null, zero, -1 or the input unchanged. getCarrier maps
 * the subclass's raw carrier name to one of three shared Carrier constants on its first call and
 * caches the result in the carrier field. The is* checks each compare getPlatformType with one
 * PlatformType value.
 */
package shared.onyx.platform;

import java.util.Hashtable;

import shared.onyx.util.Log;

public abstract class PlatformBase {

	public abstract void println(String text);

	protected abstract String getCarrierName();

	public static final int MAP_SYMBOLS_SIZE_MODE_MIDDLE = 0;
	public static final int MAP_SYMBOLS_SIZE_MODE_LARGE = 1;
	public static final int MAP_SYMBOLS_SIZE_MODE_VERY_LARGE = 2;

	public static Carrier CarrierTMobileAt = new Carrier("t-mobile-at", "T-Mobile Austria");
	public static Carrier CarrierTelering = new Carrier("telering", "Telering");
	public static Carrier CarrierOther = new Carrier("Other", "Other");

	Carrier carrier;

	/**
	 * Lowercases the name and checks the substrings in order, so a name containing both fragments
	 * yields CarrierTelering. Any other name yields CarrierOther, and so does null, which is also
	 * logged.
	 */
	protected Carrier getCarrierFromName(String name) {
		if (name != null) {
			name = name.toLowerCase();
			if (name.indexOf("telering") != -1)
				return CarrierTelering;
			else if (name.indexOf("t-mobile a") != -1)
				return CarrierTMobileAt;
		} else
			Log.logErrorNoUi("getCarrierFromName, carrierName == null!");
		return CarrierOther;
	}

	public Carrier getCarrier() {
		// Computed once; later calls return the cached carrier. The result is one of the static
		// constants, so setRawName writes the raw name onto that shared instance.
		if (carrier == null) {
			final String rawName = getCarrierName();
			carrier = getCarrierFromName(rawName);
			carrier.setRawName(rawName);
		}
		return carrier;
	}

	/**
	 * Pairs an internal name with a display name; rawName holds the unmapped platform string and
	 * stays null until set.
	 */
	public static class Carrier {
		private String rawName;
		private String name;
		private String displayname;

		public Carrier(String name, String displayname) {
			this.name = name;
			this.displayname = displayname;
		}

		public String getName() {
			return name;
		}

		public String getDisplayName() {
			return displayname;
		}

		public String getRawName() {
			return rawName;
		}

		public void setRawName(String name) {
			this.rawName = name;
		}

		public String toString() {
			return "Carrier: " + getName();
		}

		/**
		 * Adds carrier.name always but carrier.rawname only when a raw name was set, because
		 * Hashtable rejects null values; a null table is ignored.
		 */
		public void getProperties(Hashtable ht) {
			if (ht != null) {
				ht.put("carrier.name", getName());
				if (rawName != null)
					ht.put("carrier.rawname", getRawName());
			}
		}

	}

	public float getRelativPoiIconsOffsetX() {
		return 0.5f;
	}

	public float getRelativPoiIconsOffsetY() {
		return 0.1f;
	}

	/**
	 * Icon scale, 1.0 until setIconScaleFactor is called; protected so subclasses can read it.
	 */
	protected double mIconScaleFactor = 1.0;

	public String correctPath(String url) {
		/*
		 * default: not needed for all platforms
		 */
		return url;
	}

	/**
	 * returns the application directory, null by default
	 */
	public String getAppDirectory() {
		return null;
	}

	/**
	 * returns Id, unique per device or for application
	 */
	public String getDeviceId(String randomIdForGracefulError) {
		return null;
	}

	public abstract PlatformType getPlatformType();

	public boolean isIphone() {
		return getPlatformType() == PlatformType.iPhone;
	}

	public boolean isAndroid() {
		return getPlatformType() == PlatformType.Android;
	}

	public boolean isWeb() {
		return getPlatformType() == PlatformType.Web;
	}

	public boolean isPc() {
		return getPlatformType() == PlatformType.Pc;
	}

	public boolean isToastSupported() {
		return false;
	}

	public void showToast(String info, String msg, boolean verylongDuration) {
	}

	public boolean isVtmSupported() {
		return false;
	}

	public boolean useDisplayOrientation() {
		return true;
	}

	public boolean isNmsSupported() {
		return false;
	}

	public void setIconScaleFactor(double value) {
		mIconScaleFactor = value;
	}

	/**
	 * @return total RAM, 0 by default
	 */
	public int getMemTotal() {
		return 0;
	}

	/**
	 * @return CPU BogoMIPS, 0 by default
	 */
	public float getCpuBogoMips() {
		return 0f;
	}

	/**
	 * @return maximal CPU frequency, 0 by default
	 */
	public int getFrequMax() {
		return 0;
	}

	public boolean hasCpuFeature(String feature) {
		return false;
	}

	/**
	 * This default ignores height. A width of 620 or more, e.g. 640 by 480, gives VERY_LARGE (2),
	 * and 619 gives LARGE (1), so MIDDLE is never returned here.
	 */
	public int getMapSymbolsSize(int width, int height) {
		return (width >= 620) ? MAP_SYMBOLS_SIZE_MODE_VERY_LARGE : MAP_SYMBOLS_SIZE_MODE_LARGE;
	};

	public boolean canUse3d() {
		return false;
	}

	public boolean canUsePressure() {
		return false;
	}

	public abstract String getCallStack(Throwable th);

	public abstract String getCurrentLanguage();

	public long getAnimationTime() {
		return System.currentTimeMillis();
	}

	/**
	 * Returns -1 whatever the input; platforms that do not override either interpolator get this
	 * value.
	 */
	public float getAccelerateDecelerateInterpolator(float input) {
		return -1;
	}

	public float getAccelerationInterpolation(float t) {
		return -1;
	};

	public abstract String getProperty(String key);
}
