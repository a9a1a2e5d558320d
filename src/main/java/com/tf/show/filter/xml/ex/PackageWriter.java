package com.tf.show.filter.xml.ex;

import com.tf.base.TFLog;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.table.style.factory.TableStyleList;
import com.tf.show.filter.event.ShowFilterElement;
import com.tf.show.filter.event.ShowFilterEvent;
import com.tf.show.filter.xml.ex.relation.PartUris;
import com.tf.show.filter.xml.im.ShowXmlConstants;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * a writer class for PresentationML document, it has responsibility that writes main document
 * 
 */
public class PackageWriter {

	/** counter for relationships */
	private int nextRelId = 1;
	
	/** counter for the vmlDrawing parts */
	protected int drawingIndex = 1;
	
	/** package writer **/
	PresentationPackageWriter pkg;
	/** filter **/
	private com.tf.show.filter.xml.ShowXmlFilter filter;
	/** document to export **/
	ShowDoc doc;
	
	/** relationships of this pkg part */
	protected com.tf.common.openxml.types.RelationshipList relations;
	
	/**
	 * constructor
	 */
	public PackageWriter(com.tf.show.filter.xml.ShowXmlFilter filter, PresentationPackageWriter pkg, ShowDoc doc) {
		this.filter = filter;
		this.pkg = pkg;
		this.doc = doc;
		
        relations = new com.tf.common.openxml.types.RelationshipList(PartUris.RELATIONSHIP_SOURCE);

	}
	
	/**
	 * save the pkg part of this writer
	 */
	public void save() {
		// Masters and slides are written first, so the relationships they add through
		// addRelationship take the lowest rIds.
		writeParts();

		// write presentation part
		PresentationWriter presentationWriter = new PresentationWriter(doc);
		// when converting, the source's notes master and comment authors, copied when the package closes
		com.tf.common.openxml.types.RelationshipList source = pkg.packageHandler.getPart(PartUris.PRESENTATION.getPath());
		for (URI type : new URI[] { ShowXmlConstants.NOTES_MASTER_REL, ShowXmlConstants.COMMENT_AUTHORS_REL }) {
			com.tf.common.openxml.types.Relationship rel = source.getRelationshipByType(type);
			if (rel != null) {
				if (type == ShowXmlConstants.NOTES_MASTER_REL) {
					presentationWriter.notesMasterId = "rId" + nextRelId;
				}
				addRelationship(URI.create(com.tf.common.openxml.OpenXmlReader.resolve(source.source.getPath(), rel)), rel.type);
			}
		}
    	byte[] presentationBuf = presentationWriter.writePresentation(false);
    	pkg.writePart(PartUris.PRESENTATION, presentationBuf, 
    			pkg.contentType);
    	
    	// add the relationship for document part
    	pkg.packageHandler.addRelationship(PartUris.PRESENTATION, ShowXmlConstants.OFFICE_DOCUMENT_REL);
  		
  		// write presentation properties part
    	byte[] presProps = PresentationWriter.writePresentationProperties(doc);
    	pkg.writePart(PartUris.PRESENTATION_PROPERTIES, presProps, 
    			ShowXmlConstants.PRESENTATION_PROPERTIES_CONTENT);
    	addRelationship(PartUris.PRESENTATION_PROPERTIES, ShowXmlConstants.PRESENTATION_PROPERTIES_REL.toString());
    	
    	// write view properties part
    	byte[] viewProps = presentationWriter.writeViewProperties();
    	pkg.writePart(PartUris.VIEW_PROPERTIES, viewProps, 
    			ShowXmlConstants.VIEW_PROPERTIES_CONTENT);
    	addRelationship(PartUris.VIEW_PROPERTIES, ShowXmlConstants.VIEW_PROPERTIES_REL.toString());

  		
  		// write table style part
    	TableStyleList tableStyleList = doc.getTableStyleList();
	    TableStylesWriter writer = new TableStylesWriter(com.tf.common.framework.context.DocumentContexts.getContext(doc).getIoContext(), tableStyleList);
	    
	    byte[] tableStylesBytes = writer.write();
	    pkg.writePart(PartUris.TABLE_STYLES, tableStylesBytes, 
	    		ShowXmlConstants.TABLE_STYLES_CONTENT);
	    addRelationship(PartUris.TABLE_STYLES, ShowXmlConstants.TABLE_STYLES_REL.toString());
	
	    // A VBA part and its relationship are written only when the document has a VBA project.
	    writeVbaProject();
	    
		// add the theme relationship
	    addRelationship(PartUris.partUri("ppt/theme", "theme1"), ShowXmlConstants.THEME_REL.toString());
		
		// write the relationships of this part
		writeRelationships();
	}
	
