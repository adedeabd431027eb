/*
 * Wraps ThreeDESUtil with a key chosen by mode, and adds an MD5 signature over a list of values
 * salted with that same key.
 */
package io.fennemex.oversea.security;

import io.fennemex.oversea.datacoll.util.ThreeDESUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 数据加解密与签名：mode 1 用于本地文件，mode 2 用于接口数据与日志缓存，两种模式各用一把 3DES 密钥。
 * 出错时返回 null，与 ThreeDESUtil 一致。
 */
public class FennemexCodecUtil {
    private static final String KEY_FILE = "fennemex.datacoll.file.v1";
    private static final String KEY_API = "fennemex.datacoll.api.v2";

    private static String key(int mode) {
        // Only mode 1 selects the file key; every other mode value, not just 2, falls through to
        // the API key.
        return mode == 1 ? KEY_FILE : KEY_API;
    }

    public static String encrypt(int mode, String text) {
        // A null text returns null without calling ThreeDESUtil.
        return text == null ? null : ThreeDESUtil.encrypt(key(mode), text);
    }

    public static String decrypt(int mode, String text) {
        return text == null ? null : ThreeDESUtil.decrypt(key(mode), text);
    }

    /** MD5(各值依次拼接 + 模式密钥)，小写十六进制。 */
    public static String signParam(int mode, String[] values) {
        try {
            StringBuilder sb = new StringBuilder();
            // A null array signs the key alone, and null elements count as empty, so {"a", null}
            // and {"a"} give the same signature.
            if (values != null) {
                for (String value : values) {
                    sb.append(value == null ? "" : value);
                }
            }
            sb.append(key(mode));
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            // The 16 digest bytes give 32 hex characters.
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
