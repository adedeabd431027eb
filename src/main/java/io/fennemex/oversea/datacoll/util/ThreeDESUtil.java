/*
 * Encrypts and decrypts strings with Triple DES (the JCE "DESede" algorithm) and carries
 * ciphertext as uppercase hex text. build3DesKey turns the key string into exactly 24 bytes, and
 * the cipher uses the provider's default mode and padding for "DESede". Both public methods return
 * null instead of throwing on any failure.
 */
package io.fennemex.oversea.datacoll.util;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>类描述：3DES加解密工具类</p>
 */
public class ThreeDESUtil {
	// 默认编码方式
	private static final String DEFAULT_CHARSET = "UTF-8";
	// 算法名称
	private static final String ALGORITHM = "DESede";

	/**
	 * 加密
	 */
	public static String encrypt(String keyStr, String text) {
		try {
			SecretKeySpec key = new SecretKeySpec(build3DesKey(keyStr), ALGORITHM);
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// The plaintext is encoded as UTF-8 before encryption.
			byte[] src = text.getBytes(DEFAULT_CHARSET);
			byte[] ret = cipher.doFinal(src);
			return byte2hex(ret);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 解密
	 */
	public static String decrypt(String keyStr, String text) {
		try {
			SecretKeySpec key = new SecretKeySpec(build3DesKey(keyStr), ALGORITHM);
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, key);
			// An odd-length input makes hex2byte throw, and the catch below turns that into a null
			// result.
			byte[] src = hex2byte(text.getBytes(DEFAULT_CHARSET));
			byte[] ret = cipher.doFinal(src);
			return new String(ret);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * 根据字符串生成密钥字节数组
	 *
	 * @throws UnsupportedEncodingException
	 */
	private static byte[] build3DesKey(String keyStr) throws UnsupportedEncodingException {
		// 24 bytes are the three 8-byte DES keys that DESede needs. The UTF-8 bytes of keyStr are
		// copied in: a 10-byte key fills positions 0–9 and leaves 10–23 zero, and a 30-byte key
		// keeps only its first 24 bytes.
		byte[] key = new byte[24];
		byte[] temp = keyStr.getBytes(DEFAULT_CHARSET);
		if (key.length > temp.length) {
			System.arraycopy(temp, 0, key, 0, temp.length);
		} else {
			System.arraycopy(temp, 0, key, 0, key.length);
		}
		return key;
	}

	/**
	 * 将字节数组转成16进制字符串
	 *
	 * @param bytes 要转换的字节数组
	 * @return 输入数组的16进制字符串形式
	 */
	private static String byte2hex(byte[] bytes) {
		String result = "";
		for (int i = 0; i < bytes.length; i++) {
			// & 0xFF keeps the byte unsigned, so (byte) 0xFF gives "ff" rather than "ffffffff".
			// Single digits get a leading zero, so {0x0A, 0xFF} becomes "0AFF".
			String hex = Integer.toHexString(bytes[i] & 0xFF);
			if (hex.length() == 1) {
				result += "0" + hex;
			} else {
				result += hex;
			}
		}
		return result.toUpperCase();
	}

	/**
	 * 将16进制字节码转成二进制字节数组
	 */
	private static byte[] hex2byte(byte[] b) {
		if ((b.length % 2) != 0) {
			throw new IllegalArgumentException("length must be even number");
		}

		byte[] b2 = new byte[b.length / 2];
		for (int n = 0; n < b.length; n += 2) {
			// Each pair of ASCII hex digits is parsed base 16 and narrowed to a byte: "FF" → 255 →
			// (byte) -1.
			String item = new String(b, n, 2);
			b2[n / 2] = (byte) Integer.parseInt(item, 16);
		}
		return b2;

	}
}
