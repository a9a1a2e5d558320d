/*
 * Tests writing presentations as Open XML packages by unzipping the result into a map of part
 * names to bytes and reading attributes from the parts with DOM. write stores that map in parts,
 * which map, type and assertTypesCoverParts read, so a package must be written or unzipped into
 * parts before they are called. One test resaves an edited package through
 * PresentationPackageWriter with an OpenXmlReader as source and checks that unmodified slides,
 * their notes and relationships are copied and renumbered; the others check relationships,
 * progress events, macro handling and media.
 */
package com.tf.show.filter.xml;

import static org.junit.Assert.*;

import com.tf.common.framework.context.ContextFlag;
import com.tf.common.openxml.OpenXmlReader;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.filter.event.ShowFilterEvent;
import com.tf.show.filter.xml.ex.PackageWriter;
import com.tf.show.filter.xml.ex.PresentationPackageWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ShowXmlFilterTest {

	/**
	 * Collects the progress events of every filter that write creates; JUnit makes a new instance
	 * for each test.
	 */
	final List<ShowFilterEvent> events = new ArrayList<>();
	Map<String, byte[]> parts;

	/**
	 * Returns the same map it stores in parts, so changes to the returned map show in parts until
	 * parts is reassigned.
	 */
	Map<String, byte[]> write(ShowDoc doc, String extension) throws Exception {
		ShowXmlFilter filter = new ShowXmlFilter();
		filter.eventDispatcher.add(events::add);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		filter.write(doc, out, extension);
		return parts = unzip(out);
	}

	static Map<String, byte[]> unzip(ByteArrayOutputStream out) throws Exception {
		Map<String, byte[]> parts = new HashMap<>();
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(out.toByteArray()));
		for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
			parts.put(e.getName(), zip.readAllBytes());
		}
		return parts;
	}

	/** Each element's key attribute to its value attribute. */
	Map<String, String> map(String part, String tag, String key, String value) throws Exception {
		// Keys keep document order; a repeated key keeps its last value, and a missing attribute
		// reads as the empty string.
		NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(parts.get(part)))
				.getElementsByTagName(tag);
		Map<String, String> map = new LinkedHashMap<>();
		for (int i = 0; i < list.getLength(); i++) {
			map.put(((Element) list.item(i)).getAttribute(key), ((Element) list.item(i)).getAttribute(value));
		}
		return map;
	}

	/**
	 * Null when no element of that tag has the key, e.g. no Default for the extension png.
	 */
	String type(String tag, String key, String name) throws Exception {
		return map("[Content_Types].xml", tag, key, "ContentType").get(name);
	}

	/**
	 * Every part but [Content_Types].xml needs an Override for "/" plus its name or a Default for
	 * its extension: ppt/media/image1.png is covered by a png Default.
	 */
	void assertTypesCoverParts() throws Exception {
		for (String name : parts.keySet()) {
			if (!name.equals("[Content_Types].xml")) {
				assertTrue(name, type("Override", "PartName", "/" + name) != null
						|| type("Default", "Extension", name.substring(name.lastIndexOf('.') + 1)) != null);
			}
		}
	}

	/** An unmodified slide of the example's layout from the source package. */
	static Slide fromSource(ShowDoc doc, int sourceIndex, boolean empty) {
		Slide slide = new Slide();
		slide.layout = doc.getSlide(0).layout;
		slide.modified = false;
		slide.empty = empty;
		slide.sourceIndex = sourceIndex;
		return slide;
	}

	@Test
	public void resaveCopiesSlidesWithTheirNotesAndLoadsOleSlides() throws Exception {
		ShowDoc doc = ShowXmlExample.build();
		CVHostControlShape ole = new CVHostControlShape();
		ole.progId = "Excel.Sheet.12";
		ole.data = new byte[] {5, 6};
		ole.bounds.setBounds(1, 2, 3, 4);
		doc.slides.add(fromSource(doc, 0, false));
		doc.getSlide(2).shapes.add(ole);
		// source is the map held in parts; the edits below turn it into a package with an extra
		// notes slide, an image, a notes master and comment authors, the added parts holding
		// single bytes.
		Map<String, byte[]> source = write(doc, ".pptx");
		// Each use appends one relationship by replacing the closing tag with the relationship
		// followed by that tag, its target prefixed by ../.
		String rel = "<Relationship Id=\"rId%d\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/%s\" Target=\"../%s\"/></Relationships>";
		// The notes slide points back at slide2, and slide2's relationships gain rId9 to it and
		// rId8 to the image.
		source.put("ppt/notesSlides/notesSlide4.xml", new byte[] {4});
		source.put("ppt/notesSlides/_rels/notesSlide4.xml.rels", ("<Relationships>" + String.format(rel, 1, "slide", "slides/slide2.xml")).getBytes());
		source.put("ppt/slides/_rels/slide2.xml.rels", new String(source.get("ppt/slides/_rels/slide2.xml.rels"))
				.replace("</Relationships>", String.format(rel, 9, "notesSlide", "notesSlides/notesSlide4.xml"))
				.replace("</Relationships>", String.format(rel, 8, "image", "media/image1.png")).getBytes());
		// Resolved from ppt/presentation.xml, ../ppt/notesMasters/notesMaster1.xml names
		// ppt/notesMasters/notesMaster1.xml.
		source.put("ppt/_rels/presentation.xml.rels", new String(source.get("ppt/_rels/presentation.xml.rels"))
				.replace("</Relationships>", String.format(rel, 90, "notesMaster", "ppt/notesMasters/notesMaster1.xml"))
				.replace("</Relationships>", String.format(rel, 91, "commentAuthors", "ppt/commentAuthors.xml")).getBytes());
		source.put("[Content_Types].xml", new String(source.get("[Content_Types].xml"))
				.replace("</Types>", "<Default Extension=\"png\" ContentType=\"image/png\"/></Types>").getBytes());
		for (String part : new String[] {"media/image1.png", "notesMasters/notesMaster1.xml", "commentAuthors.xml"}) {
			source.put("ppt/" + part, new byte[] {1});
		}
		// The new model has four slides: slide 1 edited by removing a shape, slide 2 taken from
		// source slide 1, and slides 3 and 4 from source slides 2 and 3 marked empty; each reads
		// its source through the reader below.
		doc = ShowXmlExample.build();
		doc.getSlide(0).shapes.remove(1);
		doc.slides.set(1, fromSource(doc, 0, false));
		doc.slides.add(fromSource(doc, 1, true));
		doc.slides.add(fromSource(doc, 2, true));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (String name : source.keySet()) {
				zip.putNextEntry(new ZipEntry(name));
				zip.write(source.get(name));
			}
		}
		OpenXmlReader reader = new OpenXmlReader(new ByteArrayInputStream(out.toByteArray()));
		doc.slides.forEach(slide -> slide.source = reader);
		out.reset();
		PresentationPackageWriter pkg = new PresentationPackageWriter(out, ".pptx", 304, doc);
		pkg.packageWriter.properties.put("ooxml.reader", reader);
		new PackageWriter(null, pkg, doc).save();
		pkg.close();
		parts = unzip(out);

		assertTypesCoverParts();
		for (String name : parts.keySet()) {
			for (String target : name.endsWith(".rels") ? map(name, "Relationship", "Target", "Id").keySet() : Set.<String>of()) {
				// Each target must resolve to a part: ppt/slides/_rels/slide3.xml.rels gives the
				// base ppt/slides/slide3.xml, against which ../notesSlides/notesSlide1.xml
				// resolves to ppt/notesSlides/notesSlide1.xml.
				assertTrue(target, parts.containsKey(java.net.URI.create(name.replaceAll("_rels/|\\.rels$", "")).resolve(target).getPath()));
			}
		}
		assertTrue(new String(parts.get("ppt/presentation.xml")).contains("notesMasterIdLst") && parts.containsKey("ppt/commentAuthors.xml"));
		// Slide 1 is written from the edited model, without the shape removed above.
		assertFalse(new String(parts.get("ppt/slides/slide1.xml")).contains("Written by"));
		// Unmodified slides are copied byte for byte but renumbered by position: source slide 1
		// becomes slide 2, source slide 2 becomes slide 3.
		assertArrayEquals(source.get("ppt/slides/slide1.xml"), parts.get("ppt/slides/slide2.xml"));
		assertArrayEquals(source.get("ppt/slides/slide2.xml"), parts.get("ppt/slides/slide3.xml"));
		// Source notesSlide4 is renamed notesSlide1, and both ends of its relationship follow the
		// renamed parts while keeping rId9 and rId1.
		assertArrayEquals(new byte[] {4}, parts.get("ppt/notesSlides/notesSlide1.xml"));
		assertEquals("../notesSlides/notesSlide1.xml", map("ppt/slides/_rels/slide3.xml.rels", "Relationship", "Id", "Target").get("rId9"));
		assertEquals("../slides/slide3.xml", map("ppt/notesSlides/_rels/notesSlide1.xml.rels", "Relationship", "Id", "Target").get("rId1"));
		assertTrue(type("Override", "PartName", "/ppt/notesSlides/notesSlide1.xml").endsWith("notesSlide+xml"));
		// The OLE data of the third source slide is written again as an embedding.
		assertArrayEquals(new byte[] {5, 6}, parts.get("ppt/embeddings/oleObject1.bin"));
		for (String part : new String[] {"slide3.xml", "_rels/slide3.xml.rels"}) {
			// replace('3', '4') maps slide3.xml and its rels to the slide4 names.
			assertArrayEquals(part, source.get("ppt/slides/" + part), parts.get("ppt/slides/" + part.replace('3', '4')));
		}
	}

	@Test
	public void packageWithItsPartsTypesAndRelationshipsAndProgress() throws Exception {
		write(ShowXmlExample.build(), ".pptx");
		assertTypesCoverParts();
		assertEquals("ppt/presentation.xml", map("_rels/.rels", "Relationship", "Id", "Target").get("rId1"));
		Map<String, String> rels = map("ppt/_rels/presentation.xml.rels", "Relationship", "Id", "Target");
		// Master id 2147483648 leads through its r:id to the slide master's target.
		assertEquals("slideMasters/slideMaster1.xml", rels.get(map("ppt/presentation.xml", "p:sldMasterId", "id", "r:id").get("2147483648")));
		List<String> slides = new ArrayList<>();
		for (String rId : map("ppt/presentation.xml", "p:sldId", "id", "r:id").values()) {
			slides.add(rels.get(rId));
			// substring(7) drops "slides/", so slides/slide1.xml gives
			// ppt/slides/_rels/slide1.xml.rels; every slide must relate to the first layout.
			assertTrue(map("ppt/slides/_rels/" + rels.get(rId).substring(7) + ".rels", "Relationship", "Target", "Id")
					.containsKey("../slideLayouts/slideLayout1.xml"));
		}
		assertEquals(List.of("slides/slide1.xml", "slides/slide2.xml"), slides);

		// Progress events count 1 to 4 out of 4, and exactly four arrive.
		for (int i = 0; i < events.size(); i++) {
			assertEquals(i + 1, events.get(i).current);
			assertEquals(4, events.get(i).total);
		}
		assertEquals(4, events.size());
	}

	@Test
	public void macrosAreKeptOrStripped() throws Exception {
		String macroMain = "application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml";
		ShowDoc doc = ShowXmlExample.build();
		doc.vbaProject.write(new byte[] {1, 2});
		write(doc, ".pptm");
		assertArrayEquals(new byte[] {1, 2}, parts.get("ppt/vbaProject.bin"));
		assertEquals(macroMain, type("Override", "PartName", "/ppt/presentation.xml"));
		assertNotNull(type("Default", "Extension", "bin"));
		assertTrue(map("ppt/_rels/presentation.xml.rels", "Relationship", "Target", "Type").containsKey("vbaProject.bin"));

		// The same document is written again; with STRIP_MACROS neither extension gets a bin
		// Default, but .pptm keeps the macro-enabled main content type.
		doc.getContext().flags.add(ContextFlag.STRIP_MACROS);
		for (String extension : new String[] {".pptm", ".pptx"}) {
			write(doc, extension);
			assertNull(type("Default", "Extension", "bin"));
			assertEquals(extension.equals(".pptm") ? macroMain : "application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml",
					type("Override", "PartName", "/ppt/presentation.xml"));
		}
	}

	@Test
	public void addMediaWritesTheFileUnderMedia() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PresentationPackageWriter pkg = new PresentationPackageWriter(out, ".pptx", 304, new ShowDoc());
		pkg.addMedia(new byte[] {7}, "image3.png");
		pkg.close();
		assertArrayEquals(new byte[] {7}, unzip(out).get("ppt/media/image3.png"));
	}
}
