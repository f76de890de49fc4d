/*
 * Converts between byte arrays and standard Base64 text with '=' padding, using two lookup tables
 * filled once in the static block: encodeTable maps a 6-bit value to its character and decodeTable
 * maps an ASCII character back to its value, or to -1. encode packs each 3 bytes into 4 characters
 * and pads a final 1 or 2 bytes. decode first squeezes whitespace out in place, then reads
 * 4-character groups, and handles the last group on its own so that padding can shorten the
 * result. Both return null for null input, and decode also returns null for malformed text.
 */
package com.qz.qian.utils;

public final class Base64Codec
{
	private static final byte[] decodeTable;
	private static final char[] encodeTable;
	
	static
	{
		// --- decodeTable
		decodeTable = new byte[128];
		
		for (int i = 0; i < 128; i++)
		{
			// Every entry starts at -1, so any character not set below reads as not Base64, which
			// isBase64Char depends on.
			decodeTable[i] = -1;
		}
		
		// Upper-case letters take 0..25, so 'C' maps to 2; lower-case letters follow at 26..51 and
		// digits at 52..61.
		for (int i = 'Z'; i >= 'A'; i--)
		{
			decodeTable[i] = (byte) (i - 'A');
		}
		
		for (int i = 'z'; i >= 'a'; i--)
		{
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		
		for (int i = '9'; i >= '0'; i--)
		{
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		
		// --- encodeTable
		encodeTable = new char[64];
		
		for (int i = 0; i <= 25; i++)
		{
			encodeTable[i] = (char) ('A' + i);
		}
		
		for (int i = 26, j = 0; i <= 51; i++, j++)
		{
			encodeTable[i] = (char) ('a' + j);
		}
		
		for (int i = 52, j = 0; i <= 61; i++, j++)
		{
			encodeTable[i] = (char) ('0' + j);
		}
		
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}
	
	private static boolean isWhitespace(char octect)
	{
		return (octect == 0x0020) || (octect == 0x000D) || (octect == 0x000A) || (octect == 0x0009);
	}
	
	private static boolean isPadChar(char pad)
	{
		return pad == '=';
	}
	
	private static boolean isBase64Char(char c)
	{
		// The c < 128 check keeps a non-ASCII char from indexing past the 128-entry table.
		return ((c < 128) && (decodeTable[c] != -1));
	}
	
	public static String encode(byte[] raw)
	{
		if (raw == null)
		{
			return null;
		}
		
		int size = raw .length * 8;
		
		if (size == 0)
		{
			return "";
		}
		
		// rt is the leftover bit count, always 0, 8 or 16 because size is a multiple of 8; e.g. 5
		// bytes give size 40, r 1, rt 16 and len 8.
		final int rt = size % 24;
		final int r = size / 24;
		final int len = rt == 0 ? r * 4 : (r + 1) * 4;
		final char[] encoded = new char[len];
		int index = 0;
		
		for (int i = 0; i < r; i++)
		{
			final byte b1 = raw[index++];
			final byte b2 = raw[index++];
			final byte b3 = raw[index++];
			
			final byte l1 = (byte) (b2 & 0x0f);
			final byte l2 = (byte) (b1 & 0x03);
			
			// Java shifts a signed byte arithmetically, so for a negative byte the XOR clears the
			// copied sign bits; e.g. byte 0x80 shifts to 0xE0 and ^0xC0 leaves 0x20, the same as
			// an unsigned shift.
			final byte h1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
			final byte h2 = (b2 & 0x80) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xf0);
			final byte h3 = (b3 & 0x80) == 0 ? (byte) (b3 >> 6) : (byte) ((b3 >> 6) ^ 0xfc);
			
			encoded[4 * i] = encodeTable[h1];
			// The second character joins the low 2 bits of b1 with the high 4 bits of b2, and the
			// third joins the low 4 bits of b2 with the top 2 bits of b3.
			encoded[(4 * i) + 1] = encodeTable[(h2) | (l2 << 4)];
			encoded[(4 * i) + 2] = encodeTable[h3 | (l1 << 2)];
			encoded[(4 * i) + 3] = encodeTable[(b3 & 0x3f)];
		}
		
		switch (rt)
		{
			case 8:
			{
				final byte b = raw[index];
				final byte l1 = (byte) (b & 0x03);
				final byte h1 = (b & 0x80) == 0 ? (byte) (b >> 2) : (byte) ((b >> 2) ^ 0xc0);
				
				encoded[4 * r] = encodeTable[h1];
				// One leftover byte makes two characters, the second holding its low 2 bits in the
				// top of a 6-bit value, then two pads.
				encoded[(4 * r) + 1] = encodeTable[l1 << 4];
				encoded[(4 * r) + 2] = '=';
				encoded[(4 * r) + 3] = '=';
				
				break;
			}
			
			case 16:
			{
				final byte b1 = raw[index++];
				final byte b2 = raw[index];
				
				final byte l1 = (byte) (b2 & 0x0f);
				final byte l2 = (byte) (b1 & 0x03);
				
				final byte h1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
				final byte h2 = (b2 & 0x80) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xf0);
				
				encoded[4 * r] = encodeTable[h1];
				encoded[(4 * r) + 1] = encodeTable[(h2) | (l2 << 4)];
				// Two leftover bytes make three characters, the third holding b2's low 4 bits
				// shifted up, then one pad.
				encoded[(4 * r) + 2] = encodeTable[(l1 << 2)];
				encoded[(4 * r) + 3] = '=';
				
				break;
			}
		}
		
		return new String(encoded);
	}
	
