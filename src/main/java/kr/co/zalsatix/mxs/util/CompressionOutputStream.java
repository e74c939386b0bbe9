/*
 * Wraps a stream so that writes are gzip- or deflate-compressed according to the encoding name,
 * matched ignoring case; any other value only adds buffering. Callers write through it and then
 * call finish, which emits the compressed trailer but leaves the target stream open.
 */
package kr.co.zalsatix.mxs.util;

import java.io.BufferedOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

public class CompressionOutputStream extends FilterOutputStream
{
    public CompressionOutputStream(OutputStream out, String contentEncoding)
        throws IOException
    {
        super(out);

        if ("gzip".equalsIgnoreCase(contentEncoding))
            this.out = new GZIPOutputStream(this.out);
        else if ("deflate".equalsIgnoreCase(contentEncoding))
            this.out = new DeflaterOutputStream(this.out);
        else
            this.out = new BufferedOutputStream(this.out);
    }
    
    /**
     * Passes the whole array to the wrapped stream in one call, instead of FilterOutputStream's
     * default of writing one byte at a time.
     */
    public void write(byte b[], int off, int len) throws IOException
    {
        out.write(b, off, len);
    }
    
    public void finish() throws IOException
    {
        if (out instanceof GZIPOutputStream)
            ((GZIPOutputStream)out).finish();
        else if (out instanceof DeflaterOutputStream)
            ((DeflaterOutputStream)out).finish();
    }
}
