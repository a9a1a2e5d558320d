/*
 * Checks a password against a PDF encryption dictionary and decrypts objects with the key it
 * yields. The constructor reads the version, revision, permissions and crypt methods, hashes the
 * padded password with /O, /P and the first /ID string into the file key, then rebuilds the /U
 * value and throws unless it matches. decrypt then rewrites strings and stream bytes in place,
 * each through crypt with a key mixed from the file key and that object's number and generation.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The standard security handler, revisions 2 to 4: checks the user password, derives the file
 * key and decrypts the strings and streams of each object (RC4, or AESV2 crypt filters).
 */
final class StandardSecurity {
	/**
	 * Pads the password to 32 bytes before hashing; revision 2 also encrypts it to rebuild /U.
	 */
	private static final byte[] PAD = {
		0x28, (byte) 0xbf, 0x4e, 0x5e, 0x4e, 0x75, (byte) 0x8a, 0x41, 0x64, 0x00, 0x4e, 0x56, (byte) 0xff, (byte) 0xfa, 0x01, 0x08,
		0x2e, 0x2e, 0x00, (byte) 0xb6, (byte) 0xd0, 0x68, 0x3e, (byte) 0x80, 0x2f, 0x0c, (byte) 0xa9, (byte) 0xfe, 0x64, 0x53, 0x69, 0x7a };

	final int permissions;
	private final byte[] key;
	private final String stringMethod, streamMethod;

	/** opens the handler with the password (the empty one when null); throws when it does not fit */
	StandardSecurity(PDFDict encrypt, PDFDict trailer, String password) throws GeneralSecurityException {
		// Only /V 4 reads named crypt filters; other versions use RC4 (/V2) for both strings and
		// streams.
		int v = num(encrypt.get("/V"), 0), r = num(encrypt.get("/R"), 2);
		permissions = num(encrypt.get("/P"), 0);
		int length = num(encrypt.get("/Length"), v == 4 ? 128 : 40);
		stringMethod = v == 4 ? method(encrypt, "/StrF") : "/V2";
		streamMethod = v == 4 ? method(encrypt, "/StmF") : "/V2";
		// The concatenation may hold only the three known names, so "/V2/AESV2" passes while an
		// unknown /CFM fails, as does a revision outside 2 to 4.
		if (!(stringMethod + streamMethod).matches("(/Identity|/V2|/AESV2)+") || r < 2 || r > 4) {
			throw new EncryptedException();
		}
		byte[] pw = password == null ? new byte[0] : password.getBytes(StandardCharsets.ISO_8859_1);
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(Arrays.copyOf(pw, Math.min(pw.length, 32)));
		// At most 32 password bytes are used, topped up from PAD to 32: a 5-byte password takes
		// the first 27 PAD bytes.
		md5.update(PAD, 0, Math.max(0, 32 - pw.length));
		md5.update(bytes(encrypt.get("/O")), 0, 32);
		md5.update(new byte[] { (byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16), (byte) (permissions >> 24) });
		byte[] id = bytes(((PDFArray) trailer.get("/ID")).getResolved(0));
		md5.update(id);
		// Only revision 4 with /EncryptMetadata explicitly false adds these bytes; a missing entry
		// adds nothing.
		if (r == 4 && Boolean.FALSE.equals(encrypt.get("/EncryptMetadata"))) {
			md5.update(new byte[] { -1, -1, -1, -1 });
		}
		// Key length n is 5 bytes for revision 2, else /Length / 8, e.g. 16 for 128.
		int n = r == 2 ? 5 : length / 8;
		byte[] k = md5.digest();
		for (int i = 0; r >= 3 && i < 50; i++) {
			k = md5.digest(Arrays.copyOf(k, n));
		}
		key = Arrays.copyOf(k, n);
		byte[] u;
		if (r == 2) {
			u = rc4(key, PAD);
		} else {
			// digest() has reset the MD5, so this is MD5 of PAD then /ID, then RC4 20 times with
			// the key XORed by the pass number 0 to 19.
			md5.update(PAD);
			u = md5.digest(id);
			for (int i = 0; i < 20; i++) {
				byte[] ki = key.clone();
				for (int j = 0; j < ki.length; j++) {
					ki[j] ^= i;
				}
				u = rc4(ki, u);
			}
		}
		byte[] stored = bytes(encrypt.get("/U"));
		// Revision 2 compares all 32 bytes, later revisions only the first 16.
		if (!Arrays.equals(u, 0, r == 2 ? 32 : 16, stored, 0, r == 2 ? 32 : 16)) {
			throw new EncryptedException();
		}
	}

