package shared.onyx.platform;

/** The platform the code runs on. */
public enum PlatformType {
	iPhone, Android, Web, Pc
}
