package ctrip.business.handle;

import org.junit.Test;

import static org.junit.Assert.*;

public class SerializeReaderTest {

	@Test
	public void readsByHand() throws Exception {
		SerializeReader reader = new SerializeReader("A张三  0042xy\u0001\u0002".getBytes("GBK"));
		assertEquals('A', reader.readByte());
		assertEquals("张三", reader.readString(6));
		assertEquals(42, reader.readInt(4));
		reader.skip(1);
		assertArrayEquals(new byte[] { 'y' }, reader.readByteArr(1));
		try {
			reader.readByteArr(3);
			fail("more bytes than remain must be refused");
		} catch (IndexOutOfBoundsException expected) {
		}
		assertEquals(13, reader.getCurrentIndex());
		assertArrayEquals(new byte[] { 1, 2 }, reader.readRemainingByte());
		assertNull(reader.readRemainingByte());

		reader = new SerializeReader("上海 7".getBytes("UTF-8"), "UTF-8");
		assertEquals("上海", reader.readString(7));
		assertEquals(7, reader.readInt(1));
	}

}
