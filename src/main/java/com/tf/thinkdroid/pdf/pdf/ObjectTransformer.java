package com.tf.thinkdroid.pdf.pdf;

/**
 * Pdf Object Transformer 
 */
public interface ObjectTransformer {

	/**
	 * change PDFStream 
	 *
	 * @param objno 			 object number
	 * @param generation 		 generation number
	 * @param s 				 PDFStream object
	 * @return 					 new PDFStream
	 */
	public PDFStream transformStream(int objno, int generation, PDFStream s);
	/**
	 * change PDFDict
	 * 
	 * @param pdfDict			 old dict
	 * @return PDFDict 	 		 changed dict
	 */
	public PDFDict transformDict(PDFDict pdfDict);
	/**
	 * change PDFArray
	 * 
	 * @param pdfArray	old array
	 * @return PDFArray		changed array
	 */
	public PDFArray transformValue(PDFArray pdfArray);

	/**
	 * process StreamData.
	 * @param pdfStream PDFStream to process
	 */
	public void processStreamData(PDFStream pdfStream);
}