	/** the method of the crypt filter that name gives: /V2, /AESV2, or /Identity for none */
	private static String method(PDFDict encrypt, String name) {
		Object filters = encrypt.get("/CF"), filter = null;
		if (filters instanceof PDFDict) {
			filter = ((PDFDict) filters).get(String.valueOf(encrypt.get(name)));
		}
		Object cfm = filter instanceof PDFDict ? ((PDFDict) filter).get("/CFM") : null;
		return cfm == null || "/None".equals(cfm) ? "/Identity" : cfm.toString();
	}

	private static int num(Object o, int dflt) {
		return o instanceof Number ? ((Number) o).intValue() : dflt;
	}

	private static byte[] bytes(Object s) {
		return ((PDFString) s).value.getBytes(StandardCharsets.ISO_8859_1);
	}

	/** decrypts the strings and streams in o, the object numbered num with generation gen */
	final Object decrypt(Object o, int num, int gen) throws GeneralSecurityException {
		if (o instanceof PDFString) {
			PDFString s = (PDFString) o;
			s.value = new String(crypt(stringMethod, bytes(s), num, gen), StandardCharsets.ISO_8859_1);
		} else if (o instanceof PDFArray) {
			for (Object item : ((PDFArray) o).elements) {
				decrypt(item, num, gen);
			}
		} else if (o instanceof PDFDict) {
			for (Map.Entry<String, Object> e : ((PDFDict) o).map.entrySet()) {
				decrypt(e.getValue(), num, gen);
			}
		} else if (o instanceof PDFStream && !"/XRef".equals(((PDFStream) o).getDict().get("/Type"))) {
			PDFStream s = (PDFStream) o;
			decrypt(s.getDict(), num, gen);
			s.raw = crypt(streamMethod, s.raw, num, gen);
		}
		return o;
	}

	private byte[] crypt(String method, byte[] data, int num, int gen) throws GeneralSecurityException {
		if ("/Identity".equals(method)) {
			return data;
		}
		boolean aes = "/AESV2".equals(method);
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(key);
		// The object number's low three bytes and the generation's low two, low byte first.
		md5.update(new byte[] { (byte) num, (byte) (num >> 8), (byte) (num >> 16), (byte) gen, (byte) (gen >> 8) });
		if (aes) {
			md5.update("sAlT".getBytes(StandardCharsets.ISO_8859_1));
		}
		// File key plus 5 bytes, capped at 16: 10 bytes for a 5-byte file key, 16 for a 16-byte
		// one.
		byte[] k = Arrays.copyOf(md5.digest(), Math.min(key.length + 5, 16));
		if (!aes) {
			return rc4(k, data);
		}
		// Needs a 16-byte IV plus at least one 16-byte block; shorter data decrypts to nothing.
		if (data.length < 32) {
			return new byte[0];
		}
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The first 16 bytes are the IV; doFinal strips the PKCS#5 padding and throws on bad
		// padding.
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(data, 0, 16));
		return c.doFinal(data, 16, data.length - 16);
	}

	/**
	 * RC4 key scheduling, then each byte XORed with the next keystream byte; k must not be empty.
	 */
	private static byte[] rc4(byte[] k, byte[] data) {
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
			int t = s[i]; s[i] = s[j]; s[j] = t;
		}
		byte[] out = new byte[data.length];
		for (int n = 0, i = 0, j = 0; n < data.length; n++) {
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i]; s[i] = s[j]; s[j] = t;
			out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
		}
		return out;
	}
}
