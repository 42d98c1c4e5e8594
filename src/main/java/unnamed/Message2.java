/*
 * A message that carries a code with either one data object or a parameter array, plus static
 * helpers for slicing images out of a byte array and reading resources.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class Message2 {
	private Object[] params;
	private Object data;
	private int code;

	public final Object[] getParams() {
		return params;
	}

	public final int getCode() {
		return code;
	}
	
	public Message2(int code) {
		this.code = code;

	}
	
	public Message2(int code, Object data) {
		this.code = code;
		this.data = data;
	}
	
	public final Object getData() {
		return data;
	}

	public Message2(int code, Object[] data) {
		this.code = code;
		params = data;
	}

	public Message2() {}
	
	public static Image sliceImage(int index, byte[] data, int[] offsets) {
		// The slice for index ends at offsets[index + 1], so offsets needs one more entry than
		// there are images.
		byte[] bytes = new byte[offsets[index + 1] - offsets[index]];
		System.arraycopy(data, offsets[index], bytes, 0, bytes.length);
		return Image.createImage(bytes, 0, bytes.length);
	}
	
	public static byte[] readResource(String resName, int len) throws IOException {
		byte[] b = new byte[len];
		InputStream is = "".getClass().getResourceAsStream(resName);
		// Loops because read can return fewer bytes than asked for; if the stream ends early, the
		// rest of the buffer stays zero.
		for (int read = 0, got; read < len && (got = is.read(b, read, len - read)) != -1; read += got);
		is.close();

		return b;
	}
}
