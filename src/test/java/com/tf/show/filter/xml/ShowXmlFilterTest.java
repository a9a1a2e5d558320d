package com.tf.show.filter.xml;

import static org.junit.Assert.*;

import com.tf.common.framework.context.ContextFlag;
import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.event.ShowFilterEvent;
import com.tf.show.filter.xml.ex.PresentationPackageWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ShowXmlFilterTest {

	final List<ShowFilterEvent> events = new ArrayList<>();
	Map<String, byte[]> parts;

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
		NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(parts.get(part)))
				.getElementsByTagName(tag);
		Map<String, String> map = new LinkedHashMap<>();
		for (int i = 0; i < list.getLength(); i++) {
			map.put(((Element) list.item(i)).getAttribute(key), ((Element) list.item(i)).getAttribute(value));
		}
		return map;
	}

	String type(String tag, String key, String name) throws Exception {
		return map("[Content_Types].xml", tag, key, "ContentType").get(name);
	}

	@Test
	public void packageWithItsPartsTypesAndRelationshipsAndProgress() throws Exception {
		write(ShowXmlExample.build(), ".pptx");
		for (String name : parts.keySet()) {
			if (!name.equals("[Content_Types].xml")) {
				assertTrue(name, type("Override", "PartName", "/" + name) != null
						|| type("Default", "Extension", name.substring(name.lastIndexOf('.') + 1)) != null);
			}
		}
		assertEquals("ppt/presentation.xml", map("_rels/.rels", "Relationship", "Id", "Target").get("rId1"));
		Map<String, String> rels = map("ppt/_rels/presentation.xml.rels", "Relationship", "Id", "Target");
		assertEquals("slideMasters/slideMaster1.xml", rels.get(map("ppt/presentation.xml", "p:sldMasterId", "id", "r:id").get("2147483648")));
		List<String> slides = new ArrayList<>();
		for (String rId : map("ppt/presentation.xml", "p:sldId", "id", "r:id").values()) {
			slides.add(rels.get(rId));
			assertTrue(map("ppt/slides/_rels/" + rels.get(rId).substring(7) + ".rels", "Relationship", "Target", "Id")
					.containsKey("../slideLayouts/slideLayout1.xml"));
		}
		assertEquals(List.of("slides/slide1.xml", "slides/slide2.xml"), slides);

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
