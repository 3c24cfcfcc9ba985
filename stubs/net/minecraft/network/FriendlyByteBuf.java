// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: a growable byte buffer written then read in order.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    public FriendlyByteBuf writeInt(int value) {
        try {
            out.writeInt(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public FriendlyByteBuf writeFloat(float value) {
        return writeInt(Float.floatToIntBits(value));
    }

    public int readInt() {
        try {
            // The bytes are copied at the first read, so later writes cannot be read, unlike in a
            // Netty buffer.
            if (in == null) {
                in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            }
            return in.readInt();
        } catch (IOException e) {
            throw new IndexOutOfBoundsException("Read past the end of the buffer");
        }
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }
}
