package unnamed;

import org.w3c.dom.Element;

/**
 * Parses one section of an EPUB package document into the book: kind 0 the Dublin Core
 * metadata, 1 the manifest, 2 the spine.
 */
public final class PackageParseThread extends Thread {
    public final EpubBook book;
    public final Element packageElement;
    public final int kind;

    public PackageParseThread(EpubBook book, Element packageElement, int kind) {
        this.book = book;
        this.packageElement = packageElement;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                book.hrefIndexUnused = MediaImportHelper.parseDublinCoreMetadata(packageElement);
                break;
            case 1:
                EpubBook.parseManifest(book, packageElement);
                break;
            default:
                EpubBook.parseSpine(book, packageElement);
                break;
        }
    }
}
