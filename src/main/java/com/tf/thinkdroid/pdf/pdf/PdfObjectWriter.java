package com.tf.thinkdroid.pdf.pdf;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * PDF Object Writer 
 */
public class PdfObjectWriter extends PDFWriter {

	protected ObjectTransformer transformer = null;
	protected ArrayList 		entries;
	/** new object number for each xref index, null for entries that are not written */
	protected Integer[]         objectNumbers;
	private int                 entryCount = 0;
	private WriterContext       context;
	
	/** calls {@link PDFWriter#prepare()} and 
	 * builds the object list
	 */
	@Override
	protected void prepare() throws BitmapImageCompressWriter.NoneCompressableException, EncryptedException,FileNotFoundException {
		super.prepare();
		
    	// encrypted
    	if (context.document.resolver.encrypted) {
    		throw new EncryptedException();
    	}
    	
		entries = new ArrayList();
		// objectNumbers is indexed by old xref index and sized to the resolver's entry count, so
		// every old index has a slot.
		objectNumbers = new Integer[context.resolver.getSize()];
		
		// object number 0 holds no object
		entries.add(0, new IndirectObjectEntry(this, null, 0));
		
		// New object numbers start at 1. Each entry's index in entries equals its new object
		// number, so adding at nextObjectNumber always appends at the end.
		int nextObjectNumber = 1;
		for (int i = 0; i < context.resolver.getSize(); i++) {
			// Entries of type 0, and entries that resolve to null, keep null in objectNumbers and
			// are not written.
			if (context.resolver.getEntry(i).type != 0)
			{
				IndirectRef ref = context.resolver.getRef(i);			
				Object o = context.resolver.resolve(ref);
				if (o != null) {
					entries.add(nextObjectNumber, new IndirectObjectEntry(this, o, ref.generation));
	
					// If old indexes 1 and 3 resolve but 2 does not, they become object numbers 1
					// and 2.
					objectNumbers[i] = nextObjectNumber++;
					
					// All stream content reaches processStreamData here, before writeObjects makes
					// any transformStream call.
					if (transformer != null && o instanceof PDFStream)
						transformer.processStreamData(((PDFStream) o).getContent());
				}
			}
		}
		
		// This is one past the highest new object number, because the entry at 0 is counted; three
		// written objects give 4.
		entryCount = nextObjectNumber;
		
		Object o = context.resolver.getTrailer();
		// A trailer that is not an IndirectRef leaves trailerRef unchanged.
		if (o instanceof IndirectRef) {
			trailerRef = (IndirectRef) o;
		}
	}
	
	/** calls {@link PDFWriter#setDocument(PDFDocument)} with the document of the writer context.
	 * the argument is not used.
	 */
	@Override
	protected final void setDocument(PDFDocument aDocument) {
		super.setDocument(context.document);
	}
	
	/** writes every object of the object list with its new object number.
	 */
	@Override
	protected final void writeObjects() {
		// Objects are written in old xref order, under their new numbers.
		for (int i = 0; i < context.resolver.getSize(); i++) {
				Integer objectNumber = objectNumbers[i];
				if (objectNumber == null) continue;
				IndirectObjectEntry entry = (IndirectObjectEntry) entries.get(objectNumber);
				if (entry == null) continue;

				int objno  = objectNumber;
				int gen = entry.generation;
				Object o = entry.object;
				
				if (o instanceof PDFStream)
				{
					PDFStream s = (PDFStream) o;

					if (transformer != null) {
						s = transformer.transformStream(objno, gen, s.getContent());
					}
					// The offset is taken before the obj header is written, so the xref entry
					// points at the start of the object.
					xrefEntries.add(new XrefEntry(2, objno, gen, out.getOffset()));
					out.write(objno + " " + gen + " obj\n");

					// Passing objectNumbers renumbers references inside the dictionary.
					out.write(s.getDict().toPdfString(objectNumbers));

					out.write("stream\n");
					// The header is flushed before the content is read; each piece from the
					// callback is then written and flushed in turn.
					flush(false);
					s.getContent().read(new StreamWriterCallback() {
						@Override
						public final void write(StringBuffer sb) {
							out.write(sb.toString());
							flush(false);
						}
					});
					out.write("\nendstream\n");
					out.write("\nendobj\n");
				}
				else if (o instanceof PDFArray)
				{
					PDFArray a = (PDFArray) o;

					if (transformer != null)
						a = transformer.transformValue(a);

					xrefEntries.add(new XrefEntry(2, objno, gen, out.getOffset()));
					out.write(objno + " " + gen + " obj\n");
					out.write(a.toPdfString(objectNumbers));
					out.write("\nendobj\n");
					flush(false);
					
				}
				else if (o instanceof PDFDict)
				{
					PDFDict d = (PDFDict) o;

					if (transformer != null)
						d = transformer.transformDict(d);
					
					xrefEntries.add(new XrefEntry(2, objno, gen, out.getOffset()));
					out.write(objno + " " + gen + " obj\n");
					out.write(d.toPdfString(objectNumbers));
					out.write("\nendobj\n");
					flush(false);
				}
				else
				{
					xrefEntries.add(new XrefEntry(2, objno, gen, out.getOffset()));
					out.write(objno + " " + gen + " obj\n");
					out.write(o.toString());
					out.write("\nendobj\n");
					flush(false);
				}
			}
	}
	
    /** 
     * returns the reference of the context resolver with its new object number
     */
	@Override
	protected final IndirectRef getRootRef(ObjectResolver r) {
		
		IndirectRef ref = super.getRootRef(context.resolver);		
		if(ref == null){
			return null;
		}else{
			// ref.objectNumber is used as an old xref index, so the root must be an entry that
			// prepare numbered.
			return new IndirectRef(objectNumbers[ref.objectNumber].intValue(), ref.generation);
		}
	}

	/** 
     * returns the reference of the context resolver with its new object number
     */
	@Override
	protected final IndirectRef getInfoRef(ObjectResolver r) {
		IndirectRef ref = super.getInfoRef(context.resolver);			
		if(ref == null){
			return null;
		}else{
			return new IndirectRef(objectNumbers[ref.objectNumber].intValue(), ref.generation);
		}
	}
	
	/** 
     * returns the reference of the context resolver with its new object number
     */
	@Override
	protected final IndirectRef getEncryptRef(ObjectResolver r) {
		IndirectRef ref = super.getEncryptRef(context.resolver);			
		if(ref == null){
			return null;
		}else{
			return new IndirectRef(objectNumbers[ref.objectNumber].intValue(), ref.generation);
		}
	}

	public PdfObjectWriter(PDFDocument document, String url) {
		super(url);
		
		// The context takes its resolver from document.resolver here.
		context = new WriterContext(this, document);
	}
	
	/**    
	 * @param transformer the ObjectTransformer to set
	 */
	public final void setTransformer(ObjectTransformer transformer) {
		this.transformer = transformer;
	}
}
