/*
 * Returns a device identifier kept in encrypted files under external storage and reused on later
 * calls. The first call reads three UUIDFileInfo records and takes the stored UUID, the
 * earliest-created one when they disagree. If none is stored, it derives a new name-based UUID
 * from a device key. It then writes the chosen value back to every record that differs. The result
 * is cached in sDeviceUUID, and locking on the class makes concurrent first calls compute it once.
 */
package io.fennemex.oversea.datacoll.util;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import io.fennemex.oversea.security.FennemexCodecUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 生成设备UUID的工具类
 *
 */
public class DeviceUUIDUtil {
    private DeviceUUIDUtil() {
    }

    private static String sDeviceUUID;

    /**
     * One persisted record, stored as the encrypted text "uuid_createdMillis_key" in a file named
     * from its directory. The constructor creates the directory if needed and loads the record
     * only when the file exists; otherwise uuid stays null and createdTime stays 0.
     */
    private static class UUIDFileInfo {
        private static final File SD_ROOT = Environment
                .getExternalStorageDirectory();

        private String dir;
        private String fileName;
        private File file;

        private final String uuid_key;
        private String uuid;
        private long createdTime;

        public UUIDFileInfo(String dir, String key) {
            this.dir = dir;
            this.uuid_key = key;
            File file = new File(SD_ROOT, dir);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            fileName = getFileName(file.getName());
            this.file = new File(file, fileName);
            if (this.file.exists()) {
                //文件存在
                initFromFile();
            }
        }

        private void initFromFile() {
            try {
                String value = IoUtil.readTextStream(new FileInputStream(file), "UTF-8");
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                value = FennemexCodecUtil.decrypt(1, value);
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                // Example: decrypted text "u_123_k" splits into ["u", "123", "k"]. Fewer than
                // three parts leaves the record empty.
                String[] valueArray = value.split("_");
                if (valueArray.length < 3) {
                    return;
                }
                //检查由uuid_key生成的UUID与文件记录的一致，否则可能文件被篡改，不使用
                UUID uuid = UUID.nameUUIDFromBytes(valueArray[2].getBytes("UTF-8"));
                if (uuid.toString().equals(valueArray[0])) {
                    this.uuid = valueArray[0];
                    // If the time fails to parse, the catch below runs after uuid is already set,
                    // leaving createdTime at 0.
                    this.createdTime = Long.valueOf(valueArray[1]);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void saveUUIDToFile() {
            if (TextUtils.isEmpty(uuid)) {
                return;
            }
            // The stored time is the time of this write, so rewriting a record also makes it look
            // newer.
            String targetStr = uuid + "_" + System.currentTimeMillis() + "_" + uuid_key;
            String encrypt = FennemexCodecUtil.encrypt(1, targetStr);
            IoUtil.saveFile(file, encrypt, "UTF-8");
        }

        public String getUuid() {
            return uuid;
        }

        /**
         * Setting a UUID writes it to disk at once; an empty value writes nothing.
         */
        public void setUuid(String uuid) {
            this.uuid = uuid;
            saveUUIDToFile();
        }

        public long getCreatedTime() {
            return createdTime;
        }

        private String getFileName(String appName) {
            // The file name comes from ThreeDESUtil.encrypt, with the directory name as both
            // arguments.
            return ThreeDESUtil.encrypt(appName, appName);
        }
    }

    public static String getDeviceUUID(Context context) {
        if (!TextUtils.isEmpty(sDeviceUUID)) {
            return sDeviceUUID;
        }
        synchronized (DeviceUUIDUtil.class) {
            if (!TextUtils.isEmpty(sDeviceUUID)) {
                return sDeviceUUID;
            }
            String deviceUUID = "";
            String key = getKey(context);

            UUIDFileInfo[] fileInfos = new UUIDFileInfo[3];
            fileInfos[0] = new UUIDFileInfo(new String(new byte[]{}), key);
            fileInfos[1] = new UUIDFileInfo(new String(new byte[]{}), key);
            fileInfos[2] = new UUIDFileInfo(new String(new byte[]{}), key);

            // 从文件中获取
            long lastCreate = 0L;
            String valueFromFile = "";
            // Example: records (A, t=5), (B, t=3), (A, t=9) yield B, because only a strictly
            // smaller time replaces the current pick; empty records are skipped.
            for (int x = 0, len = fileInfos.length; x < len; x++) {
                UUIDFileInfo fileInfo = fileInfos[x];
                String uuid = fileInfo.getUuid();
                if (!TextUtils.isEmpty(uuid)) {
                    if (TextUtils.isEmpty(valueFromFile)) {
                        valueFromFile = uuid;
                        lastCreate = fileInfo.getCreatedTime();
                    } else {
                        if (!uuid.equals(valueFromFile)) {
                            // 文件记录值不同，取创建时间较早的
                            if (lastCreate > fileInfo.getCreatedTime()) {
                                valueFromFile = uuid;
                                lastCreate = fileInfo.getCreatedTime();
                            }
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(valueFromFile)) {
                // 文件中没有存值，本次为第一次断定为新设备，生成UUID
                String uuid;
                try {
                    // nameUUIDFromBytes makes a version-3 UUID from the key, so the same key
                    // always gives the same UUID. With the time-based fallback key, it differs on
                    // each first run.
                    uuid = UUID.nameUUIDFromBytes(key.getBytes("UTF-8"))
                            .toString();
                } catch (UnsupportedEncodingException e) {
                    // With an empty UUID, setUuid writes nothing and an empty value is cached, so
                    // the next call tries again.
                    uuid = "";
                    e.printStackTrace();
                }

                for (int x = 0, len = fileInfos.length; x < len; x++) {
                    UUIDFileInfo fileInfo = fileInfos[x];
                    fileInfo.setUuid(uuid);
                }
                deviceUUID = uuid;
            } else {
                for (int x = 0, len = fileInfos.length; x < len; x++) {
                    UUIDFileInfo fileInfo = fileInfos[x];
                    String uuid = fileInfo.getUuid();
                    // Only records that are missing or hold another value are rewritten, which
                    // also refreshes their stored time.
                    if (!valueFromFile.equals(uuid)) {
                        fileInfo.setUuid(valueFromFile);
                    }
                }

                deviceUUID = valueFromFile;
            }

            sDeviceUUID = deviceUUID;

            return sDeviceUUID;
        }
    }

    private static String getKey(Context context) {
        // The key is chosen in order: ANDROID_ID, then the MAC address from Util, then the current
        // time in milliseconds.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !"".equals(androidId)) {
            return androidId;
        } else {
            // 获取MAC地址
            String value = Util.getMacAddress(context);
            if (!"".equals(value)) {
                return value;
            }

            // 尝试使用系统当前时间作为key
            return String.valueOf(System.currentTimeMillis());
        }
    }
}
