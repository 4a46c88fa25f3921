/*
 * Opens an EPUB file as a zip archive and reads its structure. readPackageDocument follows
 * META-INF/container.xml to the package document and records its folder in opfDirectory. parseBook
 * then runs the metadata, manifest and spine steps, and can build an indented table of contents
 * with parseNcx. findItem, findItemById and findZipEntry resolve hrefs and ids to manifest items
 * and archive entries while tolerating differences in case and folder; readItem and extractCover
 * read entry bytes. Order matters: opfDirectory must be set before manifest parsing looks up
 * sizes, and the manifest must exist before parseNcx or extractCover run.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Xml;

import com.brivavan.mobile.android.epub.NavPoint;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.Media;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;

public class EpubBook {
	/**
	 * Manifest items as SpineItem objects in manifest order. parseManifest rebuilds this list from
	 * scratch, and findItem, extractCover and parseNcx scan it in order.
	 */
	public ArrayList manifestItems;
	/**
	 * Manifest items keyed by their id lowercased with Locale.US, so findItemById matches
	 * regardless of case.
	 */
	public Hashtable itemsById;
	/**
	 * Manifest items keyed by their URL-decoded href lowercased with Locale.US; when two items
	 * share a key, the later one wins.
	 */
	public Hashtable itemsByHref;
	/**
	 * Spine idrefs in reading order, URL-decoded but not lowercased.
	 */
	public ArrayList spineIds;
	/**
	 * Depth of the first nav label's closing tag, or -1 until one is seen; indentLabel counts tabs
	 * from it. parseNcx does not reset it.
	 */
	public int baseDepth = -1;
	/**
	 * Null when the file did not exist at construction; every reading method then returns null.
	 */
	public ZipFile zipFile;
	/**
	 * Folder of the package document including its trailing slash, such as "OEBPS/"; empty until
	 * readPackageDocument finds a package path inside a folder. findZipEntry and findItem prefix
	 * hrefs with it.
	 */
	public String opfDirectory = "";
	public final File file;
	public final Context context;
	public Hashtable hrefIndexUnused;
	/**
	 * Table-of-contents entries in document order, filled by parseNcx.
	 */
	public ArrayList navPoints;
	public int lastDepth;
	
	/**
	 * The archive is opened only if the file exists; a file that exists but cannot be opened as a
	 * zip makes ZipFile throw IOException out of the constructor.
	 */
	public EpubBook(File bookFile, Context applicationContext) throws IOException {
		zipFile = null;
		context = applicationContext;
		file = bookFile;
		
		if(bookFile.exists()) {
			zipFile = new ZipFile(bookFile, ZipFile.OPEN_READ);
		}
	}
	
	/**
	 * Keeps each ASCII character and replaces every other one with "%" followed by its code in
	 * lowercase hex, then URL-decodes the whole string as UTF-8. Escapes already present are
	 * decoded too, so "a%20b" becomes "a b" and "+" becomes a space. Returns an empty string if
	 * any step throws, for example on a malformed escape or a null value.
	 */
	public static String decodeNonAscii(String value) {
		String decodedString = "";
		
		try {
			CharsetEncoder encoder = Charset.forName("ASCII").newEncoder();
			StringBuilder builder = new StringBuilder(value.length());
			
			for (int i = 0; i < value.length(); ++i) {
				char ch = value.charAt(i);
				
				if (encoder.canEncode(ch)) {
					builder.append(ch);
				} else {
					String hexStr = Integer.toHexString((int) ch);
					byte[] strBytes = hexStr.getBytes("UTF-8");
					builder.append("%" + new String(strBytes, "UTF-8"));
				}
			}
			
			decodedString = URLDecoder.decode(builder.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return decodedString;
	}
	
	/**
	 * Prefixes the label with one tab for each level from baseDepth up to depth minus one. For
	 * example, baseDepth 3 and depth 5 give two tabs, and a depth at or below baseDepth adds none.
	 */
	public final void indentLabel(int depth, NavPoint navPoint) {
		String strBuffer = "";
		
		for (int i = this.baseDepth; i < depth; ++i) {
			strBuffer = StringUtils.concat(strBuffer, "\t");
		}
		
		navPoint.label = StringUtils.newBuilder(strBuffer).append(navPoint.label).toString();
	}
	
	/**
	 * Rebuilds manifestItems, itemsById and itemsByHref from the manifest element, matched in the
	 * root element's own namespace. Each element child becomes a SpineItem with a URL-decoded
	 * href, an optional id, its media type and its size in the archive.
	 */
	public static void parseManifest(EpubBook book, Element command) {
		try {
			book.manifestItems = new ArrayList();
			book.itemsById = new Hashtable();
			book.itemsByHref = new Hashtable();
			NodeList manifestNodes = command.getElementsByTagNameNS(command.getNamespaceURI(), "manifest");
			// Only the first manifest element is read. If there is none, item(0) is null, and the
			// outer catch leaves the three collections empty.
			NodeList items = manifestNodes.item(0).getChildNodes();
			int itemCount;
			
			if (items != null) {
				itemCount = items.getLength();
				
				for (int i = 0; i < itemCount; ++i) {
					Node item = items.item(i);
					
					// Node type 1 is an element node, so whitespace text and comments between
					// items are skipped.
					if (item != null && item.getNodeType() == 1) {
						// Each item has its own try block, so an item missing href or media-type
						// is skipped and the rest still load.
						try {
							SpineItem spineItem = new SpineItem();
							NamedNodeMap attributes = item.getAttributes();
							String href = URLDecoder.decode(attributes.getNamedItem("href").getNodeValue(), "UTF-8");
							spineItem.href = href;
							
							if (attributes.getNamedItem("id") != null) {
								String id = attributes.getNamedItem("id").getNodeValue();
								spineItem.id = id;
							}
							
							String mediaType = attributes.getNamedItem("media-type").getNodeValue();
							spineItem.mediaType = mediaType;
							// The size lookup goes through findZipEntry, so it relies on
							// opfDirectory having already been set by readPackageDocument.
							book.loadItemSize(spineItem);
							book.manifestItems.add(spineItem);
							
							if (spineItem.id.length() > 0) {
								book.itemsById.put(spineItem.id.toLowerCase(Locale.US), spineItem);
							}
							
							book.itemsByHref.put(spineItem.href.toLowerCase(Locale.US), spineItem);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces spineIds with the URL-decoded idref of each element child of the first spine
	 * element, in document order. Any failure, such as a missing idref, stops the scan but keeps
	 * the ids gathered so far.
	 */
	public static void parseSpine(EpubBook book, Element command) {
		try {
			book.spineIds = new ArrayList();
			NodeList elementSpine = command.getElementsByTagNameNS(command.getNamespaceURI(), "spine");
			NodeList items = elementSpine.item(0).getChildNodes();
			int size;
			
			if (items != null) {
				size = items.getLength();
				
				for (int i = 0; i < size; ++i) {
					Node item = items.item(i);
					
					if (item != null && item.getNodeType() == 1) {
						NamedNodeMap vm = item.getAttributes();
						String secondValue = URLDecoder.decode(vm.getNamedItem("idref").getNodeValue(), "UTF-8");
						book.spineIds.add(secondValue);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites the file with the bitmap scaled to exactly width by height, ignoring its aspect
	 * ratio. The image is saved as PNG when the name ends in ".png" and as JPEG otherwise. The
	 * caller's bitmap is left for the caller to recycle; only a separate scaled copy is recycled
	 * here.
	 */
	public static void saveScaledBitmap(Bitmap bitmap, File file, int width, int height, int quality) {
		FileOutputStream fos = null;
		
		try {
			if (file.exists()) {
				file.delete();
			}
			
			file.createNewFile();
			fos = new FileOutputStream(file);
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			
			Bitmap.CompressFormat format;
			if (file.getName().endsWith(".png")) {
				format = Bitmap.CompressFormat.PNG;
			} else {
				format = Bitmap.CompressFormat.JPEG;
			}
			
			scaledBitmap.compress(format, quality, fos);
			if (scaledBitmap != bitmap) {
				scaledBitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Failures while closing are ignored, and zipFile keeps its reference afterwards.
	 */
	public final void closeZipFile() {
		try {
			if (this.zipFile != null) {
				this.zipFile.close();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Resolves an href to a manifest item in four steps, from exact to loose: the lowercase map,
	 * the map with opfDirectory prefixed, a suffix scan of the manifest, and finally a
	 * placeholder. For example, "/Text/ch1.xhtml#p3" is trimmed to "Text/ch1.xhtml" before any
	 * lookup.
	 */
	public final SpineItem findItem(String href) {
		SpineItem spineItem = null;
		
		if (href.contains("#")) {
			href = href.substring(0, href.indexOf("#"));
		}
		
		if (href.startsWith("/")) {
			href = href.substring(1);
		}
		
		spineItem = (SpineItem) this.itemsByHref.get(href.toLowerCase(Locale.US));
		
		if (spineItem != null) {
			return spineItem;
		}
		
		// Manifest hrefs may be stored relative to the package document's folder
		if (this.opfDirectory.length() > 0 && !href.startsWith(this.opfDirectory)) {
			spineItem = (SpineItem) this.itemsByHref.get((this.opfDirectory + href).toLowerCase(Locale.US));
			
			if (spineItem != null) {
				return spineItem;
			}
		}
		
		// As a last resort, takes the first manifest item whose href ends with the path; unlike
		// the map lookups, this comparison is case-sensitive.
		Iterator manifests = this.manifestItems.iterator();
		
		while (manifests.hasNext()) {
			SpineItem item = (SpineItem) manifests.next();
			
			if (item.href.endsWith(href)) {
				spineItem = item;
				break;
			}
		}
		
		// When nothing matches, a throwaway item with an empty id and media type is returned and
		// not added to any collection, so this method never returns null.
		if (spineItem == null) {
			spineItem = new SpineItem();
			spineItem.id = "";
			spineItem.href = href;
			spineItem.mediaType = "";
		}
		
		return spineItem;
	}
	
	/**
	 * Case-insensitive lookup that matches how parseManifest keys ids. It returns null for an
	 * unknown id, and a null id throws NullPointerException.
	 */
	public final SpineItem findItemById(String id) {
		SpineItem spineItem = (SpineItem) this.itemsById.get(id.toLowerCase(Locale.US));
		return spineItem;
	}
	
	/**
	 * Finds the archive entry for a URL-encoded href, trying in turn: opfDirectory plus the
	 * decoded href, the decoded href alone, a case-insensitive match that ignores each side's
	 * first folder, and a pass over entry names run through decodeNonAscii. Returns null when the
	 * zip is absent, decoding fails or nothing matches. For example, with opfDirectory "OEBPS/",
	 * "Text/ch%201.xhtml" is first tried as "OEBPS/Text/ch 1.xhtml".
	 */
	public final ZipEntry findZipEntry(String href) {
		ZipEntry zipEntry = null;
		String hrefDecoded;
		
		try {
			hrefDecoded = URLDecoder.decode(href, "UTF-8");
		} catch (Exception e) {
			AppUtils.logError(3027, e);
			return null;
		}
		
		if (this.zipFile == null) {
			return null;
		}
		
		try {
			zipEntry = this.zipFile.getEntry(this.opfDirectory + hrefDecoded);
			
			if (zipEntry == null) {
				zipEntry = this.zipFile.getEntry(hrefDecoded);
			}
			
			if (zipEntry == null) {
				Enumeration entries = this.zipFile.entries();
				
				if (hrefDecoded.contains("/")) {
					hrefDecoded.endsWith("/");
				}
				
				// Path without its first folder
				String entryPath = hrefDecoded.substring(hrefDecoded.indexOf("/") + 1);
				
				// For example, entryPath turns "Text/ch1.xhtml" into "ch1.xhtml"; a path with no
				// slash stays whole, because indexOf returns -1 and substring starts at 0.
				if (entries.hasMoreElements()) {
					while (entries.hasMoreElements()) {
						ZipEntry ze = (ZipEntry) entries.nextElement();
						String entryName = ze.getName();
						
						// Entry names get the same first-folder strip, except directory entries
						// ending in "/"; entries under "resource.frk/" are never matched in this
						// pass.
						if (entryName.contains("/") && !entryName.endsWith("/")) {
							entryName = entryName.substring(entryName.indexOf("/") + 1);
						}
						
						if (!entryName.contains("resource.frk/") && entryName.equalsIgnoreCase(entryPath)) {
							zipEntry = ze;
							break;
						}
					}
				}
				
				// The final pass accepts either an exact case-insensitive match or any decoded
				// name ending with the stripped path; the first hit in archive order wins.
				if (zipEntry == null) {
					Enumeration decodedEntries = this.zipFile.entries();
					
					if (decodedEntries.hasMoreElements()) {
						while (decodedEntries.hasMoreElements()) {
							ZipEntry iTuneEntry = (ZipEntry) decodedEntries.nextElement();
							String iTuneName = decodeNonAscii(iTuneEntry.getName());
							
							if (iTuneName.length() > 0) {
								if (iTuneName.equalsIgnoreCase(entryPath)) {
									zipEntry = iTuneEntry;
									break;
								}
								
								if (iTuneName.endsWith(entryPath)) {
									zipEntry = iTuneEntry;
									break;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			AppUtils.logError(3027, e);
			return null;
		}
		
		return zipEntry;
	}
	
	/**
	 * Returns the item's bytes, or null when the archive is absent or the item's href resolves to
	 * no entry.
	 */
	public byte[] readItem(SpineItem currentItem) throws AdeptException {
		byte[] itemBytes = null;
		
		if (this.zipFile != null) {
			ZipEntry zipEntry = this.findZipEntry(currentItem.href);
			
			if (zipEntry != null) {
				itemBytes = readEntryBytes(zipEntry);
			}
		}
		
		return itemBytes;
	}
	
	/**
	 * Reads META-INF/container.xml to locate the package document, sets opfDirectory from its path
	 * and returns its bytes. It returns null on any failure, and opfDirectory changes only when
	 * the package entry is found.
	 */
	public final byte[] readPackageDocument() {
		byte[] packageDocumentBytes = null;
		
		try {
			if (this.zipFile != null) {
				ZipEntry zipEntry = this.findZipEntry("META-INF/container.xml");
				
				if (zipEntry != null) {
					byte[] containerXmlBytes = this.readEntryBytes(zipEntry);
					InputStream docStream = new ByteArrayInputStream(containerXmlBytes);
					Document doc = XmlUtils.parseDocument(docStream, false, false, true);
					NodeList nl = doc.getDocumentElement().getElementsByTagName("rootfile");
					Node node = nl.item(0);
					
					NamedNodeMap nmp = node.getAttributes();
					
					// Only the first rootfile element is used; its full-path attribute gives the
					// package document's path inside the archive.
					String packagePath = nmp.getNamedItem("full-path").getNodeValue();
					
					if (packagePath != null) {
						zipEntry = this.findZipEntry(packagePath);
						
						if (zipEntry != null) {
							// For example, "OEBPS/content.opf" gives "OEBPS/", while "content.opf"
							// gives an empty folder.
							if (packagePath.contains("/")) {
								this.opfDirectory = packagePath.substring(0, packagePath.lastIndexOf("/") + 1);
							} else {
								this.opfDirectory = "";
							}
							packageDocumentBytes = this.readEntryBytes(zipEntry);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return packageDocumentBytes;
	}
	
	/**
	 * Picks the first manifest image whose id or href contains "cover" (case-sensitive) and
	 * decodes it. It writes a 300x400 cover at quality 95 and a 100x125 thumbnail at quality 100
	 * into media.folder, storing their names in media.fileName and media.series. If no such item
	 * exists, media is left untouched.
	 */
	public final void extractCover(Media media) {
		String coverDirectory = media.folder;
		Bitmap sourceBitmap = null;
		
		try {
			SpineItem coverItem = null;
			Iterator manifests = this.manifestItems.iterator();
			
			while (manifests.hasNext()) {
				SpineItem item = (SpineItem) manifests.next();
				if (item.mediaType != null
						&& item.mediaType.contains("image")
						&& (item.id.contains("cover") || item.href
								.contains("cover"))) {
					coverItem = item;
					break;
				}
			}
			
			if (coverItem != null) {
				byte[] imageBytes = readItem(coverItem);
				if (imageBytes != null && imageBytes.length > 0) {
					sourceBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
				}
				
				// If the image fails to decode or is shorter than 75 pixels, both name fields are
				// cleared and nothing is saved.
				if (sourceBitmap != null
						&& sourceBitmap.getHeight() >= 75) {
					String imageFileName;
					if (coverItem.href.contains("/")) {
						imageFileName = coverItem.href.substring(coverItem.href.lastIndexOf("/") + 1);
					} else {
						imageFileName = coverItem.href;
					}
					String decodedImageFileName = URLDecoder.decode(imageFileName, "UTF-8");
					// ".gif" becomes ".jpg" because saveScaledBitmap writes JPEG for any name not
					// ending in ".png".
					decodedImageFileName = decodedImageFileName.replace(".gif", ".jpg");
					String extension = decodedImageFileName.substring(decodedImageFileName.lastIndexOf("."));
					// For example, sequence 42 with href "images/cover.gif" gives the extension
					// ".jpg", a cover named from the sanitized "42" plus ".jpg", and a thumbnail
					// name with "_thumb" inserted before ".jpg".
					media.fileName = StorageCrypto.sanitizeFileName(String.valueOf(media.sequence)) + extension;
					File coverFile = new File(coverDirectory + "/" + media.fileName);
					saveScaledBitmap(sourceBitmap, coverFile, 300, 400, 95);
					media.series = media.fileName.replace(extension, "_thumb" + extension);
					File thumbnailFile = new File(coverDirectory + "/" + media.series);
					saveScaledBitmap(sourceBitmap, thumbnailFile, 100, 125, 100);
				} else {
					media.fileName = null;
					media.series = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sourceBitmap != null) {
				sourceBitmap.recycle();
			}
		}
	}
	
	/**
	 * Copies the entry into memory in 1 KB reads until the end of the stream. It returns null if
	 * the archive is absent or reading fails, and both streams are closed in either case.
	 */
	public final byte[] readEntryBytes(ZipEntry zipEntry) {
		byte[] entryBytes = null;
		
		if (this.zipFile != null) {
			InputStream zipInputStream = null;		
			ByteArrayOutputStream baos = null;
			try {
				zipInputStream = this.zipFile.getInputStream(zipEntry);
				baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int numRead = 0;
				
				while (true) {
					numRead = zipInputStream.read(buffer);
					
					if (numRead == -1) {
						break;
					}
					
					baos.write(buffer, 0, numRead);
				}
				
				entryBytes = baos.toByteArray();
			} catch (Exception e) {
				AppUtils.logError(3012, e);
			} finally {
				try {
					StreamUtils.closeInputQuietly(zipInputStream);
					StreamUtils.closeOutputQuietly(baos);
				} catch (Exception e) {}
			}
		}
		
		return entryBytes;
	}
	
	/**
	 * Records the entry's uncompressed size, which ZipEntry reports as -1 when unknown; when no
	 * entry is found, the item's size is left unchanged.
	 */
	public void loadItemSize(SpineItem currentItem) {
		ZipEntry zipEntry = this.findZipEntry(currentItem.href);
		long compressedSize;
		
		if (zipEntry != null) {
			compressedSize = zipEntry.getCompressedSize();
			long size = zipEntry.getSize();
			currentItem.size = size;
		}
	}
	
	/**
	 * Builds navPoints from the NCX document with a pull parser. Each navPoint start tag opens an
	 * entry, the navLabel text becomes its label, and the src of content becomes its URL-decoded
	 * target. navPoints is replaced with an empty list first, so it stays empty when there is no
	 * NCX item or parsing fails early.
	 */
	public final void parseNcx() {
		this.navPoints = new ArrayList();
		ByteArrayInputStream bais = null;
		
		try {
			byte[] tocBytes = null;
			SpineItem tocItem = null;
			Iterator manifests = this.manifestItems.iterator();
			
			while (manifests.hasNext()) {
				SpineItem item = (SpineItem) manifests.next();
				
				// The table of contents is the first manifest item with the NCX media type or an
				// href ending in ".ncx".
				if (item.mediaType.equals("application/x-dtbncx+xml") || item.href.endsWith(".ncx")) {
					tocItem = item;
					break;
				}
			}
			
			if (tocItem != null) {
				tocBytes = readItem(tocItem);
			}
			
			if (tocBytes != null) {
				bais = new ByteArrayInputStream(tocBytes);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(bais, null);
				NavPoint currentNavPoint = null;
				String labelString = null;
				int event = parser.getEventType();
				
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String tag = parser.getName();
						
						if (tag != null && tag.equalsIgnoreCase("navpoint")) {
							// For nested navPoints, an open parent that already has a label is
							// added when its child starts. Its closing tag then adds nothing,
							// because the child's end set currentNavPoint to null. So parent P
							// with child C gives P, then C; a parent without a label by then is
							// dropped.
							if (currentNavPoint != null && currentNavPoint.label != null) {
								this.navPoints.add(currentNavPoint);
							}
							
							currentNavPoint = new NavPoint();
							for (int i = 0; i < parser.getAttributeCount(); i++) {
								String attr = parser.getAttributeName(i);
								
								if (attr != null) {
									if (attr.equalsIgnoreCase("id")) {
										currentNavPoint.id = parser.getAttributeValue(i);
									} else if (attr.equalsIgnoreCase("class")) {
										currentNavPoint.navClass = parser.getAttributeValue(i);
									}
								}
							}
						} else if (tag != null && tag.equalsIgnoreCase("text")) {
							// nextText reads the text element's content and moves to its end tag;
							// the text is held until navLabel closes.
							labelString = parser.nextText();
						} else if (tag != null && tag.equalsIgnoreCase("content")) {
							for (int i = 0; i < parser.getAttributeCount(); i++) {
								String attr = parser.getAttributeName(i);
								String attrVal = parser.getAttributeValue(i);
								
								if (attr != null && attr.equalsIgnoreCase("src")) {
									if (attrVal != null && currentNavPoint != null) {
										currentNavPoint.contentSrc = URLDecoder.decode(attrVal, "UTF-8");
									}
								}
							}
						}
						
						break;
					case XmlPullParser.END_TAG:
						tag = parser.getName();
						
						if (tag != null && tag.equalsIgnoreCase("navpoint")) {
							if (currentNavPoint != null) {
								this.navPoints.add(currentNavPoint);
								currentNavPoint = null;
							}
						} else if (tag != null && tag.equalsIgnoreCase("navlabel")) {
							if (currentNavPoint != null) {
								// The label is trimmed, then indented by tabs according to the
								// depth of the closing navLabel.
								currentNavPoint.label = labelString == null ? "" : labelString.trim();
								
								// The first navLabel to close fixes baseDepth, so labels at that
								// depth get no tabs and each deeper level gets one more.
								if (this.baseDepth == -1) {
									this.baseDepth = parser.getDepth();
								}
								
								this.indentLabel(parser.getDepth(), currentNavPoint);
								labelString = null;
							}
						}
						
						break;
					default:
						break;
					}
					
					event = parser.next();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs metadata, manifest and spine parsing with codes 0, 1 and 2 on three threads, one after
	 * another.
	 */
	public final void parseBook(Context context, boolean tocOnly) throws Exception {
		// The metadata, manifest and spine threads all read one parsed root element and write this
		// book's fields; each join also makes the caller wait until that step is done.
		ByteArrayInputStream bais = null;
		
		try {
			// With a missing or empty package document, nothing is parsed and no exception is
			// raised, so the collections stay null.
			byte[] packageDocumentBytes = this.readPackageDocument();
			
			if (packageDocumentBytes != null && packageDocumentBytes.length > 0) {
				bais = new ByteArrayInputStream(packageDocumentBytes);
				Document packageDoc = XmlUtils.parseDocument(bais, true, true, true);
				Element commandSpine = packageDoc.getDocumentElement();
				
				// Metadata, manifest and spine are parsed on separate threads
				Thread parseMetaThread = new PackageParseThread(this, commandSpine, 0);
				parseMetaThread.setName("metadata");
				parseMetaThread.start();
				// The package document is not safe to read from several threads at once: each
				// thread ends before the next starts.
				parseMetaThread.join();
				
				Thread parseManifestThread = new PackageParseThread(this, commandSpine, 1);
				parseManifestThread.setName("manifest");
				parseManifestThread.start();
				parseManifestThread.join();
				
				Thread parseSpineThread = new PackageParseThread(this, commandSpine, 2);
				parseSpineThread.setName("spine");
				parseSpineThread.start();
				parseSpineThread.join();
				
				// parseNcx runs only when tocOnly is true, after the manifest it scans is in
				// place.
				if (tocOnly) {
					this.parseNcx();
				}
			}
		} catch (Exception e) {
			// Any failure, including an interrupted join, is logged and replaced by an Exception
			// that carries only the localized structure-loading message.
			AppUtils.logError(3015, e);
			
			String errorLoadingEpubStructure = context.getString(R.string.error_loadingEPUBStructure);	
			throw new Exception(errorLoadingEpubStructure);
		} finally {
			if (bais != null) {
				try {
					bais.close();
					bais = null;
				} catch (Exception e) {
				}
			}
		}
	}
}
