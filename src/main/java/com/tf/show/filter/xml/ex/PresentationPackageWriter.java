package com.tf.show.filter.xml.ex;

import com.tf.base.TFLog;
import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.xml.im.ShowContentTypes;
import com.tf.show.filter.xml.ex.relation.RelationPaths;

import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

/**
 * Presentation package writer.
 * 
 */
public final class PresentationPackageWriter {
	
	/**
	 * The core properties.
	 */
	static URI corePropsPath;
	
	/**
	 * The extended(application) properties.
	 */
	static URI appPropsPath;
	
	/**
	 * The URI of core properties relation type.
	 */
	static URI corePropsRelType;
	
	/**
	 * The URI of extended properties relation type.
	 */
	static URI extPropsRelType;
	
	
	static {
		// If any URI fails to parse, the error is only logged and the remaining fields stay null.
		try {
			corePropsPath = new URI("docProps/core.xml");
			appPropsPath = new URI("docProps/app.xml");
			corePropsRelType = new URI("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
			extPropsRelType = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");
		} catch (URISyntaxException e) {
			TFLog.d(TFLog.Category.FILTER, e.getMessage(), e);
		}
	}
	
	/**
	 * The package writer.
	 */
	public com.tf.common.openxml.PackageWriter packageWriter;
	
	/**
	 * The part URI table.
	 */
	private HashMap<Integer, URI> partUris = new HashMap<>();
	
	/**
	 * The Content Type.
	 */
	com.tf.common.openxml.types.ContentType contentType;

	/**
	 * The root relationships and the source package's parts.
	 */
	final PackageHandler packageHandler = new PackageHandler(this);
	
	/**
	 * Construct the instance.
	 * 
	 * @param documentOut the document OutputStream
	 * @param docextension the extension of result document.
	 * @param docFilterType the document filter type.
	 * @param doc the document.
	 */
	public PresentationPackageWriter(OutputStream documentOut, final String docextension, int docFilterType, final ShowDoc doc) {
		
		// create the inner package writer.
		packageWriter = new com.tf.common.openxml.PackageWriter(documentOut) {
			@Override
			protected final com.tf.common.openxml.types.ContentTypeTable getContentTypeTable() {
				com.tf.common.openxml.types.ContentTypeTable types = null;
				com.tf.common.openxml.types.ContentTypeTable registered = super.getContentTypeTable();
				
				// check converting
				if(isConverting()) {
					types = ((com.tf.common.openxml.OpenXmlReader) properties.get("ooxml.reader")).contentTypes;
				}
				
				// do the source types exist?
				if (types == null) {
					types = registered;
				}
				
				// remove vba parts
				if (doc.getContext().isEnabled(com.tf.common.framework.context.ContextFlag.STRIP_MACROS)) {
					com.tf.common.openxml.types.ContentTypeTable stripped = new com.tf.common.openxml.types.ContentTypeTable();
					// defaults
					for (com.tf.common.openxml.types.DefaultContentType type : types.getDefaults()) {
						if (!type.contentType.mimeType.endsWith("vnd.ms-office.vbaProject")) {
							stripped.addDefault(type); // add a normal entry
						}
					}
					
					// overrides
					for (com.tf.common.openxml.types.OverrideContentType override : types.getOverrides()) {
						if (!docextension.endsWith(".pptm") && override.contentType.mimeType.endsWith("vnd.ms-powerpoint.presentation.macroEnabled.main+xml")) {
							// changed type and URI
							stripped.addOverride(new com.tf.common.openxml.types.OverrideContentType(RelationPaths.PRESENTATION_PART,
									ShowContentTypes.PRESENTATION_MAIN));
						} else {
							stripped.addOverride(override); // add a normal entry
						}
					}
					
					types = stripped;
				}
				
				return types;
			}
		};
		
		// Any other filter type leaves contentType null.
		if (docFilterType == 304) {
			// ppt
			contentType = ShowContentTypes.PRESENTATION_MAIN;
			if (docextension.endsWith(".pptm")) {
				// pptm
				contentType = ShowContentTypes.PRESENTATION_MACRO_ENABLED_MAIN;
			}
		} else if (docFilterType == 306) {
			// thm
			contentType = ShowContentTypes.THEME_MAIN;
		}
	}
	
	/**
	 * Put the URI of the specified part.
	 * 
	 * @param partId the part Id.
	 * @param partUri the part uri.
	 */
	public final void putPartUri(int partId, URI partUri) {
		// The part id is boxed as the key, and a later call for the same id replaces the earlier
		// URI.
		partUris.put(partId, partUri);
	}
	
	/**
	 * Returns the part URI of specified part.
	 * @param partId the part Id.
	 * @return the part URI.
	 */
	public final URI getPartUri(int partId) {
		// Returns null for an id that was never put.
		return partUris.get(partId);
	}

	/**
	 * Returns the part Id of the specified name.
	 * @param partName the name of part.
	 * @return the part Id.
	 */
	public final int getPartId(String partName) {
		return packageWriter.getPartId(partName);
	}
	
	/**
	 * Check the existence of part.
	 * @param partId the part Id.
	 * @return whether the part exists.
	 */
	public final boolean hasPart(int partId) {
		return packageWriter.hasPart(partId);
	}
	
	/**
	 * Close the package.
	 */
	public final void close() {
		// The shared shape-id map is cleared after the package is closed, so the next document
		// starts numbering at 1 again.
		packageWriter.close();
		
		// to clear objects
		if (SlideXmlWriter.shapeIds != null) {
			SlideXmlWriter.shapeIds.clear();
			SlideXmlWriter.shapeIds = null;
		}
	}

	/**
	 * Registers the specified part with the given type.
	 * @param partUri the part uri.
	 * @param type the type.
	 */
	public final void addRelation(URI partUri, com.tf.common.openxml.types.ContentType type) {
		packageWriter.registerPart(partUri, type);
	}
	
	/**
	 * Write the specified part to the document.
	 * @param partUri the part uri.
	 * @param partData the part data.
	 * @param type the type.
	 */
	public final void writePart(URI partUri, byte[] partData, com.tf.common.openxml.types.ContentType type) {
		// Null data writes nothing and registers no type.
		if (partData != null) {
			// part
			packageWriter.writePart(partUri, partData, null);
			// type
			packageWriter.registerPart(partUri, type);
		}
	}
	
	/**
	 * Add the multimedia file to this document.
	 * @param mediaFileData the data of multimedia file.
	 * @param extension the file name of multimedia file.
	 */
	public final void addMedia(byte[] mediaFileData, String extension) {
		
		if (mediaFileData == null || extension == null) {
			return;
		}
		
		try {
			// The argument is a file name, not just an extension. For example, "image3.png" goes
			// to ppt/media/image3.png. If the URI is malformed, the part is skipped, but app
			// properties are still registered below.
			packageWriter.writePart(new URI("ppt/media/" + extension), mediaFileData, null);
		} catch (URISyntaxException e) {
			TFLog.d(TFLog.Category.FILTER, e.getMessage(), e);
		}
		
		// app properties
		packageWriter.registerPart(appPropsPath, com.tf.common.openxml.types.ContentType.EXTENDED_PROPERTIES);
	}
	
	/**
	 * Adds a chart into the document.
	 * @param chartData the data of chart
	 * @param extension the file name of chart.
	 */
	public final void addChart(byte[] chartData, String extension) {
		
		if (chartData == null || extension == null) {
			return;
		}
		
		try {
			// If the URI is malformed, the error is logged and the chart is not written.
			packageWriter.writePart(new URI("ppt/charts/" + extension), chartData, null);
		} catch (URISyntaxException e) {
			TFLog.d(TFLog.Category.FILTER, e.getMessage(), e);
		}
	}
	
	/**
	 * Adds an embedding object into the document.
	 * @param embeddingFileData the data of embedding file
	 * @param extension the file name of embedding file.
	 */
	public final void addEmbedding(byte[] embeddingFileData, String extension) {
		
		if (embeddingFileData == null || extension == null) {
			return;
		}
		
		try {
			// If the URI is malformed, the error is logged and the embedding is not written.
			packageWriter.writePart(new URI("ppt/embeddings/" + extension), embeddingFileData, null);
		} catch (URISyntaxException e) {
			TFLog.d(TFLog.Category.FILTER, e.getMessage(), e);
		}
	}
	
	/**
	 * Whether the source package's slide of the one-based number holds an OLE object.
	 */
	public final boolean hasOleObject(int slideNumber) {
		return packageHandler.getPart("ppt/slides/slide" + slideNumber + ".xml")
				.getRelationshipByType(com.tf.show.filter.xml.im.ShowXmlConstants.OLE_OBJECT_REL) != null;
	}

	/**
	 * Write the content type.
	 * @param contentTypes the content types.
	 */
	public final void writeContentTypes(com.tf.common.openxml.types.ContentTypes contentTypes) {
		packageWriter.writeContentTypes(contentTypes);
	}
	
	/**
	 * Registers the part of the specified name with the given type.
	 * @param partName the name of part.
	 * @param relType the type.
	 */
	public final void addPartRelation(String partName, com.tf.common.openxml.types.ContentType relType) {
		packageWriter.registerPartName(partName, relType);
	}
}
