package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class MessageSourceTest {

    /** A body that does not decode as its type's message becomes the 64000 error; the end of the stream is null. */
    @Test
    public void malformedBodyGivesTheReadError() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The frame layout is type, length, body. Type 150 with a 3-byte body.
        out.writeInt(150);
        out.writeInt(3);
        // Exactly the announced 3 bytes, so the whole frame is read and only decoding fails.
        out.write(new byte[] {10, 50, 1});
        MessageSource source = new MessageSource(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));

        Message message = source.nextMessage();
        assertEquals(64000, message.type);
        // The error text carries the type of the frame that failed, here 150.
        assertEquals("L\u1ed7i \u0111\u1ecdc d\u1eef li\u1ec7u server (150)", ((ErrorMessage) message.getPayload()).getText());
        // Nothing follows the one frame, so the next read reaches the end of the stream.
        assertNull(source.nextMessage());
    }
}
