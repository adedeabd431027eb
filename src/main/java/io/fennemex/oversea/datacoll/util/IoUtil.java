/*
 * Reads a text stream into a String and writes a String to a file; both methods swallow I/O errors
 * instead of throwing them.
 */
package io.fennemex.oversea.datacoll.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class IoUtil {

    /**
     * Lines are appended without their terminators, so "a\nb" comes back as "ab". Closing the
     * reader also closes is.
     */
    public static String readTextStream(InputStream is, String charset) {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is, charset));
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
        } catch (Exception e) {
            // return whatever has been read so far
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        return text.toString();
    }

    public static void saveFile(File file, String value, String charsetName) {
        OutputStream os = null;
        try {
            // append=false truncates any existing file before writing.
            os = new FileOutputStream(file, false);
            // Errors, including an unknown charsetName, are printed and not rethrown, so callers
            // cannot tell whether the write succeeded.
            os.write(value.getBytes(charsetName));
            os.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
