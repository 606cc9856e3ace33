/*
 * Reads fields in sequence from a byte array, moving a shared cursor so each read starts where the
 * last one ended. Strings are decoded with the configured charset, GBK by default, and integers
 * are parsed from fixed-width text.
 */
package ctrip.business.handle;

import ctrip.business.handle.utils.HandleLogUtil;

import java.io.UnsupportedEncodingException;

public class SerializeReader {
	private byte[] data = null;
	private int currentIndex = 0;
	private String charsetName = "";

	public SerializeReader(byte[] data) {
		this.data = data;
		this.charsetName = "GBK";
	}

	public SerializeReader(byte[] data, String charsetName) {
		this.data = data;
		this.charsetName = charsetName;
	}

	public byte readByte() {
		return data[currentIndex++];
	}

	public String readString(int length) {
		String retStr = "";
		try {
			// Trimming lets space-padded fixed-width fields decode to just their content. On an
			// unknown charset an empty string is returned, but the cursor still advances by
			// length.
			retStr = new String(data, currentIndex, length, charsetName).trim();
		} catch (UnsupportedEncodingException e) {
			HandleLogUtil.e("UnsupportedEncodingException", e);
		}
		currentIndex += length;
		return retStr;
	}

	public int readInt(int length) {
		// Throws NumberFormatException when the field is blank or not decimal, since a blank field
		// trims to an empty string.
		return Integer.parseInt(readString(length));
	}

	public byte[] readByteArr(int size) {
		if (size > data.length - currentIndex) {
			throw new IndexOutOfBoundsException("size:" + size + " remaining:"
					+ (data.length - currentIndex));
		}
		byte[] retByteArr = new byte[size];
		System.arraycopy(data, currentIndex, retByteArr, 0, size);
		currentIndex += size;
		return retByteArr;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public void skip(int size) {
		currentIndex += size;
	}

	public byte[] readRemainingByte() {
		int remainSize = data.length - currentIndex;
		// Returns null rather than an empty array when nothing remains.
		if (remainSize <= 0) {
			return null;
		}
		return readByteArr(remainSize);
	}

	public String getCharsetName() {
		return charsetName;
	}

	public void setCharsetName(String charsetName) {
		this.charsetName = charsetName;
	}

}