	public static byte[] decode(String source)
	{
		if (source == null)
		{
			return null;
		}
		
		final char[] encoded = source.toCharArray();
		// Chars past size are stale copies left by the in-place compaction and are never read.
		final int size = removeWhitespace(encoded);
		
		// Check if the data length is correct
		if ((size % 4) != 0)
		{
			return null;
		}
		
		final int len = size / 4;
		
		if (len == 0)
		{
			return new byte[0];
		}
		
		final byte[] decoded = new byte[len * 3];
		int index = 0;
		int ei = 0; // encoded index
		
		// Every group but the last must be four Base64 characters; a pad is only accepted in the
		// final group.
		for (int i = 0; i < len - 1; i++)
		{
			char e1 = encoded[ei++];
			
			if (!isBase64Char(e1))
			{
				return null;
			}
			
			char e2 = encoded[ei++];
			
			if (!isBase64Char(e2))
			{
				return null;
			}
			
			char e3 = encoded[ei++];
			
			if (!isBase64Char(e3))
			{
				return null;
			}
			
			char e4 = encoded[ei++];
			
			if (!isBase64Char(e4))
			{
				return null;
			}
			
			byte h1 = decodeTable[e1];
			byte h2 = decodeTable[e2];
			byte h3 = decodeTable[e3];
			byte h4 = decodeTable[e4];
			
			// h values are 0..63, so h2 >> 4 takes its top 2 bits; the byte cast drops the bits
			// that shift past 8.
			decoded[index++] = (byte) ((h1 << 2) | (h2 >> 4));
			decoded[index++] = (byte) (((h2 & 0x0f) << 4) | ((h3 >> 2) & 0x0f));
			decoded[index++] = (byte) ((h3 << 6) | h4);
		}
		
		// d stays null, so decode returns null, when the last group has a bad first or second char
		// or a pad followed by a Base64 char.
		byte[] d = null;
		char e1 = encoded[ei++];
		
		if (isBase64Char(e1))
		{
			char e2 = encoded[ei++];
			
			if (isBase64Char(e2))
			{
				byte h1 = decodeTable[e1];
				byte h2 = decodeTable[e2];
				char e3 = encoded[ei++];
				char e4 = encoded[ei++];
				
				if (isBase64Char(e3) && isBase64Char(e4))
				{
					byte h3 = decodeTable[e3];
					byte h4 = decodeTable[e4];
					
					decoded[index++] = (byte) ((h1 << 2) | (h2 >> 4));
					decoded[index++] = (byte) (((h2 & 0x0f) << 4) | ((h3 >> 2) & 0x0f));
					decoded[index++] = (byte) ((h3 << 6) | h4);
					
					d = decoded;
				}
				else if (isPadChar(e3) && isPadChar(e4))
				{
					// With two pads only 8 bits are encoded, so h2's low 4 bits are unused and
					// must be zero.
					if ((h2 & 0x0f) != 0)
					{ // last 4 bits must be zero
						return null;
					}
					
					// The full groups are copied into an exact-size array; e.g. a single padded
					// group gives len 1 and a 1-byte result.
					d = new byte[(len - 1) * 3 + 1];
					
					System.arraycopy(decoded, 0, d, 0, (len - 1) * 3);
					
					d[index++] = (byte) ((h1 << 2) | (h2 >> 4));
				}
				else if (!isPadChar(e3) && isPadChar(e4))
				{
					byte h3 = decodeTable[e3];
					
					if ((h3 & 0x03) != 0)
					{ // last 2 bits must be zero
						return null;
					}
					
					d = new byte[(len - 1) * 3 + 2];
					
					System.arraycopy(decoded, 0, d, 0, (len - 1) * 3);
					
					d[index++] = (byte) ((h1 << 2) | (h2 >> 4));
					d[index++] = (byte) (((h2 & 0x0f) << 4) | ((h3 >> 2) & 0x0f));
				}
			}
		}
		
		return d;
	}
	
	// In place removal of whitespace, returns the remaining length
	private static int removeWhitespace(char[] data)
	{
		
		// index is both the write position and the returned count; null data gives 0.
		int index = 0;
		
		if (data != null)
		{
			for (int i = 0, l = data.length; i < l; i++)
			{
				if (!isWhitespace(data[i]))
				{
					data[index++] = data[i];
				}
			}
		}
		
		return index;
	}
}
