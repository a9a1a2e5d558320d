package com.tf.io.xml;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A streaming XML writer with one element stack. The prefixes a, r and p are bound from the
 * start; bindings are declared on the next element that is started.
 */
public final class XmlWriter {

	public static final String NS_A = "http://schemas.openxmlformats.org/drawingml/2006/main";
	public static final String NS_R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	public static final String NS_P = "http://schemas.openxmlformats.org/presentationml/2006/main";

	private final StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
	/** namespace -> prefix */
	private final Map<String, String> prefixes = new HashMap<>();
	/** prefix -> namespace, not yet declared */
	private final Map<String, String> undeclared = new LinkedHashMap<>();
	private final ArrayDeque<String> elements = new ArrayDeque<>();
	private boolean inStartTag;

	public XmlWriter() {
		setPrefix("a", NS_A);
		setPrefix("r", NS_R);
		setPrefix("p", NS_P);
	}

	/** An empty prefix binds the default namespace. */
	public void setPrefix(String prefix, String namespace) {
		prefixes.put(namespace, prefix);
		undeclared.put(prefix, namespace);
	}

	/** A namespace that is not bound leaves the name as it is given. */
	public void startTag(String namespace, String name) {
		String prefix = prefixes.get(namespace);
		startElement(prefix == null || prefix.isEmpty() ? name : prefix + ":" + name);
	}

	public void startElement(String name) {
		closeStartTag();
		out.append('<').append(name);
		elements.push(name);
		inStartTag = true;
		for (Map.Entry<String, String> binding : undeclared.entrySet()) {
			addAttribute(binding.getKey().isEmpty() ? "xmlns" : "xmlns:" + binding.getKey(), binding.getValue());
		}
		undeclared.clear();
	}

	/** An empty element with the attributes given as name, value pairs. */
	public void emptyElement(String namespace, String name, String... attributes) {
		startTag(namespace, name);
		for (int i = 0; i < attributes.length; i += 2) {
			addAttribute(attributes[i], attributes[i + 1]);
		}
		endElement();
	}

	public void addAttribute(String name, String value) {
		out.append(' ').append(name).append("=\"").append(escape(value)).append('"');
	}

	public void text(String text) {
		closeStartTag();
		out.append(escape(text));
	}

	public void endElement() {
		String name = elements.pop();
		if (inStartTag) {
			out.append("/>");
			inStartTag = false;
		} else {
			out.append("</").append(name).append('>');
		}
	}

	/** Closes the innermost element, whatever names are given. */
	public void endTag(String namespace, String name) {
		endElement();
	}

	public byte[] toByteArray() {
		return out.toString().getBytes(StandardCharsets.UTF_8);
	}

	public static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private void closeStartTag() {
		if (inStartTag) {
			out.append('>');
			inStartTag = false;
		}
	}
}
