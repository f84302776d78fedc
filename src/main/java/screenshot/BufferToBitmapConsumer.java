/*
 * Copies a pixel buffer into the bitmap it is handed, then clears the buffer so its position and
 * limit are reset for another read.
 */
package screenshot;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.function.Consumer;

public final class BufferToBitmapConsumer implements Consumer {

    public final ByteBuffer buffer;

    public BufferToBitmapConsumer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final void accept(Object bitmap) {
        ((Bitmap)bitmap).copyPixelsFromBuffer(buffer);
        ((Buffer) buffer).clear();
    }
}
