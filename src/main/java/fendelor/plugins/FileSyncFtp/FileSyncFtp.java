/*
 * Adds a start-menu entry that opens a form, starts an FTP server on port 1521 over the
 * application's "app" directory, and shows the ftp URL a client should connect to. init must run
 * before the entry is chosen, because the menu callback reaches the dialog through the static
 * mThis and mApp, which uninit clears again. The dialog starts the server in showView. Server
 * callbacks arrive off the UI thread, so they queue their ticker, URL and alert updates with
 * GuiMaster.callSerially. hideView stops the server and is reached from the Back command or from
 * either button of the no-network alert.
 */
package fendelor.plugins.FileSyncFtp;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

import onyx.platform.Platform;

import shared.onyx.ftp.server.FtpConfig;
import shared.onyx.ftp.server.FtpServer;
import shared.onyx.lang.StringTable;
import shared.onyx.mainmenu.IMenuCallback;
import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;

import fendelor.apps.common.IApplication;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;

public class FileSyncFtp
{
    /**
     * Static so the anonymous menu callback and the nested dialog can reach the application; both
     * fields are null again after uninit.
     */
    static IApplication mApp;
    static FileSyncFtp mThis;
    public boolean mBusy;


    private FileSyncFtp() {
    }

    public static String getPluginName() {
        return "FileSyncFtp";
    }

    public static void init(IApplication app)
        throws Exception
    {
        mApp = app;
        mThis = new FileSyncFtp();

            // Picks the platform-specific help text that becomes the menu item's description.
            String s = Platform.Instance.isIphone()
                    ? StringTable.mHelpFTPConnectDetailApple 
                    : StringTable.mHelpFTPConnectDetailAndroid;

            app.getMenuManager().getStartMenu().addItem(new MenuItemDef(StringTable.mHelpFTPConnect, "load.svg", new IMenuCallback()
            {
                @Override
                public void onMenuItemSelected(Object context)
                {
                    mThis.showFileSyncFtpDialog();
                }
            }).setDescription(s));

    }

    public static void uninit(IApplication app)
    {
        mApp = null;
        mThis = null;
    }

