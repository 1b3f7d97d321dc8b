/*
 * Android implementation of the shared platform layer, answering capability, device-info, UI and
 * timing queries for the shared code. Hardware facts (BogoMIPS, maximum CPU frequency, total
 * memory, CPU features) come from running cat on /proc and /sys files in a subprocess and parsing
 * the text; any read or parse failure yields 0 or false instead of an exception. Display-dependent
 * answers and toasts go through the shared Display.This object, and system services are reached
 * through the MIDlet context. The language answer is computed once and cached.
 */
package onyx.platform;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.bluetooth.LocalDevice;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import onyx.resource.ResourceHelper;

import shared.onyx.platform.PlatformBase;
import shared.onyx.platform.PlatformType;
import shared.onyx.util.IconStyleSet;

public class Platform extends PlatformBase
{

    /**
     * Single shared instance, created when the class loads.
     */
    public static Platform Instance = new Platform();

    /**
     * Cached result of getCurrentLanguage; null until its first call.
     */
    private String mLanguage;
    /**
     * Shared by getAccelerationInterpolation so no interpolator is allocated per call.
     */
    public DecelerateInterpolator mDeInt = new DecelerateInterpolator();

    public static final int MAP_SYMBOLS_SIZE_MODE_MIDDLE = 0;
    public static final int MAP_SYMBOLS_SIZE_MODE_LARGE = 1;
    public static final int MAP_SYMBOLS_SIZE_MODE_VERY_LARGE = 2;

    public static final int GPS_ACCURACY_THRESHOLD_QUALITY_LEVEL_1 = 1500;
    public static final int GPS_ACCURACY_THRESHOLD_QUALITY_LEVEL_2 = 300;
    public static final int GPS_ACCURACY_THRESHOLD_QUALITY_LEVEL_3 = 150;
    public static final int GPS_ACCURACY_THRESHOLD_QUALITY_LEVEL_4 = 50;

    public IconStyleSet getIconStyleSet()
    {
        int icon_size = ResourceHelper.getIconSize();
        // Integer division drops the remainder: icon_size 48 gives unit 4 and sizes 56, 44, 32, 32
        // and 48, while icon_size 45 gives unit 4 as well.
        int icon_size_unit = icon_size / 10;
        return IconStyleSet.create(
            14 * icon_size_unit,
            11 * icon_size_unit,
            8 * icon_size_unit,
            8 * icon_size_unit,
            icon_size,
            mIconScaleFactor);
    }


    @Override
    public int getMapSymbolsSize(int display_width, int display_height)
    {
        // Size classes 1 to 5 map directly. Any other value falls back to the pixel size, e.g.
        // 320x480 gives LARGE but 240x320 gives MIDDLE because both limits are strict.
        switch (Display.This.mDisplaySize)
        {
            case 1:
            case 2:
                return MAP_SYMBOLS_SIZE_MODE_MIDDLE;

            case 3:
                return MAP_SYMBOLS_SIZE_MODE_LARGE;

            case 4:
            case 5:
                return MAP_SYMBOLS_SIZE_MODE_VERY_LARGE;

            default:
            {
                if (display_height > 320 && display_width > 240)
                {
                    return MAP_SYMBOLS_SIZE_MODE_LARGE;
                }

                return MAP_SYMBOLS_SIZE_MODE_MIDDLE;
            }
        }
    }

    @Override
    public PlatformType getPlatformType()
    {
        return PlatformType.Android;
    }

    @Override
    public void println(String str)
    {
        try
        {
            // Falls back to standard output if Log.i throws, so logging never propagates an
            // exception.
            Log.i("WHIN", str);
        }
        catch (Exception e)
        {
            System.out.println(str);
        }
    }


    @Override
    public boolean isToastSupported()
    {
        return true;
    }


    @Override
    public boolean isVtmSupported()
    {
        ActivityManager am = (ActivityManager)MIDlet.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo cinfo = am.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 means OpenGL ES
        // 2.0.
        boolean opengl20_is_supported = cinfo.reqGlEsVersion >= 0x20000;

        // Devices below Gingerbread are reported as unsupported whatever their GL version.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD)
        {
            opengl20_is_supported = false;
        }

        return opengl20_is_supported;
    }

