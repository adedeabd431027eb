/*
 * Decides whether the device's CPU is 64-bit or 32-bit, and whether its ABI is x86. It uses three
 * sources: Android system properties read through reflection, the first line of /proc/cpuinfo, and
 * the ELF class byte of the system libc. getArchType tries these sources in order and returns "64"
 * at the first one that reports 64-bit, otherwise "32". Each method catches its own errors and
 * returns false, null or a default value instead of throwing.
 */
package org.cocos2dx.lua;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;

public class CpuUtils
{
    private static final String TAG = CpuUtils.class.getSimpleName();
    public static final String CPU_ARCHITECTURE_TYPE_32 = "32";
    public static final String CPU_ARCHITECTURE_TYPE_64 = "64";
    private static final String CPU_ARCHITECTURE_KEY_64 = "ro.product.cpu.abilist64";
    private static final String PROC_CPU_INFO_PATH = "/proc/cpuinfo";

    private static final String SYSTEM_LIB_C_PATH = "/system/lib/libc.so";
    private static final String SYSTEM_LIB_C_PATH_64 = "/system/lib64/libc.so";

    /**
     * Offset into the ELF e_ident array where the file-class byte sits; per the ELF format, 1
     * marks a 32-bit object and 2 a 64-bit one.
     */
    private static final int EI_CLASS = 4;
    private static final int ELFCLASS32 = 1;
    private static final int ELFCLASS64 = 2;

    /**
     * Reads the primary ABI property with "arm" as the default, so a missing property or a failed
     * reflective lookup yields false; a value like "x86_64" contains "x86" and gives true.
     */
    public static boolean isCPUx86()
    {
        try
        {
            final String cpu_abi_key = "ro.product.cpu.abi";
            final String cpu_abi_value = "arm";
            String cpu_abi = getSystemProperty(cpu_abi_key, cpu_abi_value);
            return cpu_abi.contains("x86");
        }catch (Throwable e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any exception escaping the three checks is logged and mapped to "32", so callers always get
     * one of the two constants.
     */
    public static String getArchType()
    {
        try {
            // 1. read CPU_ARCHITECTURE_KEY_64: "ro.product.cpu.abilist64"
            String cpu_64_value_string = CpuUtils.getSystemProperty(CpuUtils.CPU_ARCHITECTURE_KEY_64, "");
            // Any non-empty 64-bit ABI list, for example "arm64-v8a", counts as 64-bit; an empty
            // string means the property is unset or could not be read.
            if (cpu_64_value_string.length() > 0) {
                Log.d(TAG, "CPU arch is 64bit");
                return CPU_ARCHITECTURE_TYPE_64;
            }

            // 2. read /proc/cpuinfo , find "arch64"
            if (CpuUtils.isCPUInfo64()) {
                return CPU_ARCHITECTURE_TYPE_64;
            }

            // 3. read libc.so, find elf, then read e_ident.EI_CLASS is ELFCLASS64 ?
            if (CpuUtils.isLibc64()) {
                return CPU_ARCHITECTURE_TYPE_64;
            }

            Log.d(TAG, "return cpu DEFAULT 32bit!");
            return CPU_ARCHITECTURE_TYPE_32;
        } catch (Throwable e) {
            e.printStackTrace();
            return CPU_ARCHITECTURE_TYPE_32;
        }
    }

    /**
     * SystemProperties is reached by reflection because it is not part of the public SDK; its get
     * is static, so the receiver passed to invoke is ignored. On any failure the caller's default
     * is returned unchanged.
     */
    public static String getSystemProperty(String key, String defaultValue)
    {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String)(get.invoke(c, key, defaultValue));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getSystemProperty: "+(key == null?"":key)+" = " + (value== null?"":value));
        return value;
    }

    // return: true: 64bit ,  false: 32bit
    public static boolean isCPUInfo64(){
        InputStream is = null;
        BufferedReader reader = null;
        try {
            File info = new File(PROC_CPU_INFO_PATH);
            if (info.exists()) {
                is = new FileInputStream(info);
                reader = new BufferedReader(new InputStreamReader(is),2048);
                // Only the first line is checked, lowercased with Locale.US so the match does not
                // depend on the device locale; "arch64" appearing on a later line is not detected.
                String line = reader.readLine();
                if (line != null && line.length() > 0 && line.toLowerCase(Locale.US).contains("arch64")) {
                	Log.d(TAG, PROC_CPU_INFO_PATH + " contains is arch64");
                    return true;
                }else{
                    Log.d(TAG, PROC_CPU_INFO_PATH + " is not arch64");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Reader and raw stream are closed in separately guarded blocks, so a failure closing
            // one still lets the other close run.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    // return: true: 64bit ,  false: 32bit
    public static boolean isLibc64(){
        // The 32-bit library path is checked first, then the lib64 path; a class byte of 2 in
        // either returns true, while missing files or short headers fall through to false.
        try {
            byte[] ident = null;
            File systemLib32 = new File(SYSTEM_LIB_C_PATH);
            if (systemLib32.exists()) {
                ident = readELFHeaderIdentArray(systemLib32);
                if (ident != null && ident[EI_CLASS] == ELFCLASS64) {
                    Log.d(TAG, SYSTEM_LIB_C_PATH + " is 64bit");
                    return true;
                }
            }
            File systemLib64 = new File(SYSTEM_LIB_C_PATH_64);
            if (systemLib64.exists()) {
                ident = readELFHeaderIdentArray(systemLib64);
                if (ident != null && ident[EI_CLASS] == ELFCLASS64) {
                    Log.d(TAG, SYSTEM_LIB_C_PATH_64 + " is 64bit");
                    return true;
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    // return byte[]: read the first 16  bytes of e_ident
    private static byte[] readELFHeaderIdentArray(File elfFile){
        FileInputStream fs = null;
        try {
            if (elfFile != null && elfFile.exists()) {
                fs = new FileInputStream(elfFile);
                final int byteLength = 16;//byte
                byte[] buf = new byte[byteLength];
                // A single read may return fewer than 16 bytes, or -1 for an empty file; the
                // header is then rejected and null returned, which callers treat as not 64-bit.
                int readLength = fs.read(buf, 0, buf.length);
                if(readLength == byteLength){
                    return buf;
                }
                Log.e(TAG, "Error: e_indent lenght should be " + byteLength + ", but actual is " + readLength);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
