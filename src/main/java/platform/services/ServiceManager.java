/*
 * Serves the platform services from one shared instance, reached through me(). The mail,
 * navigation, sound and screen services are created with the instance. The camera, audio-listener,
 * whistle-detection and heart-rate services are created on first request under the instance lock.
 * createPlatformServices replaces the companion-app client, which backs both the message and the
 * media-recorder services, and drops the camera and whistle services so they are rebuilt on the
 * next request.
 */
package platform.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.microedition.midlet.MIDlet;

import shared.onyx.services.IAudioListenerService;
import shared.onyx.services.ICameraService;
import shared.onyx.services.IHeartRateService;
import shared.onyx.services.IMailService;
import shared.onyx.services.IMediaRecorderService;
import shared.onyx.services.INaviService;
import shared.onyx.services.INmsService;
import shared.onyx.services.IRoutingService;
import shared.onyx.services.IScreenOnOffService;
import shared.onyx.services.ISoundService;
import shared.onyx.services.IUserInfoService;
import shared.onyx.services.IWhistleDetectionService;
import shared.onyx.services.ServiceManagerDefault;
import shared.onyx.services.UserInfo;
import shared.onyx.util.Log;
import shared.onyx.util.VectorNS;

/**
 * The services of the Android platform: mail, navigation and camera through other apps' intents,
 * sound, microphone, screen lock, accounts, and the companion app (messages, contacts, audio)
 * through ClientService. Heart-rate services are the classes the system property
 * "heartrate.services" names (comma separated); none by default.
 */
public class ServiceManager extends ServiceManagerDefault
{
	/**
	 * Created when the class loads, so me() never returns null.
	 */
	private static final ServiceManager mMe = new ServiceManager();

	private final IMailService mMailService = new MailServiceIntent();
	private final INaviService mNaviService = new NaviServiceIntent();
	private final ISoundService mSoundService = new SoundService();
	private final IScreenOnOffService mScreenOnOffService = new ScreenOnOffService();
	private ICameraService mCameraService;
	private AudioListenerService mAudioListenerService;
	private IWhistleDetectionService mWhistleDetectionService;
	private ClientService mClientService;
	private IHeartRateService[] mHeartRateServices;

	public static ServiceManager me()
	{
		return mMe;
	}

	/** Connects the companion app; called on every start of the activity. */
	public synchronized void createPlatformServices(MIDlet midlet, Object context) throws Exception
	{
		// The old client is closed before the new one is made, so the earlier connection does not
		// stay open.
		if (mClientService != null)
			mClientService.close();
		mClientService = null;
		mCameraService = null;
		// a new start registers the whistle setting and command again
		mWhistleDetectionService = null;
		mClientService = ClientService.createClientService(context);
	}

	public IRoutingService getRoutingService()
	{
		// This platform offers no routing service; callers get null.
		return null;
	}

	public IMailService getMailService()
	{
		return mMailService;
	}

	/** Only when an app shows geo: places. */
	public INaviService getNaviService()
	{
		Context ctx = MIDlet.getContext();
		if (ctx == null)
			return null;
		// The probe is resolved on every call, so installing or removing a maps app takes effect
		// without a restart.
		Intent probe = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=0,0"));
		return probe.resolveActivity(ctx.getPackageManager()) != null ? mNaviService : null;
	}

	public ISoundService getSoundService()
	{
		return mSoundService;
	}

	public synchronized ICameraService getCameraService()
	{
		// Without a context this returns null, and creation is tried again on the next call.
		if (mCameraService == null && MIDlet.getContext() != null)
			mCameraService = new CameraServiceIntent();
		return mCameraService;
	}

	public synchronized IAudioListenerService getAudioListenerService()
	{
		if (mAudioListenerService == null)
		{
			mAudioListenerService = new AudioListenerService();
			// It is created and registered with the base class's disposable components only once,
			// and it survives createPlatformServices.
			addDisposableComponent(mAudioListenerService);
		}
		return mAudioListenerService;
	}

	public IScreenOnOffService getScreenOnOffService()
	{
		return mScreenOnOffService;
	}

	public synchronized IWhistleDetectionService getWhistleDetectionService()
	{
		if (mWhistleDetectionService == null)
		{
			try
			{
				// If construction fails, the error is logged, null is returned, and the next call
				// tries again.
				mWhistleDetectionService = new WhistleDetectionService();
			}
			catch (Exception e)
			{
				Log.logErrorNoUi("WhistleDetectionService", e);
			}
		}
		return mWhistleDetectionService;
	}

	public synchronized IHeartRateService[] getHeartRateServices()
	{
		if (mHeartRateServices == null)
		{
			VectorNS<IHeartRateService> v = new VectorNS<IHeartRateService>();
			String names = System.getProperty("heartrate.services", "");
			// For example, "a.X, b.Y" gives the classes a.X and b.Y after trimming. The default ""
			// splits into one empty entry, which the length check skips. A class that fails to
			// load, instantiate or cast is logged and left out.
			for (String n : names.split(","))
			{
				try
				{
					if (n.trim().length() > 0)
						v.addElement((IHeartRateService) Class.forName(n.trim()).newInstance());
				}
				catch (Exception e)
				{
					Log.logErrorNoUi("heart-rate service " + n, e);
				}
			}
			// The list is cached even when it is empty, so the property is read only once.
			mHeartRateServices = v.toArray(new IHeartRateService[v.size()]);
		}
		return mHeartRateServices;
	}

	/** The selected heart-rate service, else the first there is. */
	public IHeartRateService getActiveHeartRateService()
	{
		IHeartRateService[] all = getHeartRateServices();
		IHeartRateService s = null;
		try
		{
			// A failure to restore the selection is ignored and falls back to the first service.
			// The result is null when there are none.
			s = restoreSelectedHeartRateService();
		}
		catch (Exception e)
		{
		}
		return s != null ? s : all.length > 0 ? all[0] : null;
	}

	public INmsService getNmsService()
	{
		// Both this and the media-recorder service return the client made by
		// createPlatformServices, and both are null before it runs.
		return mClientService;
	}

	public IMediaRecorderService getMediaRecorderService()
	{
		return mClientService;
	}

	/** The device's accounts; each token is "urn:account:&lt;type&gt;:&lt;name&gt;". */
	public IUserInfoService getUserInfoService()
	{
		// Each call returns a new object. The accounts are read again on every getUserInfos; for
		// example, type "x" and name "y" give the token "urn:account:x:y".
		return new IUserInfoService()
		{
			public VectorNS<UserInfo> getUserInfos() throws Exception
			{
				VectorNS<UserInfo> ret = new VectorNS<UserInfo>();
				for (Account a : AccountManager.get(MIDlet.getContext()).getAccounts())
					ret.addElement(new UserInfo(a.name, "urn:account:" + a.type + ":" + a.name));
				return ret;
			}
		};
	}
}
