package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivavan.mobile.android.epub.NavPoint;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8: an imported EPUB gives its spine chapters and its NCX nav points. */
@RunWith(RobolectricTestRunner.class)
public class EpubReadingTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    static File writeEpub(File dir) throws Exception {
        File f = new File(dir, "tale.epub");
        ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f));
        String[][] entries = {
            {"mimetype", "application/epub+zip"},
            {"META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>"},
            {"OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Tale</dc:title><dc:language>en</dc:language><dc:identifier id=\"id\">t1</dc:identifier></metadata>"
                + "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/><item id=\"c1\" href=\"c1.xhtml\" media-type=\"application/xhtml+xml\"/><item id=\"c2\" href=\"c2.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                + "<spine toc=\"ncx\"><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>"},
            {"OEBPS/toc.ncx", "<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head/><docTitle><text>Tale</text></docTitle><navMap>"
                + "<navPoint id=\"n1\" playOrder=\"1\"><navLabel><text>One</text></navLabel><content src=\"c1.xhtml\"/></navPoint>"
                + "<navPoint id=\"n2\" playOrder=\"2\"><navLabel><text>Two</text></navLabel><content src=\"c2.xhtml\"/></navPoint></navMap></ncx>"},
            {"OEBPS/c1.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><p>First chapter</p></body></html>"},
            {"OEBPS/c2.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><p>Second chapter</p></body></html>"},
        };
        for (String[] e : entries) {
            z.putNextEntry(new ZipEntry(e[0]));
            z.write(e[1].getBytes("UTF-8"));
            z.closeEntry();
        }
        z.close();
        return f;
    }

    /** Imports the book through the service and returns its media id. */
    static int importBook(OmcService service) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File epub = writeEpub(dir);
        service.importEpub("file://" + epub.getAbsolutePath(), false);
        ArrayList ids = service.libraryDatabase.listMediaIds();
        assertEquals(1, ids.size());
        return ((Number) ids.get(0)).intValue();
    }

    @Test
    public void importedBookGivesChaptersAndToc() throws Exception {
        OmcService service = PhoneHost.start();
        int id = importBook(service);
        assertEquals(2, service.getEpubSpineCount(id));
        assertTrue(service.loadEpubItem(id, null, null, 1).content.contains("Second chapter"));
        ArrayList toc = service.getEpubToc(id);
        assertEquals(2, toc.size());
        assertEquals("One", ((NavPoint) toc.get(0)).label);
    }
}
