package com.tf.thinkdroid.pdf.pdf;

import java.util.LinkedHashMap;
import java.util.Map;

/** A PDF dictionary: names in their order of appearance, each with its value. */
public final class PDFDict {
	public final LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
	final ObjectResolver resolver;

	public PDFDict(ObjectResolver resolver) {
		this.resolver = resolver;
	}

	/** the value of the name, one level of indirection resolved */
	public final Object get(String key) {
		Object obj = map.get(key);
		if (obj instanceof IndirectRef && resolver != null) {
			obj = resolver.resolve((IndirectRef) obj);
		}
		return obj;
	}

	public final Object getRaw(String key) {
		return map.get(key);
	}

	public final void put(String key, Object value) {
		map.put(key, value);
	}

	/** writes the dictionary with references renumbered through objectNumbers, as PDFArray writes its items */
	public final String toPdfString(Integer[] objectNumbers) {
		StringBuilder sb = new StringBuilder("<<");
		for (Map.Entry<String, Object> e : map.entrySet()) {
			PDFArray pair = new PDFArray(resolver);
			pair.add(e.getKey());
			pair.add(e.getValue());
			String s = pair.toPdfString(objectNumbers);
			sb.append(s, 1, s.length() - 1).append('\n');
		}
		return sb.append(">>").toString();
	}

	public final String toString() {
		StringBuilder sb = new StringBuilder("<<");
		for (Map.Entry<String, Object> e : map.entrySet()) {
			sb.append(e.getKey()).append(' ').append(e.getValue()).append(' ');
		}
		return sb.append(">>").toString();
	}
}
