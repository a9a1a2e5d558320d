/*
 * Holds a stream's dictionary and raw bytes and undoes its filters on demand. decode() applies
 * /Filter, either one name or an array in order, each with its matching /DecodeParms, through
 * inflate (with unpredict for PNG predictors) and ascii. The result is cached in decoded, and
 * later calls return the same array. Filters not named in decode() leave the bytes as they were.
 * read() hands out the raw bytes, not the decoded ones.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/** A PDF stream: its dictionary and its raw (still encoded) bytes. */
public final class PDFStream {
	private final PDFDict dict;
	/**
	 * decoded is computed only once, so changing raw after decode() does not change later decode()
	 * results.
	 */
	public byte[] raw;
	private byte[] decoded;

	public PDFStream(PDFDict dict, byte[] raw) {
		this.dict = dict;
		this.raw = raw;
	}

	public final PDFDict getDict() {
		return dict;
	}

	/** the stream whose bytes are the object's content: the stream itself */
	public final PDFStream getContent() {
		return this;
	}

	/** hands the raw bytes to the callback in pieces, one char a byte */
	public final void read(StreamWriterCallback callback) {
		// Pieces are 8192 bytes long: a 20000-byte stream gives 8192, 8192 and 3616.
		for (int i = 0; i < raw.length; i += 8192) {
			callback.write(new StringBuffer(new String(raw, i, Math.min(8192, raw.length - i), StandardCharsets.ISO_8859_1)));
		}
	}

	/** the bytes with FlateDecode (and its PNG predictors), ASCII85Decode and ASCIIHexDecode undone in order */
	public final byte[] decode() {
		if (decoded == null) {
			Object filter = dict.get("/Filter");
			Object parms = dict.get("/DecodeParms");
			PDFArray filters = filter instanceof PDFArray ? (PDFArray) filter : null;
			// With no /Filter the loop runs once with f null, so decoded is raw itself, not a
			// copy.
			decoded = raw;
			for (int i = 0; i < (filters != null ? filters.size() : 1); i++) {
				Object f = filters != null ? filters.getResolved(i) : filter;
				// With a filter array, only a /DecodeParms array is indexed; a single parms
				// dictionary is used only with a single filter.
				Object p = filters == null ? parms : parms instanceof PDFArray ? ((PDFArray) parms).getResolved(i) : null;
				if ("/FlateDecode".equals(f)) {
					decoded = inflate(decoded, p instanceof PDFDict ? (PDFDict) p : null);
				} else if ("/ASCII85Decode".equals(f) || "/ASCIIHexDecode".equals(f)) {
					decoded = ascii(decoded, "/ASCII85Decode".equals(f));
				}
			}
		}
		return decoded;
	}

	/** undoes ASCII85Decode (a85) or ASCIIHexDecode up to the end marker */
	private static byte[] ascii(byte[] data, boolean a85) {
		ByteArrayOutputStream digits = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
		// Stops at '~' (of "~>") or '>'; bytes that are not digits, such as white space, are
		// dropped.
		for (int i = 0; i < data.length && data[i] != (a85 ? '~' : '>'); i++) {
			int c = data[i], digit = a85 ? (c >= '!' && c <= 'u' ? c - '!' : -1) : Character.digit(c, 16);
			// 'z' counts only at a group boundary and stands for five zero digits, that is, four
			// zero bytes.
			if (a85 && c == 'z' && digits.size() % 5 == 0) {
				digits.write(new byte[5], 0, 5);
			} else if (digit >= 0) {
				digits.write(digit);
			}
		}
		byte[] d = digits.toByteArray();
		int width = a85 ? 5 : 2;
		// An A85 group of 5 digits in base 85 makes 4 bytes. A short last group of n digits is
		// padded with 84 and yields n-1 bytes. Two hex digits make one byte.
		for (int i = 0; i < d.length; i += width) {
			long group = 0;
			for (int k = i; k < i + width; k++) {
				group = group * (a85 ? 85 : 16) + (k < d.length ? d[k] : a85 ? 84 : 0);
			}
			for (int k = 0; k < (a85 ? Math.min(5, d.length - i) - 1 : 1); k++) {
				out.write((int) (group >> 8 * (width - 2 - k)));
			}
		}
		return out.toByteArray();
	}

	private static byte[] inflate(byte[] data, PDFDict parms) {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				// Stops when nothing comes out and more input or a preset dictionary is needed, so
				// truncated data cannot loop forever.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buf, 0, n);
			}
		} catch (DataFormatException e) {
			// a damaged stream gives what could be inflated
		}
		inflater.end();
		byte[] result = out.toByteArray();
		// /Predictor values below 10 leave the data as inflated.
		if (parms != null && parms.get("/Predictor") instanceof Integer && (Integer) parms.get("/Predictor") >= 10) {
			int columns = parms.get("/Columns") instanceof Integer ? (Integer) parms.get("/Columns") : 1;
			int colors = parms.get("/Colors") instanceof Integer ? (Integer) parms.get("/Colors") : 1;
			int bits = parms.get("/BitsPerComponent") instanceof Integer ? (Integer) parms.get("/BitsPerComponent") : 8;
			// Row width is the bits rounded up to bytes. For example, Columns 4, Colors 1 and 8
			// bits give 4-byte rows with bpp 1.
			result = unpredict(result, (columns * colors * bits + 7) / 8, Math.max(1, colors * bits / 8));
		}
		return result;
	}

	/** undoes the PNG predictors: each row starts with its filter type */
	private static byte[] unpredict(byte[] data, int row, int bpp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] prev = new byte[row];
		// Each row takes row+1 bytes, a filter type byte and then the data; prev starts as zeros
		// for the first row.
		for (int p = 0; p < data.length; p += row + 1) {
			int type = data[p];
			// A short last row is padded with zeros to the full width.
			byte[] cur = Arrays.copyOfRange(data, p + 1, p + 1 + row);
			for (int i = 0; i < row; i++) {
				// a is left, b is above and c is upper-left, with 0 before the row start; byte
				// additions wrap modulo 256.
				int a = i >= bpp ? cur[i - bpp] & 0xff : 0;
				int b = prev[i] & 0xff;
				int c = i >= bpp ? prev[i - bpp] & 0xff : 0;
				if (type == 1) {
					cur[i] += a;
				} else if (type == 2) {
					cur[i] += b;
				} else if (type == 3) {
					cur[i] += (a + b) / 2;
				} else if (type == 4) {
					// Paeth picks whichever of a, b or c is nearest to a+b-c, with ties going to
					// a, then b.
					int pa = Math.abs(b - c), pb = Math.abs(a - c), pc = Math.abs(a + b - 2 * c);
					cur[i] += pa <= pb && pa <= pc ? a : pb <= pc ? b : c;
				}
			}
			out.write(cur, 0, row);
			prev = cur;
		}
		return out.toByteArray();
	}
}