    @Override
    public boolean useDisplayOrientation()
    {
        return (Display.This.mDisplaySize > 1);
    }


    @Override
    public boolean isNmsSupported()
    {
        return true;
    }

    public boolean isShowInfoOkSupported()
    {
        return true;
    }

    @Override
    public void showToast(String info, String msg, boolean verylongDuration)
    {
        // Joins info and msg with a newline; with only one of them non-null, that one is used
        // alone.
        String full_info = info;
        if (null != msg)
        {
            if (null != full_info)
            {
                full_info += "\n";
                full_info += msg;
            }
            else
            {
                full_info = msg;
            }
        }

        // One toast is kept in Display.This.mToast and reused, so each call replaces its text
        // instead of creating another toast.
        if (null != Display.This.mToast)
        {
            Display.This.mToast.setText(full_info);
            Display.This.mToast.setDuration(Toast.LENGTH_LONG);
        }
        else
        {
            Display.This.mToast = Toast.makeText(MIDlet.mContext, full_info, Toast.LENGTH_LONG);

            View toastView = Display.This.mToast.getView();
            View v = toastView != null ? toastView.findViewById(android.R.id.message) : null;
            // The 20dip text size is set only when the toast is first created. Reused toasts keep
            // it. Text toasts of newer targets have no view, and keep the system size.
            if (v instanceof TextView)
            {
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
            }
        }

        if (verylongDuration)
        {
            // re-show the toast every 2 seconds for 8 seconds
            new CountDownTimer(8000, 2000)
            {

                @Override
                public void onTick(long millisUntilFinished)
                {
                    Display.This.mToast.show();
                }

                @Override
                public void onFinish()
                {
                }
            }.start();
        }
        else
        {
            Display.This.mToast.show();
        }
    }

    @Override
    public String getCallStack(Throwable throwable)
    {
        String          stack;

        // A null throwable yields a fixed marker string instead of an exception.
        if (null == throwable)
        {
            stack = "throwable==null";
        }
        else
        {
            try
            {
                StringWriter    stringWriter = new StringWriter();
                PrintWriter     printWriter = new PrintWriter(stringWriter);

                printWriter.println("StackTrace:");
                throwable.printStackTrace(printWriter);
                stack = stringWriter.toString();
            }
            catch (Exception e)
            {
                // If printing the trace fails, only the throwable's message is returned.
                stack = "\nno stack: " + throwable.getMessage();
            }
        }

        return stack;
    }

    @Override
    public String getProperty(String key)
    {
        String          value;

        // Only this key is answered from the application's "Platform" property; every other key
        // goes to System.getProperty and may be null.
        if ("microedition.platform".equals(key))
        {
            MIDlet          midlet;

            midlet = (MIDlet)MIDlet.getContext();
            value = (null != midlet)
                ? midlet.getAppProperty("Platform")
                : null;
        }
        else
        {
            value = System.getProperty(key);
        }

        return value;
    }

    @Override
    public String getCurrentLanguage()
    {
        // Example: a German locale reports "deu" and gives "DE"; a French locale ("fra") has no
        // entry and gives "EN".
        if (mLanguage == null)
        {
            // map ISO3 language codes to the supported languages, default is EN
            String ret = "EN";
            final String lang_map[] =
                {
                    "deu", "DE",
                    "eng", "EN",
                    "ita", "IT",
                    "spa", "ES",
                    "kor", "KO",
                };
            String lang_code = Locale.getDefault().getISO3Language();
            // The table holds ISO3 code and result pairs, so the index steps by two.
            for (int i = 0; i < lang_map.length; i += 2)
            {
                if (lang_code.equals(lang_map[i]))
                {
                    ret = lang_map[i + 1];
                    break;
                }
            }

            mLanguage = ret;
            return ret;
        }
        else
        {
            return mLanguage;
        }
    }

