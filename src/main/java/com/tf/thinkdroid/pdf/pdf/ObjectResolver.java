package com.tf.thinkdroid.pdf.pdf;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The parsed file: its cross-reference data (xref tables with trailers and cross-reference
 * streams, following /Prev) and the objects, resolved on demand.
 */
public final class ObjectResolver {
	/** an /Encrypt entry exists */
	public boolean encrypted;
	/** set from the security handler */
	public boolean secured;
	/** the permission bits of the security handler */
	public int flags;

	private byte[] buf;
	private XrefEntry[] entries = new XrefEntry[0];
	/** the newest trailer dictionary (the cross-reference stream's dictionary in such a file) */
	PDFDict trailer;
	private Object trailerObject;
	private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();
	private StandardSecurity security;

	/**
	 * opens the file; an encrypted one opens with the empty user password or else with password
	 * (a wrong one sets {@link PdfFlags#wrongPassword})
	 */
	public ObjectResolver(String path, String password) {
		try {
			buf = Files.readAllBytes(Paths.get(path));
		} catch (IOException | RuntimeException e) {
			throw new OpenFileException();
		}
		int header = PDFParser.indexOf(buf, "%PDF-", 0);
		int startxref = lastIndexOf("startxref");
		if (header < 0 || header > 1024) {
			// not a PDF: no page of it can be read
			throw new BadPageNumException();
		} else if (startxref < 0) {
			throw new DamagedException();
		}
		Object offset = new PDFParser(this, buf, startxref + 9).read();
		while (offset instanceof Integer) {
			PDFDict dict = readXref((Integer) offset);
			if (dict.get("/XRefStm") instanceof Integer) {
				readXref((Integer) dict.get("/XRefStm"));
			}
			offset = dict.get("/Prev");
		}
		if (trailer == null) {
			throw new DamagedException();
		}
		encrypted = trailer.getRaw("/Encrypt") != null;
		if (encrypted) {
			PDFDict encrypt = (PDFDict) trailer.get("/Encrypt");
			try {
				security = new StandardSecurity(encrypt, trailer, "");
			} catch (GeneralSecurityException | RuntimeException e) {
				if (password == null) {
					throw new EncryptedException();
				}
				try {
					security = new StandardSecurity(encrypt, trailer, password);
				} catch (GeneralSecurityException | RuntimeException e2) {
					PdfFlags.wrongPassword = true;
					throw new EncryptedException();
				}
			}
			secured = true;
			flags = security.permissions;
		}
	}

	private int lastIndexOf(String s) {
		for (int i = buf.length - s.length(); i >= 0; i--) {
			if (PDFParser.startsWith(buf, s, i)) {
				return i;
			}
		}
		return -1;
	}

	/** reads the cross-reference section at offset; entries found before stay; returns its trailer */
	private PDFDict readXref(int offset) {
		PDFParser p = new PDFParser(this, buf, offset);
		Object first = offset >= 0 && offset < buf.length ? p.read() : null;
		PDFDict dict;
		if ("xref".equals(first)) {
			for (Object o = p.read(); o instanceof Integer; o = p.read()) {
				int start = (Integer) o, count = (Integer) p.read();
				for (int i = start; i < start + count; i++) {
					int off = (Integer) p.read(), gen = (Integer) p.read();
					set(i, new XrefEntry("n".equals(p.read()) ? 1 : 0, i, gen, off));
				}
			}
			dict = (PDFDict) p.read();
			if (trailer == null) {
				trailer = dict;
				trailerObject = dict;
			}
		} else if (first instanceof Integer) {
			IndirectRef ref = new IndirectRef((Integer) first, (Integer) p.read());
			p.read();
			PDFStream s = (PDFStream) p.read();
			dict = s.getDict();
			if (trailer == null) {
				trailer = dict;
				trailerObject = ref;
			}
			PDFArray w = (PDFArray) dict.get("/W");
			PDFArray index = (PDFArray) dict.get("/Index");
			byte[] data = s.decode();
			int pos = 0;
			for (int k = 0; index == null ? k == 0 : k < index.size(); k += 2) {
				int start = index == null ? 0 : (Integer) index.getResolved(k);
				int count = index == null ? (Integer) dict.get("/Size") : (Integer) index.getResolved(k + 1);
				for (int i = start; i < start + count; i++) {
					int[] f = new int[3];
					for (int j = 0; j < 3; j++) {
						int width = (Integer) w.getResolved(j);
						f[j] = j == 0 && width == 0 ? 1 : 0;
						for (int n = 0; n < width; n++) {
							f[j] = (f[j] << 8) | (data[pos++] & 0xff);
						}
					}
					set(i, new XrefEntry(f[0], f[0] == 2 ? f[1] : i, f[0] == 2 ? 0 : f[2], f[0] == 2 ? f[2] : f[1]));
				}
			}
		} else {
			throw new DamagedException();
		}
		return dict;
	}

	private void set(int i, XrefEntry e) {
		if (i >= entries.length) {
			entries = Arrays.copyOf(entries, i + 1);
		}
		if (entries[i] == null) {
			entries[i] = e;
		}
	}

	/** the trailer's /Size */
	public final int getSize() {
		return (Integer) trailer.get("/Size");
	}

	public final XrefEntry getEntry(int i) {
		XrefEntry e = i < entries.length ? entries[i] : null;
		return e != null ? e : new XrefEntry(0, i, 0, 0);
	}

	public final IndirectRef getRef(int i) {
		return new IndirectRef(i, getEntry(i).generation);
	}

	/** the trailer dictionary, or the reference of the cross-reference stream */
	public final Object getTrailer() {
		return trailerObject;
	}

	/** the object that ref points at, or null when it is free */
	public final synchronized Object resolve(IndirectRef ref) {
		Integer key = ref.objectNumber;
		if (objects.containsKey(key)) {
			return objects.get(key);
		}
		XrefEntry e = getEntry(ref.objectNumber);
		Object o = null;
		if (e.type == 1) {
			PDFParser p = new PDFParser(this, buf, e.offset);
			p.read();
			p.read();
			p.read();
			o = p.read();
			try {
				o = security == null ? o : security.decrypt(o, ref.objectNumber, e.generation);
			} catch (GeneralSecurityException ex) {
				throw new DamagedException();
			}
		} else if (e.type == 2) {
			PDFStream s = (PDFStream) resolve(getRef(e.objno));
			byte[] data = s.decode();
			PDFParser p = new PDFParser(this, data, 0);
			int offset = 0;
			for (int i = 0; i <= e.offset; i++) {
				p.read();
				offset = (Integer) p.read();
			}
			p.pos = (Integer) s.getDict().get("/First") + offset;
			o = p.read();
		}
		objects.put(key, o);
		return o;
	}

	/** drops the file's bytes and the objects read */
	final void close() {
		buf = new byte[0];
		objects.clear();
	}
}
