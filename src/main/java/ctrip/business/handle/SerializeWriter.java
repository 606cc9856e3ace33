package ctrip.business.handle;

import ctrip.business.handle.utils.SerializerUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Locale;

/**
 * The mirror of SerializeReader: every field is written at the width that the reader takes back.
 */
public class SerializeWriter {
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private String charsetName = "";

	public SerializeWriter() {
		// Defaults to GBK, as SerializeReader does.
		this.charsetName = "GBK";
	}

	public SerializeWriter(String charsetName) {
		this.charsetName = charsetName;
	}

	public void writeString(String value, int length) {
		byte[] byteArr = SerializerUtils.getByteArrByStr(value, charsetName);
		// Padded with spaces, which readString trims, or cut, so the next field stays in place.
		byte[] buf = Arrays.copyOf(byteArr, length);
		Arrays.fill(buf, Math.min(byteArr.length, length), length, (byte) ' ');
		write(buf);
	}

	public void writeInt(int value, int length) {
		// Zero-filled on the left, e.g. 12 at width 4 is "0012".
		writeString(String.format(Locale.ROOT, "%0" + length + "d", value), length);
	}

	public void writeByteArr(byte[] value, int length) {
		out.write(value, 0, length);
	}

	public void write(byte[] value) {
		out.write(value, 0, value.length);
	}

	public void skip(int size) {
		// Skipped bytes are '0' characters, so readInt gives 0 back.
		byte[] buf = new byte[size];
		Arrays.fill(buf, (byte) '0');
		write(buf);
	}

	public byte[] getData() {
		return out.toByteArray();
	}

	public String getCharsetName() {
		return charsetName;
	}

}
