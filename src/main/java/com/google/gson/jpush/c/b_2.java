/*
 * Subclass of ai whose a method either passes an ao reader to its o method, or for any other
 * reader rewrites reader.i from 13, 12 or 14 to 9, 8 or 10. Any other value ends in an
 * IllegalStateException whose text joins the four entries of b with values read from the reader.
 * The static initializer fills b once, when the class loads.
 */
package com.google.gson.jpush.c;

import com.google.gson.jpush.a.a.ao;
import com.google.gson.jpush.a.ai;

final class b_2 extends ai
{
	/**
	 * Four message fragments used only in the exception text, in the order b[3], b[1], b[2], b[0].
	 */
	private static final String[] b;

	// message parts, decoded with a repeating five-value XOR key
	static
	{
		String[] current = new String[4];
		String encoded = "";
		// Stage picks the slot for the next decoded string: -1 writes slot 0, then stages 0, 1 and
		// 2 write slots 1, 2 and 3, and the last of these also publishes the array as b.
		int stage = -1;
		String[] all = current;
		int slot = 0;
		outer: while (true)
		{
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos;
			int checkDone;
			// For strings longer than one char, the end check runs first; a single char is XORed
			// first and then meets the end check with pos equal to length.
			if (length <= 1)
			{
				pos = 0;
				checkDone = 0;
			}
			else
			{
				pos = 0;
				checkDone = 1;
			}
			while (true)
			{
				if (checkDone == 0)
				{
					int keyIndex = pos;
					char[] buffer = chars;
					while (true)
					{
						char ch = buffer[pos];
						int key;
						// The key value depends on the char's index mod 5, so index 7 uses the
						// third value, 77.
						switch (keyIndex % 5)
						{
						case 0:
							key = 32;
							break;
						case 1:
							key = 27;
							break;
						case 2:
							key = 77;
							break;
						case 3:
							key = 10;
							break;
						default:
							key = 58;
							break;
						}
						buffer[pos] = (char) (key ^ ch);
						pos = keyIndex + 1;
						if (length != 0)
							break;
						buffer = chars;
						keyIndex = pos;
						pos = length;
					}
					checkDone = 1;
					continue;
				}
				if (length <= pos)
				{
					// intern() lets equal fragments share one String instance.
					String value = new String(chars).intern();
					switch (stage)
					{
					case 0:
						current[slot] = value;
						encoded = "";
						slot = 2;
						current = all;
						stage = 1;
						continue outer;
					case 1:
						current[slot] = value;
						slot = 3;
						current = all;
						encoded = "";
						stage = 2;
						continue outer;
					case 2:
						current[slot] = value;
						b = all;
						break outer;
					default:
						current[slot] = value;
						encoded = "";
						slot = 1;
						current = all;
						stage = 0;
						continue outer;
					}
				}
				checkDone = 0;
			}
		}
	}

	/**
	 * When i is 0, the value returned by access$3200 is the one that gets tested.
	 */
	@Override
	public final void a(a_2 reader)
	{
		if ((reader instanceof ao))
			((ao)reader).o();
		else
		{
			int i = reader.i;
			if (i == 0)
				i = a_2.access$3200(reader);
			// For example, an i of 12 leaves reader.i at 8; a 0 that access$3200 turns into
			// anything other than 12, 13 or 14 also throws.
			if (i == 13)
				reader.i = 9;
			else if (i == 12)
				reader.i = 8;
			else if (i == 14)
				reader.i = 10;
			else
				throw new IllegalStateException(b[3] + reader.f() + b[1] + a_2.access$3300(reader) + b[2] + reader.u() + b[0] + reader.q());
		}
	}
}
