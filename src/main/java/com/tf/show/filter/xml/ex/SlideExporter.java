/*
 * Exports each slide either by copying its parts from the source package or by writing them anew,
 * and reports progress after each one. A slide is copied only when it holds no OLE object and is
 * either not loaded or not modified. Otherwise it is loaded if needed and written fresh. Copying
 * advances the notes and comment counters and the drawing index held by the PackageWriter, so each
 * copied part takes the next free number.
 */
package com.tf.show.filter.xml.ex;

import com.tf.common.openxml.types.Relationship;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.filter.xml.ex.relation.PartUriFactory;
import com.tf.show.filter.xml.ex.relation.PartUris;
import com.tf.show.filter.xml.im.ShowXmlConstants;

import java.net.URI;

/**
 * a writer class for slide
 *
 */
public final class SlideExporter extends SlideWriterBase {

    public SlideExporter(PresentationPackageWriter pkgWriter,
    		PackageWriter writer, ShowDoc doc) {
        super(pkgWriter, writer, doc);
    }

    @Override
    public final void write() {
    	ShowDoc doc = showDoc;
        // Masters and layouts count toward the total because slide progress is reported after
        // them. For example, 3 slides, 1 master and 4 layouts give a total of 8.
        int totalSlide = doc.getSlideCount() + doc.getMasterCount() + doc.getLayoutCount();
        int curSlideNumber;
        for (curSlideNumber = 0; curSlideNumber < doc.getSlideCount(); curSlideNumber++) {
        	Slide slide = doc.getSlide(curSlideNumber);
        	
        	// check whether the slide has ole shape or not
        	boolean hasOle = false;
			if (!slide.empty) { // a loaded slide
				ShapeList container = slide.getShapes();
            	for (int j = 0, sz=container.size(); j<sz; j++) {
            		IShape child = container.get(j);
            		if (child instanceof CVHostControlShape) {
            			CVHostControlShape shape = (CVHostControlShape) child;
            			if (shape.isOleObject()) {
            				hasOle = true;
            				break;
            			}
            		}
            	}
			} else { // a slide that is not loaded, ask the original package
				hasOle = pkgWriter.hasOleObject(slide.sourceIndex +1);	// +1 for the slide number convention(slideNum starts from 1)
			}
        	
            if (!hasOle && (slide.empty
            		|| !slide.modified)) { // no OLE and not modified: copy the original parts
            	this.copyOriginalSlide(slide, curSlideNumber);
            } else { // has OLE or modified slide
            	if (slide.empty) {
            		slide.initialize();
            	} 
            	this.writeSlide(slide, curSlideNumber);
            }
            // With 1 master and 4 layouts, the first slide reports 6 out of the total.
            writer.fireFilterEvent(doc.getLayoutCount() + doc.getMasterCount() + curSlideNumber + 1, totalSlide);
        }
    }
	
	private void copyOriginalSlide(Slide slide, int slideNumber) {
		// The counters are read before copying so the copied parts get these numbers. They are
		// advanced only for the parts that copySlide reports as present.
		int newNumNotesSlides = notesCounter().notesCount;
		int newNumComments = commentCounter().commentCount;
		// returns flags of the copied parts: 1 notes slide, 2 comments, 4 vml drawing
		int validParts = pkgWriter.packageHandler.copySlide(slide.sourceIndex, slideNumber, newNumNotesSlides, newNumComments,
				this.writer.drawingIndex);

		if ((validParts & 1) != 0) { // has notesSlide
			URI notesSlideUri = PartUris.partUri("ppt/notesSlides", "notesSlide" + newNumNotesSlides);
			pkgWriter.addRelation(notesSlideUri, ShowXmlConstants.NOTES_SLIDE_CONTENT);
			notesCounter().notesCount++;
		}
		if ((validParts & 2) != 0) {
			URI cmtUri = PartUris.partUri("ppt/comments", "comment" + newNumComments);
			
			pkgWriter.addRelation(cmtUri, ShowXmlConstants.COMMENTS_CONTENT);
			commentCounter().commentCount++;
		}
		if ((validParts & 4) != 0) {
			// The drawing index lives on the PackageWriter and is shared with it, so it is not
			// reset per slide.
			URI drawingUri = PartUris.partUri("ppt/drawings", "vmlDrawing" + this.writer.drawingIndex);
			
			pkgWriter.addRelation(drawingUri, ShowXmlConstants.VML_DRAWING_CONTENT);
			
			this.writer.drawingIndex++;
		}
		
		// Copied slides are named by their output position, not by sourceIndex, so slideNumber 0
		// becomes slide1. addRelationship then drops the leading "ppt/", giving the target
		// slides/slide1.xml.
		URI uri = PartUris.partUri("ppt/slides", "slide" + (slideNumber + 1));
		this.writer.addRelationship(uri, ShowXmlConstants.SLIDE_REL.toString());
		pkgWriter.addRelation(uri, ShowXmlConstants.SLIDE_CONTENT);
	}
    
    /**
     * adds the theme relationship of the original slide.
     */
    @Override
    protected final void writeThemeRelationship(Slide slide) {
        // The theme is looked up on the source slide part, so sourceIndex 2 reads
        // ppt/slides/slide3.xml. Only the file name of the target is kept and placed under
        // ppt/theme/.
        String thePart = "ppt/slides/slide" + (slide.sourceIndex + 1) + ".xml";
        
        Relationship themeRelation = pkgWriter.packageHandler.getPart(thePart).getRelationshipByType(ShowXmlConstants.SLIDE_THEME_REL);
        if (themeRelation != null) { 
            String themePart = themeRelation.target.toString();
            int i = themePart.lastIndexOf('/');
            themePart = "ppt/theme/" + themePart.substring(i + 1);
    
            URI themeUri = PartUriFactory.create(themePart);
            this.relationships.add(ShowXmlConstants.SLIDE_THEME_REL, themeUri);
        }
    }
}
