/*
 * Client side of a bound Android service, reached with Messenger messages whose what codes select
 * the action. Code 1 sends a text message, 3 sets the root path, 2 asks for the contact list, and
 * 10 to 13 prepare, play, stop and dispose a recording. Binding starts in the constructor and
 * completes asynchronously through mConnection, which sets mBound; until then every send is
 * skipped. The contact list request is the only round trip: the caller waits on this object for up
 * to three seconds while IncomingHandler stores the reply bundle and notifies.
 */
package platform.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import javax.messaging.TextMessage;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.pim.ContactList;

import shared.onyx.lang.StringTable;
import shared.onyx.services.IMediaRecorderService;
import shared.onyx.services.INmsRootAware;
import shared.onyx.services.INmsService;
import shared.onyx.services.IService;
import shared.onyx.util.ICloseable;

import fendelor.gui.AlertBox;

public class ClientService implements INmsRootAware, ICloseable, INmsService, IMediaRecorderService
{

    /**
     * Written by the connection callbacks and by close; every send method checks it, so calls made
     * before the connection is up do nothing.
     */
    boolean mBound;

    /**
     * A Handler built with no Looper runs on the thread that created it, so loadContactList must
     * not be called from that thread; the reply could not be handled while it waits.
     */
    class IncomingHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Matches the what code sent by loadContactList.
                case 2: // contact list reply
                    mData = msg.getData();
                    {
                        synchronized (mThis)
                        {
                            mThis.notify();
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reply target attached to the contact list request.
     */
    final Messenger mMessenger = new Messenger(new IncomingHandler());

    private ClientService(Context ctx) throws Exception
    {
        mCtx = ctx;
        mThis = this;
        Intent intent = new Intent();
        intent.setClassName("onyx.services", "onyx.services.ServerService");

        try
        {
            // If binding throws, the connection is unbound and binding is tried once more; a
            // second failure propagates out of the constructor.
            mCtx.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
        catch (Throwable e)
        {
            mCtx.unbindService(mConnection);
            mCtx.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * The context argument must be an Android Context, or the cast throws.
     */
    public static ClientService createClientService(Object context) throws Exception
    {
        return new ClientService((Context) context);
    }

    Context mCtx;
    /**
     * Monitor for the wait/notify handshake between loadContactList and IncomingHandler; the
     * constructor sets it to this object.
     */
    IService mThis;

    @Override
    public void close()
    {
        try
        {
            // mConnection is set at field initialization and never reassigned, so this unbinds
            // whenever a context exists; errors such as unbinding twice are printed and ignored.
            if (mCtx != null && mConnection != null)
            {

                // Detach our existing connection.
                mCtx.unbindService(mConnection);
                mBound = false;
            }
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
        }
    }

    Bundle mData;
    Messenger mService = null;

    private ServiceConnection mConnection = new ServiceConnection()
    {
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            mService = new Messenger(service);
            mBound = true;
        }

        public void onServiceDisconnected(ComponentName className)
        {
            mService = null;
            mBound = false;
        }
    };

    @Override
    public boolean isActive()
    {
        return mBound;
    }

    @Override
    public void tryToInstall()
    {
        // On YES, AlertBox.showIntent opens the install page for the service package.
        AlertBox.showYesNo(StringTable.mQuestion, StringTable.mClientServiceQuestion, new CommandListener()
            {
                @Override
                public void commandAction(Command c, Displayable d)
                {
                    if (c == AlertBox.YES)
                    {
                        AlertBox.showIntent("market://details?id=onyx.services");
                    }
                }
            });
    }


    @Override
    public void send(TextMessage message)
    {
        if (mBound)
        {
            // The payload is the TextMessage's own bundle, sent unchanged.
            Message msg = Message.obtain(null, 1, 0, 0);
            try
            {
                msg.setData(message.getData());
                mService.send(msg);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setNmsRoot(String root)
    {
        if (mBound)
        {
            Message msg = Message.obtain(null, 3, 0, 0);
            try
            {
                Bundle data = new Bundle();
                data.putCharSequence("file", root);
                msg.setData(data);
                mService.send(msg);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getNmsRoot()
    {
        //retrieve the nms path
        Context c = MIDlet.getContext();
        // Read from local preferences rather than from the service; returns null when no value is
        // stored.
        SharedPreferences prefs = c.getSharedPreferences("ServicePrefsFile", Context.MODE_PRIVATE);
        return prefs.getString("nmsRoot", null);
    }

    @Override
    public ContactList loadContactList()
    {
        ContactList list = null;
        if (mBound)
        {
            try
            {
                Message msg = Message.obtain(null, 2, 0, 0);
                msg.replyTo = mMessenger;
                // Cleared before sending so a stale reply is not taken for this one; if it is
                // still null after the wait, the method returns null.
                mData = null;
                mService.send(msg);
                synchronized (mThis)
                {
                    // A reply that arrives before wait begins is still picked up, because mData is
                    // checked after the timeout rather than relying on the notify.
                    mThis.wait(3000); // do not block too long
                }
                if (mData != null)
                {
                    list = new ContactList(mData);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public void prepareRecording(String file)
    {
        if (mBound)
        {
            // Code 10 carries the file path; the later play, stop and dispose calls act on it
            // through codes 11, 12 and 13.
            Message msg = Message.obtain(null, 10, 0, 0);
            try
            {
                Bundle data = new Bundle();
                data.putCharSequence("file", file);
                msg.setData(data);
                mService.send(msg);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void play() throws Exception
    {
        // Declared to throw, but send failures are only printed.
        if (mBound)
        {
            Message msg = Message.obtain(null, 11, 0, 0);
            try
            {
                mService.send(msg);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() throws Exception
    {
        if (mBound)
        {
            Message msg = Message.obtain(null, 12, 0, 0);
            try
            {
                mService.send(msg);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dispose()
    {
        if (mBound)
        {
            Message msg = Message.obtain(null, 13, 0, 0);
            try
            {
                mService.send(msg);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getServiceName()
    {
        return "ClientService";
    }
}
