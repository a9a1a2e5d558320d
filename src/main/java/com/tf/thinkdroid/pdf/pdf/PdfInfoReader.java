package com.tf.thinkdroid.pdf.pdf;

import java.util.GregorianCalendar;

public class PdfInfoReader extends PdfPageReader {

	/**
	 * PDF 문서의 정보 문자열을 리턴한다.
	 * 인코딩 : ISO Latin-1, 유니코드
	 * @param key
	 * @return 문자열.
	 */
	public final String getInfoString(String key) {
		if(document == null) {
			throw new NullPointerException();
		}
		Object info = document.getInfo();
		
		if( info instanceof PDFDict == false ) {
			return null;
		}
		Object obj = ((PDFDict)info).get("/" + key);
		if( obj instanceof PDFString == false ) {
			return null;
		}
		String str = ((PDFString)obj).value;
		StringBuffer sb = new StringBuffer();
		// A string starting with FE FF is UTF-16 big endian. Each char holds one byte, so pairs
		// are combined; 0x00 then 0x41 gives 'A'.
		if ( str.startsWith("\u00fe\u00ff")) { // UTF16 Big Endian
			
			// The bound i < length-1 drops a trailing odd byte.
			for(int i=2; i<str.length()-1; i+=2) {
				int first = str.charAt(i)&0xff;
				int sec = str.charAt(i+1)&0xff;
				sb.append((char)((first<<8)|sec));
			}
		} else { // PDF doc encoding
			for(int i=0; i<str.length(); i++) {
				// Any other string maps each low byte through PdfEncoding.table.
				sb.append(PdfEncoding.table[str.charAt(i)&0xff]);
			}
		}
		return sb.toString();
	}
	
	/**
	 * PDF 문서의 정보 날짜값을 리턴한다.
	 * 형식: D:YYYYMMDDHHmmSS, 연도 뒤의 값은 생략 가능.
	 * @param key
	 * @return GregorianCalendar
	 */
	public final GregorianCalendar getInfoDate(String key) {
		if(document == null) {
			throw new NullPointerException();
		}
		Object info = document.getInfo();
		if( info instanceof PDFDict == false ) {
			return null;
		}
		Object obj = ((PDFDict)info).get("/" + key);
		if( obj instanceof PDFString == false ) {
			return null;
		}
		String str = ((PDFString)obj).value;
		int year, month, day, hour, min, sec;
		
		int currIdx = 0;
		// The "D:" prefix is optional.
		if( str.startsWith("D:"))
			currIdx = 2;
		// Four year digits are required; a shorter string returns null.
		if( currIdx + 4 > str.length())
			return null;
		try {
			year = Integer.parseInt(str.substring(currIdx, currIdx + 4));
			currIdx += 4;
			month = 1;
			// Missing fields default to month 1, day 1 and a time of 00:00:00, so year digits
			// alone give January 1 at midnight.
			if( currIdx + 2 <= str.length() ) {
				month = Integer.parseInt(str.substring(currIdx, currIdx + 2));
				currIdx += 2;
			}
			day = 1;
			if( currIdx + 2 <= str.length() ) {
				day = Integer.parseInt(str.substring(currIdx, currIdx + 2));
				currIdx += 2;
			}
			hour = 0; min = 0; sec = 0;
			if( currIdx + 2 <= str.length() ) {
				hour = Integer.parseInt(str.substring(currIdx, currIdx + 2));
				currIdx += 2;
				// Minutes are read only after an hour, and seconds only after minutes. Any text
				// after the seconds is ignored.
				if( currIdx + 2 <= str.length() ) {
					min = Integer.parseInt(str.substring(currIdx, currIdx + 2));
					currIdx += 2;
					if( currIdx + 2 <= str.length() ) {
						sec = Integer.parseInt(str.substring(currIdx, currIdx + 2));
						currIdx += 2;
					}
				}
			}
		} catch(NumberFormatException e) {
			// A field that is not a number returns null.
			return null;
		}
		
		// The month is made 0-based for Calendar. Out-of-range values such as month 13 roll over,
		// because GregorianCalendar is lenient by default.
		return new GregorianCalendar(year, month-1, day, hour, min, sec);
	}
	
	/**
	 * creates new pdf info reader.
	 * this class is read only pdf function.
	 * @param aPath pdf document path.
	 */
	public PdfInfoReader(String aPath){
		super(aPath);
	}
}
