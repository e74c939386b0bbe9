/*
 * Wraps a stream so that reads return decoded bytes. The encoding name is matched ignoring case:
 * "gzip" or "deflate" picks the matching decompressor, and any other value, null included, only
 * adds buffering.
 */
package kr.co.zalsatix.mxs.util;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class CompressionInputStream extends FilterInputStream
{
    public CompressionInputStream(InputStream in, String contentEncoding)
        throws IOException
    {
        super(in);

        // GZIPInputStream reads the gzip header in its constructor, so data that is not gzip fails
        // here with IOException.
        if ("gzip".equalsIgnoreCase(contentEncoding))
            this.in = new GZIPInputStream(this.in);
        else if ("deflate".equalsIgnoreCase(contentEncoding))
            this.in = new InflaterInputStream(this.in);
        else
            this.in = new BufferedInputStream(this.in);
    }
}
