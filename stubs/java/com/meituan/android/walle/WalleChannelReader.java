/*
 * Stand-in for Walle's WalleChannelReader (not served by Maven Central). Walle writes the channel
 * into the APK Signing Block of a signed APK as an ID-value pair (id 0x71777777, value JSON
 * {"channel": ...}); this reads it from the installed APK. Without a signed APK (as under
 * Robolectric) there is no such block and the channel is null.
 */
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // End of central directory record: the last 0x06054b50 within the final 64 KB + 22 bytes
            long cdOffset = -1;
            for (long p = apk.length() - 22; p >= 0 && p >= apk.length() - 22 - 0xffff; p--) {
                if (readLE(apk, p, 4).getInt() == 0x06054b50) {
                    cdOffset = readLE(apk, p + 16, 4).getInt() & 0xffffffffL;
                    break;
                }
            }
            if (cdOffset < 24) return null;
            // The signing block ends right before the central directory: ... size (8) magic (16)
            ByteBuffer footer = readLE(apk, cdOffset - 24, 24);
            long blockSize = footer.getLong();
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, "US-ASCII"))) return null;
            // ID-value pairs: length (8) id (4) value (length - 4)
            for (long p = cdOffset - blockSize; p < cdOffset - 24; ) {
                ByteBuffer pair = readLE(apk, p, 12);
                long length = pair.getLong();
                if (pair.getInt() == CHANNEL_BLOCK_ID) {
                    ByteBuffer value = readLE(apk, p + 12, (int) length - 4);
                    return new JSONObject(new String(value.array(), "UTF-8")).optString("channel", null);
                }
                p += 8 + length;
            }
        } catch (Exception e) {
            // no readable APK
        }
        return null;
    }

    private static ByteBuffer readLE(RandomAccessFile file, long position, int size) throws java.io.IOException {
        byte[] bytes = new byte[size];
        file.seek(position);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
