package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.cpdf.NameUtils;

import java.util.Enumeration;
import java.util.Vector;

public final class PDFArray 
{
	public Vector elements;
	private ObjectResolver resolver;
	
	public PDFArray(ObjectResolver resolver)
	{
		this.resolver = resolver;
		elements = new Vector(4);
	}
	
	public final int size()
	{
		return this.elements.size();
	}
	
	public final String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append('[');
		
		String val;

		boolean first = true;
		Enumeration en = this.elements.elements();
		while(en.hasMoreElements())
		{
			val = String.valueOf(en.nextElement());
			if (!first && !val.startsWith("/") && !val.startsWith("<"))
			{
				sb.append(' ');
			}
			first = false;
			sb.append(val);
		}
		sb.append(']');

		return sb.toString();
	}

	public final String toPdfString(Integer[] objectNumbers)
	{
		StringBuffer sb = new StringBuffer();
		sb.append('[');
		
		String val;

		boolean first = true;
		Object item;
		Enumeration en = this.elements.elements();
		while(en.hasMoreElements())
		{
			item = en.nextElement();
			
			if (item != null)
			{
				if (item instanceof IndirectRef)
				{
					val = ((IndirectRef) item).toPdfString(objectNumbers);
				}
				else if (item instanceof PDFArray)
				{
					val = ((PDFArray) item).toPdfString(objectNumbers);
				}
				else if (item instanceof PDFDict)
				{
					val = ((PDFDict) item).toPdfString(objectNumbers);
				}
				else if (item instanceof Float)
				{
					// As floats in scientific notation are
					// not supported by PDF, we rather write
					// them with four decimal places
					
					val = item.toString();
					// Float.toString switches to E notation below 0.001 or from 10^7 up, e.g.
					// 1.0E7 is written as 10000000.0000.
					if (val.contains("E"))
					{
						val = String.format(java.util.Locale.ROOT, "%.4f", item);
					}
				}
				else
				{
					val = item.toString();
				}
			}
			else
			{
				// A null element is written as the PDF null keyword.
				val = "null";
			}
			
			if (val.startsWith("/"))
			{
				// Whitespace in a name in a PDF file (e.g. 
				// "/Pagecs CS 0 scn") would end the name, so such
				// a name is escaped, a space as "#20"
				
				if (NameUtils.needsEscaping(val))
				{
					String escStr = "/";
					for (int i = 1; i < val.length(); i++)
					{
						// After the slash, every character becomes #xx hex, e.g. "A" becomes #41.
						escStr += String.format("#%02x", (int) val.charAt(i));
					}
					val = escStr;
				}
			}
			
			// No separator is needed before a name or '<', since those delimiters already end the
			// previous token. The first element never gets one.
			if (!first && !val.startsWith("/") && !val.startsWith("<"))
			{
				sb.append(' ');
			}
			
			// Reached only inside the loop, so the array is never empty here. Any string element
			// of a four-item array starting with /Indexed is rewritten with each character as a
			// three-digit octal escape, e.g. "A" becomes \101.
			if (this.elements.firstElement() != null && this.elements.firstElement().equals("/Indexed") && this.elements.size() == 4 && val.startsWith("("))
			{
				// The fourth element of an Indexed colorspace can either
				// be a string or a stream, we will produce a string, so
				// we write every character in it as a 3-digit octal
				
				StringBuffer sb2 = new StringBuffer();
				sb2.append('(');
				String bytes = ((PDFString) item).value;
				for (int i=0; i<bytes.length(); i++)
				{
					sb2.append(String.format("\\%03o", (int) bytes.charAt(i)));
				}
				val = sb2.append(')').toString();
			}
			
			first = false;
			
			sb.append(val);
		}
		sb.append(']');

		return sb.toString();

	}

	
	public final void add(Object obj)
	{
		this.elements.addElement(obj);
	}
	
	public final Object getRaw(int i)
	{
		// An out-of-range index yields null rather than an exception.
		if (i < 0 || i >= this.elements.size()) return null;
		
		return this.elements.elementAt(i);
	}

	public final Object getResolved(int i)
	{
		if (i < 0 || i >= this.elements.size()) return null;
		
		Object obj = this.elements.elementAt(i);
		
		// Only one level of indirection is resolved.
		if( obj instanceof IndirectRef )
			 obj = this.resolver.resolve((IndirectRef)obj );
		return obj;
	}
}
