/*
 * Implements the RC4 stream cipher over bytes, with string, hex and byte-array front ends. Every
 * call to rc4Crypt reruns rc4KeySchedule, so the keystream restarts from the key each time.
 * Encrypting the output again with the same key therefore restores the input, which is how
 * decryptHex works. Keys and messages become bytes through the platform default charset, so both
 * sides must share that charset. An empty key makes the schedule return null, which reaches
 * callers as null bytes or an empty hex string.
 */
package com.zendavo.app.security;

public class RC4Cipher {
	private static final String DEFAULT_KEY = "ZmRkZDVjZjEwNTI5MTY0ZWFl";

	public static void main(String[] args) {
	}

	public static String encryptBytesToHex(byte[] src,String key){

		String result = null;
		if(src != null && key != null) {
			byte[] encBytes = null;

			encBytes = rc4Crypt(src, key);
			// When rc4Crypt returns null for an empty key, bytesToString turns it into "", so the
			// result is an empty string rather than null.
			result = toHex(bytesToString(encBytes));
			return result;
		} else {
			return null;
		}
	}

	public static String decryptHex(String src,String key){
		String result = null;
		if (src != null && key != null) {
			byte[] bytes = hexToBytes(src);
			byte[] encBytes = rc4Crypt(bytes, key);
			result = new String(encBytes);
			return result;
		} else {
			return null;
		}
	}

	public static byte[] encryptDefault(String message){
		return encryptBytes(message, DEFAULT_KEY);
	}

	public static byte[] encryptBytes(String message,String key){
		byte[] result = null;
		if (message != null && key != null) {
			result = rc4Crypt(message.getBytes(), key);
		} else {
			result = null;
		}
		return result;
	}

	public static String encryptToHexString(String message,String key){
		String result = null;
		if (message != null && key != null) {
			byte[] bytes = encryptBytes(message, key);
			result = toHex(bytesToString(bytes));
			return result;
		} else {
			return null;
		}
	}
	
	private static String bytesToString(byte[] src){
		StringBuffer resultSb = new StringBuffer();
		if(src == null){
			return "";
		}
		resultSb = new StringBuffer(src.length);
		for (int i = 0; i < src.length; i++) {
			// The cast sign-extends, so byte 0xFF becomes char 0xFFFF; toHex masks it back with
			// 0xFF.
			resultSb.append((char)src[i]);
		}
		return resultSb.toString();
	}
	
    // RC4 key scheduling; null for an empty key
    private static byte[] rc4KeySchedule(String key)
    {
        byte s[] = new byte[256];
        byte tmp;
        byte keyBytes[] = key.getBytes();
        int i, j;

        for (i = 0; i < 256; i++)
        {
            s[i] = (byte) i;
        }
        for (i = j = 0; i < 256; i++)
        {
            if (keyBytes == null || keyBytes.length == 0)
            {
            	return null;
            }
            // Key mixing: j advances by the key byte and the current state byte, both read as
            // unsigned, and wraps at 256.
            j = (j + ((keyBytes[i % keyBytes.length]) & 0xff) + ((s[i]) & 0xff)) & 0xff;
            	
            tmp = s[i];
            s[i] = s[j];
            s[j] = tmp;
        }
        return s;
    }
    
    private static String toHex(String string){
    	int ch = 0; 
    	String str = "";
    	for (int i = 0; i < string.length(); i++) {
    		// Example: char 0xFFFF from a negative byte gives ch 255 and "ff"; a byte of 10 gives
    		// "a", which is padded to "0a".
    		ch = (int) string.charAt(i) & 0xFF; 
    		String s4 = Integer.toHexString(ch); 
    		if (s4.length() == 1) { 
    			s4 = '0' + s4; 
    			} 
    		str = str + s4; 
    	} 
    	return str; 
    }
    
    private static byte[] hexToBytes(String hexString){
    	// Two characters make one byte; integer division drops an odd trailing character.
    	byte result[] = new byte[hexString.length() / 2];
    	byte panswer[] = hexString.getBytes();
    	for (int i = 0; i < hexString.length() / 2; i++)
    	{
    		result[i] = hexPairToByte(panswer[(i * 2)], panswer[(i * 2 + 1)]);
    	}
    	return result;
    }
    
    private static byte hexPairToByte(byte c1, byte c2)
    {
    	char answer = 0;
    	// Each digit is parsed on its own as "0x" plus one character. So "ab" gives 0xa shifted to
    	// 0xa0, and XOR with 0xb gives 0xab; a non-hex character throws NumberFormatException.
    	answer = (char) (Byte.decode("0x" + new String(new byte[] { c1 }))
    			.byteValue() << 4);
    	answer ^= Byte.decode("0x" + new String(new byte[] { c2 })).byteValue();
    	return (byte) answer;
    }
    
    
    private static byte[] rc4Crypt(byte message[], String key)
    {
        byte s[] = rc4KeySchedule(key);
        byte tmp;
        
        if(s == null){
        	return null;
        }
        
        int i, j, k;
        byte cipher[] = new byte[message.length];

        for (k = 0, i = j = 0; k < message.length; k++)
        {
            // Here j is the step counter and i the running sum, the reverse of the usual names.
            // Each output byte is the state entry at the wrapped sum of s[j] and s[i].
            j = (j + 1) & 0xff;
            i = (i + (s[j] & 0xff)) & 0xff;
            
            tmp = s[j];
            s[j] = s[i];
            s[i] = tmp;
            
            int index = (s[j] & 0xff) + (s[i] & 0xff);
            cipher[k] = (byte) (message[k] ^ s[index & 0xff]);    
        }
        return cipher;
    }
}
