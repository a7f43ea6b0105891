/*
 * Drains an InputStream into a String, decoding the collected bytes as UTF-8.
 */
package com.welnoza.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamTools
{
    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String inputStream2String(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // read returns -1 only at end of stream; each chunk is copied by its real length, so a
        // short last read adds no stale bytes from the buffer.
        while ((len = in.read(buffer)) != -1)
        {
            out.write(buffer, 0, len);
        }
        in.close();
        // All bytes are decoded in one go at the end, so a multi-byte character split across two
        // 1024-byte reads still decodes whole.
        return out.toString("UTF-8");
    }
}