	/**
	 * write parts
	 */
	protected void writeParts() {
		// write master parts
        MasterWriter masterWriter = new MasterWriter(pkg, this, doc);
        masterWriter.write();
        
	    // write slide parts
        SlideWriterBase slideWriter = new SlideExporter(pkg, this, doc);
        slideWriter.write();

	}
	
	/**
	 * writes the vba project
	 */
	protected final void writeVbaProject() {
		boolean hasVBA = doc.vbaProject.size() > 0;
		if (hasVBA) {
		    VbaWriter vbaWriter = new VbaWriter(pkg);
	        byte[] vbaContent = VbaWriter.toBytes(doc);
	        vbaWriter.pkgWriter.writePart(PartUris.VBA_PROJECT, vbaContent, 
	        		ShowXmlConstants.VBA_PROJECT_CONTENT);
	        addRelationship(PartUris.VBA_PROJECT, ShowXmlConstants.VBA_PROJECT_REL.toString());
		}
	}
	
    void writeRelationships() {
        try {
        	// A new list is built, so this.relations keeps every entry, including the VBA one.
        	com.tf.common.openxml.types.RelationshipList relationships = new com.tf.common.openxml.types.RelationshipList(PartUris.RELATIONSHIP_SOURCE);
            for (com.tf.common.openxml.types.Relationship rel : this.relations.getRelationships()) {
            	String target = rel.target.toString();
            	// the vba project relationship is left out when macros are stripped
            	if (!target.endsWith("vbaProject.bin") || !doc.getContext().isEnabled(com.tf.common.framework.context.ContextFlag.STRIP_MACROS)) {
            		relationships.add(rel);
            	}
            }
        	pkg.packageWriter.writeRelationships(relationships);
        } catch (DuplicatedRelationshipIdException ee) { 
            // sneakyThrow always throws, so the checked IOException escapes without a throws
            // clause. The throw keyword here never completes normally.
            throw sneakyThrow(new IOException(ee));
        }
    }

	
   /**
     * add a relationship for a Part.
     * make sure you call after writing.
     */
    public void addRelationship(URI target, String type) {
        // This drops the first four characters of the path. For example, "ppt/slides/slide1.xml"
        // becomes "slides/slide1.xml". A path shorter than four characters throws
        // StringIndexOutOfBoundsException.
        String targetStr = target.getPath().substring(4);
        try {
            // The rId number is consumed before the Relationship is built, so a failed build still
            // uses up that id.
            com.tf.common.openxml.types.Relationship rel = new com.tf.common.openxml.types.Relationship("rId" + nextRelId++,
            		type, targetStr, null);
            relations.add(rel);
        } catch (URISyntaxException e) {
            // An invalid target is only logged and the relationship is dropped. Callers get no
            // error.
            TFLog.d(TFLog.Category.FILTER, e.getMessage(), e);
        }
    }
    
    
	/**
	 * fires a showFilterEvent to report the progress of the export
	 * @param current
	 * @param total
	 */
	final void fireFilterEvent(int current, int total) {
		// Without a filter, progress events are silently dropped.
		if (this.filter == null) {
			return;
		}
		
		filter.eventDispatcher.dispatch(new ShowFilterEvent(filter, 
				ShowFilterElement.SLIDE,
				current, total));
	}

	/**
	 * rethrows a checked exception without declaring it
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
