package cn.galtatro.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The arguments of a KUtil call. Writes append big-endian at the end, reads take from the front in
 * the same order. A string is its UTF-8 byte count as two bytes, then the bytes.
 */
public class ByteArray {

	private byte[] data = new byte[16];
	private int length = 0;
	private int position = 0;

	public void writeBoolean(boolean val){
		
		put(val ? 1 : 0);
	}

	public void writeInt(int val){
		
		put(val >>> 24);
		put(val >>> 16);
		put(val >>> 8);
		put(val);
	}

	public void writeUTF(String val){
		
		byte[] b = val.getBytes(StandardCharsets.UTF_8);
		// Example: "é" is two UTF-8 bytes, written as 00 02 C3 A9.
		put(b.length >>> 8);
		put(b.length);
		for(byte x : b)
			put(x);
	}

	public boolean readBoolean(){
		
		return take() != 0;
	}

	public int readInt(){
		
		// Operands are evaluated left to right, so the bytes come back in written order.
		return take() << 24 | take() << 16 | take() << 8 | take();
	}

	public String readUTF(){
		
		int n = take() << 8 | take();
		if(position + n > length)
			throw new IndexOutOfBoundsException("read past the end");
		String s = new String(data, position, n, StandardCharsets.UTF_8);
		position += n;
		return s;
	}

	private void put(int b){
		
		if(length == data.length)
			data = Arrays.copyOf(data, length * 2);
		data[length++] = (byte) b;
	}

	private int take(){
		
		if(position >= length)
			throw new IndexOutOfBoundsException("read past the end");
		// Masking gives 0 to 255, so shifted bytes in readInt never sign-extend.
		return data[position++] & 0xff;
	}
}