    @Override
    protected String getCarrierName()
    {
        String carrier;
        if (null != MIDlet.getContext())
        {
            TelephonyManager tm = (TelephonyManager) MIDlet.getContext().getSystemService(Context.TELEPHONY_SERVICE);

            // Combines the operator's display name with its numeric MCC+MNC code, separated by
            // "/".
            carrier = tm.getNetworkOperatorName() + "/" + tm.getNetworkOperator();
            shared.onyx.util.Log.println("Carrier: " + carrier);
        }
        else
        {
            carrier = null;
            shared.onyx.util.Log.logErrorNoUi("getCarrierName, context == null!");
        }

        return carrier;
    }

    @Override
    public float getCpuBogoMips()
    {
        int idxMips, idxEnd;

        String info = ReadCPUinfo();
        if (info.length() <= 0)
        {
            return 0.0f;
        }

        // Needs the exact "BogoMIPS", tab, colon spelling; only the first match is used.
        idxMips = info.indexOf("BogoMIPS\t:");
        if (-1 == idxMips)
        {
            return 0.0f;
        }

        // The marker is 10 characters, so the substring starts right after the colon. "BogoMIPS\t:
        // 38.40\n" leaves " 38.40", which parseFloat accepts despite the leading space, giving
        // 38.4.
        String str_mips_line = info.substring(idxMips + 10);
        if (0 == str_mips_line.length())
        {
            return 0.0f;
        }

        idxEnd = str_mips_line.indexOf("\n");
        // Without a terminating newline the value counts as unreadable and 0 is returned.
        if (-1 == idxEnd)
        {
            return 0.0f;
        }

        String str_mips = str_mips_line.substring(0, idxEnd);
        try
        {
            return Float.parseFloat(str_mips);
        }
        catch (NumberFormatException ne)
        {
            return 0.0f;
        }
    }

    @Override
    public int getFrequMax()
    {
        String info = ReadFREQUinfo();
        // The file holds one number in kHz; trim removes the trailing newline before parsing.
        info = info.trim();

        if (info.length() <= 0)
        {
            return 0;
        }

        try
        {
            return Integer.parseInt(info);
        }
        catch (NumberFormatException ne)
        {
            return 0;
        }
    }

    @Override
    public int getMemTotal()
    {
        int idxMem, idxKB;

        String info = ReadMEMinfo();
        if (info.length() <= 0)
        {
            return 0;
        }

        // MemTotal is the first line of /proc/meminfo, so the first " kB" closes its value. The
        // +10 skips the 9-character label and one space, e.g. "MemTotal:        1882148 kB" gives
        // 1882148 (kB) after trim.
        idxMem = info.indexOf("MemTotal:");
        idxKB = info.indexOf(" kB");

        if ((-1 == idxMem) || (-1 == idxKB))
        {
            return 0;
        }

        String str_mem = info.substring(idxMem + 10, idxKB);
        try
        {
            return Integer.parseInt(str_mem.trim());
        }
        catch (NumberFormatException ne)
        {
            return 0;
        }
    }

