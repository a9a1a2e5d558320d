package com.tf.thinkdroid.pdf.pdf;

/** A PDF string; value holds one byte a char. */
public final class PDFString {
	public String value;
	/** written as &lt;hex&gt; rather than (literal) */
	public boolean hex;

	public PDFString(String value, boolean hex) {
		this.value = value;
		this.hex = hex;
	}

	/** the PDF form of the string */
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (hex) {
				sb.append(String.format("%02x", c & 0xff));
			} else if (c == '(' || c == ')' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c == '\r') {
				sb.append("\\r");
			} else {
				sb.append(c);
			}
		}
		return hex ? "<" + sb + ">" : "(" + sb + ")";
	}
}