    /**
     * Exceptions from building or showing the dialog are printed and not passed on to the menu
     * callback.
     */
    private void showFileSyncFtpDialog()
    {
        try{
            FileSyncFtpDialog dlg= new FileSyncFtpDialog();
            dlg.showView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static class FileSyncFtpDialog extends FormLegacy implements CommandListener
    {
        private static final Command CMD_BACK = GuiMaster.BACK_CMD;

        private FtpServer mFtpServer;
        private StringItem mInfoText;
        private TextField mFtpUrl;
        /**
         * Set by hideView and read by the server-socket callback, so the no-network alert is not
         * raised after the dialog has already been closed.
         */
        private boolean mWasRemoved;
        /**
         * Lets the alert's nested listener call hideView on the dialog, since inside that listener
         * this means the listener itself.
         */
        private FileSyncFtpDialog mSelf =this;

        public FileSyncFtpDialog()
            throws Exception
        {
            super(StringTable.mHelpFTPConnect);
            setTicker(null);
            this.addCommand(FileSyncFtpDialog.CMD_BACK);
            this.setCommandListener(this);
        }

        public void showView()
        {

            mInfoText = new StringItem(null, StringTable.mHelpFTPConnectDetail);
            this.append(mInfoText);

            // Shows "-" until onServerSocketCreated writes the real address; if starting the
            // server fails, the placeholder stays.
            mFtpUrl = new TextField(null, "-", 100, TextField.ANY);
            this.append(mFtpUrl);

            this.append(new Spacer(10, 10));

            this.append(StringTable.mHelpFTPConnectHint);

            // The form is made current before the server starts, so the ticker set in startFtp is
            // visible while the socket is being opened.
            GuiMaster.getDefaultDisplay().setCurrent(this);

            try {
                startFtp();
            } catch (Exception e) {
                Log.logError("Start FTP-Server fehlgeschlagen!", e);
            }

            GuiMaster.This.enableBackLight();
        }

        /**
         * Restores the backlight and the layer canvas first, then stops the server; it may run
         * from the Back command or from either alert command.
         */
        public void hideView()
        {
            this.setTicker(null);
            mWasRemoved = true;

            GuiMaster.This.backLightDefault();

            GuiMaster.getDefaultDisplay().setCurrent(GuiMaster.getInstance().mLayerCanvas);

            stopFtp();
        }

        private void startFtp()
                throws Exception
        {
            // The ticker stays up until the socket-created callback clears it.
            this.setTicker(new Ticker(StringTable.mHelpFTPStartServer));

            mFtpServer = new FtpServer() 
            {
                // Matching is by substring, so any requested name that contains navlog.txt,
                // including one with a path in front, closes the log before the transfer.
                public void onBeforeRetr(final String filename)
                {
                    // wenn die navlog.txt weitergeschickt wird,
                    // dann muss das Logfile geschlossen werden
                    if (filename.indexOf("navlog.txt") >= 0) {
                        System.out.println("closing logfile!");
                        Log.close();
                    }
                }

                // Called on the server's thread, so the log call is queued to the UI thread.
                public void onListenerError(final Exception exception)
                {
                    GuiMaster.callSerially(new Runnable(){
                        public void run()
                        {
                            Log.logError("FTP-Server gestoppt!", exception);
                        }
                    });
                }

                public void onServerSocketCreated()
                {
                    try{
                        final String ip= this.getLocalAddress();
                        GuiMaster.callSerially(new Runnable(){
                            public void run()
                            {
                                // The queued runnable waits about one second before it clears the
                                // ticker and fills in the URL.
                                try{Thread.sleep(1000);}catch(Exception ex){};
                               FileSyncFtpDialog.this.setTicker(null);
                               if (mFtpUrl != null) {
                                   mFtpUrl.setString("ftp://"+ip+":1521");
                               }
                               if ((ip==null || ip.equals("127.0.0.1")) && !mWasRemoved) {
                                   AlertBox.showXxx(StringTable.mHelpFTPNoNetwork, StringTable.mHelpFTPNoNetworkDetail, new Command[]{AlertBox.HELP, AlertBox.CANCEL}, new CommandListener(){
                                       public void commandAction(Command c, Displayable d)
                                       {
                                            // HELP closes the dialog, which stops the server, and
                                            // then asks the midlet to open a help page; any other
                                            // command only closes the dialog.
                                            if (c == AlertBox.HELP){
                                                try{
                                                    mSelf.hideView();
                                                    mApp.getMidlet().platformRequest("http://vendor.example/mobile_connectwithnetwork.html");
                                                }catch(Exception ex){
                                                    Log.logError("Fehler beim \u00d6ffnen der Hilfe!", ex);
                                                }
                                            }
                                            else{
                                                mSelf.hideView();
                                            }
                                       }
                                   });
                               }
                            }
                        });
                    }catch(final Exception ex){
                        GuiMaster.callSerially(new Runnable(){
                            public void run()
                            {
                                Log.logError("Finden der ServerIP!", ex);
                            }
                        });
                    }

                }
            };

            // The port here must match the one written into the URL field; the root directory is
            // the application's "app" directory; info and debug logging are enabled.
            FtpConfig config = new FtpConfig(1521, mApp.getDirectory("app"), "");
            config.mLogInfo= true;
            config.mLogDebug= true;
            mFtpServer.startAsync(config);
        }

        private void stopFtp()
        {
            mFtpServer.stop();
        }

        private String getPluginDir()
                throws Exception
        {
            return StringHelper.ensureSlashAtTheEnd(mApp.getDirectory("app")) + FileSyncFtp.getPluginName();
        }

        /**
         * Only Back is handled; an exception while hiding the dialog is logged instead of being
         * thrown.
         */
        public void commandAction(Command c, Displayable d)
        {
            try{
                if (c==CMD_BACK){
                    this.hideView();
                }
            }catch(Exception ex){
                Log.logError("Stoppen fehgeschlagen!", ex);
            }
        }

    }
}