    @Override
    public boolean hasCpuFeature(String feature)
    {
        int idxProcessor, idxFeatures, idxCPU;

        String info = ReadCPUinfo();

        // Each marker is found by its first occurrence, and the text is split into sections on
        // that basis.
        idxProcessor = info.indexOf("Processor");
        idxFeatures = info.indexOf("Features");
        idxCPU = info.indexOf("CPU");

        if ((-1 == idxProcessor) || (-1 == idxFeatures) || (-1 == idxCPU))
        {
            return false;
        }

        // The text between "Processor" and "Features" must mention ARM; other CPUs always report
        // false.
        if (-1 == info.substring(idxProcessor + 9, idxFeatures).indexOf("ARM"))
        {
            return false;
        }

        // The +8 skips the word "Features"; everything up to the first "CPU" is the feature list.
        String str_features = info.substring(idxFeatures + 8, idxCPU);

        if (0 == str_features.length())
        {
            return false;
        }

        // Tokens are whitespace-separated and compared exactly, so "vfp" matches "vfp" but not
        // "vfpv3". The ":" token never matches a real feature name.
        StringTokenizer st = new StringTokenizer(str_features);
        while (st.hasMoreTokens())
        {
            if (st.nextToken().equals(feature))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs the command and reads its whole standard output in 4 KB chunks, each decoded with the
     * default charset. The finally blocks close all three streams and destroy the process even
     * when reading fails; errors from starting the process reach the caller.
     */
    private static String ReadADBShellCatInternal(String[] args) throws Exception
    {
        String result = "";
        ProcessBuilder cmd;

        cmd = new ProcessBuilder(args);
        Process process = cmd.start();

        InputStream in = process.getInputStream();
        byte[] re = new byte[1024 * 4];
        int count;

        try
        {
            while ((count = in.read(re)) != -1)
            {
                result = result + new String(re, 0, count);
            }
        }
        finally
        {
            try
            {
                in.close();
                process.getErrorStream().close();
                process.getOutputStream().close();
            }
            finally
            {
                process.destroy();
            }
        }

        return result;
    }

    /**
     * Tries the absolute cat path first. Empty output or an exception triggers one retry with
     * plain "cat" found on the search path. If both fail the result is "", which the parsers above
     * treat as missing data.
     */
    private static String ReadADBShellCat(String arg)
    {
        String result = "";

        try
        {
            String[] args = { "/system/bin/cat", arg };

            result = ReadADBShellCatInternal(args);

            if (result.length() == 0)
            {
                String[] args2 = { "cat", arg };
                result = ReadADBShellCatInternal(args2);
            }
        }
        catch (Exception e)
        {
            String[] args2 = { "cat", arg };

            try
            {
                result = ReadADBShellCatInternal(args2);
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
            }
        }

        return result;
    }

    private static String ReadCPUinfo()
    {
        return ReadADBShellCat("/proc/cpuinfo");
    }

    private static String ReadMEMinfo()
    {
        return ReadADBShellCat("/proc/meminfo");
    }

    private static String ReadFREQUinfo()
    {
        return ReadADBShellCat("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    @Override
    public boolean canUse3d()
    {
        // If reading the SDK level throws, ver stays 0 and 3D is reported unusable.
        Integer ver = 0;

        try
        {
            ver = Build.VERSION.SDK_INT;
        }
        catch (Exception e)
        {
        }

        // API levels 8 to 13 need the vfp CPU feature; 14 and up always qualify; anything below 8
        // never does.
        if (ver >= android.os.Build.VERSION_CODES.FROYO &&
            ver < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH
           )
        {
            if (hasCpuFeature("vfp"))
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        if (ver >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            return true;
        }

        return false;
    }

    @Override
    public boolean canUsePressure()
    {
        SensorManager sensorManager = (SensorManager)MIDlet.getContext().getSystemService(Context.SENSOR_SERVICE);
        if (null != sensorManager)
        {
            // Only the presence of a default pressure sensor is checked; the sensor is not opened.
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            if (null != sensor)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        return false;
    }

    public String getBluetoothId() throws Exception
    {
        // Any failure to get the local device or its address propagates to the caller.
        return LocalDevice.getLocalDevice().getBluetoothAddress();
    }

    @Override
    public long getAnimationTime()
    {
        // Uses the same clock as the Android view animation system.
        return AnimationUtils.currentAnimationTimeMillis();
    }

    @Override
    public float getAccelerateDecelerateInterpolator(float input)
    {
        // Ease-out curve 1-(1-x)^2: 0 maps to 0, 0.5 to 0.75 and 1 to 1.
        return 1.0f - (1.0f - input) * (1.0f - input);
    }

    @Override
    public float getAccelerationInterpolation(float t)
    {
        // A DecelerateInterpolator with the default factor of 1 computes the same 1-(1-t)^2 curve
        // as the method above.
        return mDeInt.getInterpolation(t);
    }
}
