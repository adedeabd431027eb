/*
 * Exercises DeviceInfo's static device queries and Lua-facing dialogs against a resumed
 * GoogleActivity built for each test. Device state is set through Robolectric shadows: a sticky
 * battery broadcast, the connectivity and Wi-Fi managers, the vibrator and alert dialogs. The
 * dialog test reads only the Lua bridge calls made after TestLua.mark, through TestLua.since.
 * CpuUtils is checked against the same system properties and probes that it reads itself.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Vibrator;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final GoogleActivity activity = Robolectric.buildActivity(GoogleActivity.class).setup().get();

    @Test
    public void batteryLevelFromBroadcast() {
        // Sent sticky with level 42; idling the looper delivers it before the level is read.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        ShadowLooper.idleMainLooper();
        assertEquals(42, DeviceInfo.GetBatteryLevel());
    }

    @Test
    public void networkAndSignalLevels() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, for which IsNetworkAvailable reports 2; with no active
        // network it reports 0.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // android.net.Network has no public constructor, so it is built by reflection with id 7.
        shadowOf(cm).addNetwork(ReflectionHelpers.callConstructor(android.net.Network.class,
                ReflectionHelpers.ClassParameter.from(int.class, 7)), wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        assertEquals(2, DeviceInfo.IsNetworkAvailable());

        WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        // The test expects an RSSI of -75 to come out as level 2.
        shadowOf(info).setRssi(-75);
        shadowOf(wm).setConnectionInfo(info);
        // Polls for up to 40 × 100 ms, about 4 s, so several samples have run.
        for (int i = 0; i < 40 && DeviceInfo.GetSignalLevel() != 2; i++) {
            Thread.sleep(100);   // the Wi-Fi level is sampled every second
        }
        assertEquals(2, DeviceInfo.GetSignalLevel());

        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
        DeviceInfo.SetSignalLevel(3);
        assertEquals(0, DeviceInfo.IsNetworkAvailable());
        assertEquals(3, DeviceInfo.GetSignalLevel());  // the cellular level once Wi-Fi is gone
    }

    @Test
    public void deviceDescriptions() throws Exception {
        assertTrue(DeviceInfo.getPhoneName().contains(","));
        assertEquals(android.os.Build.VERSION.RELEASE + ",35", DeviceInfo.getPhoneVersion());
        assertEquals("en_US", DeviceInfo.getCurrentLanguage());
        // Reads the host's /proc/cpuinfo; the CPU name is the text after the first colon and its
        // spaces, and the limit of 2 keeps any later colons in the name.
        String firstLine = Files.readAllLines(new File("/proc/cpuinfo").toPath()).get(0);
        assertTrue(DeviceInfo.getCpuString().startsWith(firstLine));
        assertEquals(firstLine.split(":\\s+", 2)[1], DeviceInfo.getCpuName());
        // Both sides reduce to a form like [a,b]: spaces are removed from the list's text and
        // quotes from the JSON.
        assertEquals(Arrays.asList(DeviceInfo.getSupportedAbis()).toString().replace(" ", ""),
                new JSONArray(DeviceInfo.getSupportedAbisJsonArrayString()).toString().replace("\"", ""));
        assertTrue(DeviceInfo.getSkPath().endsWith("/Android/data/com.cyneren.heros.en"));
        String code = DeviceInfo.getMachineCode();
        // 36 characters, and the same value on a second call.
        assertEquals(36, code.length());
        assertEquals(code, DeviceInfo.getMachineCode());
    }

    @Test
    public void dialogButtonsCallAndReleaseTheirLuaFunctions() throws Exception {
        int mark = TestLua.mark();
        DeviceInfo.showDialog1("Update", "New version", "OK", 31);
        ShadowLooper.idleMainLooper();
        AlertDialog one = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version", shadowOf(one).getMessage().toString());
        DeviceInfo.showDialog1("Notice", "Server busy", "OK", 34);   // a second dialog over the first
        ShadowLooper.idleMainLooper();
        // Clicking the first dialog calls and releases only 31; handle 34 waits for its own
        // dialog.
        one.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("call 31 ", "release 31"), TestLua.since(mark));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("call 31 ", "release 31", "call 34 ", "release 34"), TestLua.since(mark));

        mark = TestLua.mark();
        DeviceInfo.showDialog2("Quit", "Leave the game?", "Yes", "No", 32, 33);
        ShadowLooper.idleMainLooper();
        AlertDialog two = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button calls the second handle, 33, and releases both handles.
        two.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("call 33 ", "release 32", "release 33"), TestLua.since(mark));
    }

    @Test
    public void vibrateOnlyAfterPrivacyConsent() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // No vibration before privacy consent; with consent, one of 500 ms.
        Cocos2dxHelper.setIsPrivacySuccess(false);
        DeviceInfo.Vibrate();
        assertFalse(shadowOf(vibrator).isVibrating());
        Cocos2dxHelper.setIsPrivacySuccess(true);
        DeviceInfo.Vibrate();
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        // Put back to false so the flag does not carry into other tests.
        Cocos2dxHelper.setIsPrivacySuccess(false);
    }

    @Test
    public void downloadSaveLogAndPrint() throws Exception {
        // An empty URL starts no activity; a URL starts ACTION_VIEW with that URL as its data.
        DeviceInfo.downloadNewVersion("");
        assertNull(shadowOf(activity).getNextStartedActivity());
        DeviceInfo.downloadNewVersion("https://play.example/heros");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.example/heros", view.getDataString());

        DeviceInfo.saveLog("crash at level 3", "game.log");
        File log = new File(activity.getExternalFilesDir(null), "game.log");
        // The file holds exactly the text, with no newline added.
        assertEquals("crash at level 3", new String(Files.readAllBytes(log.toPath())));
        DeviceInfo.printLog(null);
    }

    @Test
    public void cpuArchitecture() {
        // "arm" is the default when the property is unset; isCPUx86 follows whether the ABI
        // contains "x86".
        String abi = CpuUtils.getSystemProperty("ro.product.cpu.abi", "arm");
        assertEquals(abi.contains("x86"), CpuUtils.isCPUx86());
        String arch = CpuUtils.getArchType();
        // Counted as 64-bit if the 64-bit ABI list is non-empty or either probe says so.
        boolean is64 = !CpuUtils.getSystemProperty("ro.product.cpu.abilist64", "").isEmpty()
                || CpuUtils.isCPUInfo64() || CpuUtils.isLibc64();
        assertEquals(is64 ? CpuUtils.CPU_ARCHITECTURE_TYPE_64 : CpuUtils.CPU_ARCHITECTURE_TYPE_32, arch);
    }
}
