package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.CreatorNugget;
import com.brivavan.mobile.android.mediaconsole.framework.Media;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import com.brivavan.mobile.android.mediaconsole.framework.RightsNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.DERNull;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.cms.AttributeTable;
import org.spongycastle.asn1.eac.EACObjectIdentifiers;
import org.spongycastle.asn1.ess.ESSCertID;
import org.spongycastle.asn1.ess.SigningCertificate;
import org.spongycastle.asn1.pkcs.EncryptionScheme;
import org.spongycastle.asn1.pkcs.KeyDerivationFunc;
import org.spongycastle.asn1.pkcs.PBEParameter;
import org.spongycastle.asn1.pkcs.PBES2Parameters;
import org.spongycastle.asn1.pkcs.PBKDF2Params;
import org.spongycastle.asn1.pkcs.PKCS12PBEParams;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.cms.CMSAttributeTableGenerator;
import org.spongycastle.cms.SignerInfoGenerator;
import org.spongycastle.cms.jcajce.ZlibExpanderProvider;
import org.spongycastle.crypto.tls.SessionParameters;
import org.spongycastle.crypto.tls.TlsSession;
import org.spongycastle.eac.operator.EACSignatureVerifier;
import org.spongycastle.jcajce.util.DefaultJcaJceHelper;
import org.spongycastle.eac.operator.jcajce.JcaEACSignatureVerifierBuilder;
import org.spongycastle.openssl.EncryptionException;
import org.spongycastle.openssl.PEMDecryptor;
import org.spongycastle.openssl.PEMException;
import org.spongycastle.openssl.PasswordException;
import org.spongycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.spongycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;
import org.spongycastle.operator.InputDecryptor;
import org.spongycastle.operator.InputDecryptorProvider;
import org.spongycastle.operator.InputExpander;
import org.spongycastle.operator.MacCalculator;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.RuntimeOperatorException;
import org.spongycastle.pkcs.PKCS12MacCalculatorBuilder;
import org.spongycastle.pkcs.jcajce.JcePKCS12MacCalculatorBuilderProvider;
import org.spongycastle.util.Arrays;

public final class MediaDatabase implements EACSignatureVerifier, InputDecryptorProvider, PEMDecryptor, PKCS12MacCalculatorBuilder, InstanceProvider, DownloadModelStore, TimestampSearcher, ChunkReader, OperatorFactory, ResultObserver, CredentialHolder, CMSAttributeTableGenerator, TlsSession, WindowInsetsListener<WindowInsetsWrapper>, InputExpander, NamedCollection {

    /**
     * Holds whatever the chosen constructor stores: the SQLiteDatabase once openWritableDatabase
     * or openReadableDatabase has run, or else a model SparseArray, a weak map, a layout map, a
     * Resources, a format list, a session id, an installation File and more. Each method casts it
     * to the type that method expects.
     */
    public java.lang.Object database;

    /**
     * The companion value: the shared DatabaseHelper for the catalogue, or a connection
     * SparseArray, a track array, a package name, an offset holder, session parameters and so on.
     * invalidate sets it to null.
     */
    public java.lang.Object dbHelper;

    /**
     * Stores the pair as given: first becomes database and second becomes dbHelper.
     */
    public MediaDatabase(java.lang.Object first, java.lang.Object second) {
        super();
        this.database = first;
        this.dbHelper = second;
    }

    /**
     * Maps one source row to a SourceNugget. The cursor must already sit on a row and carry the
     * columns querySources selects. display and isLibrary become true for any non-zero value, and
     * visitDate is parsed from its stored text by IsoDateUtils.
     */
    public static SourceNugget readSource(Cursor cursor) {
        SourceNugget sourceNugget = new SourceNugget();
        sourceNugget.id = CursorUtils.getInteger(cursor, "sourceId");
        sourceNugget.display = cursor.getInt(cursor.getColumnIndex("display")) != 0;
        sourceNugget.isLibrary = cursor.getInt(cursor.getColumnIndex("isLibrary")) != 0;
        sourceNugget.nameId = cursor.getString(cursor.getColumnIndex("nameId"));
        sourceNugget.name = cursor.getString(cursor.getColumnIndex("name"));
        sourceNugget.description = cursor.getString(cursor.getColumnIndex("description"));
        sourceNugget.websiteUrl = cursor.getString(cursor.getColumnIndex("websiteUrl"));
        sourceNugget.bannerUrl = cursor.getString(cursor.getColumnIndex("bannerUrl"));
        sourceNugget.bannerPath = cursor.getString(cursor.getColumnIndex("bannerPath"));
        sourceNugget.visitDate = IsoDateUtils.parseDate(cursor.getString(cursor.getColumnIndex("visitDate")));
        return sourceNugget;
    }

    /**
     * Closes the cursor quietly.
     *
     * @param cursor The cursor to close.
     */
    public static void closeQuietly(Cursor cursor) {
        // Null and already closed cursors are skipped, and any exception from close is dropped.
        // That lets it run in a finally block after the cursor was already closed by hand, as
        // saveCreators does.
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps a creator row. listCreators uses it with the five columns that method selects.
     */
    public static CreatorNugget readCreator(Cursor cursor) {
        CreatorNugget creatorNugget = new CreatorNugget();
        creatorNugget.mediaId = CursorUtils.getInteger(cursor, "mediaId");
        creatorNugget.creatorId = CursorUtils.getInteger(cursor, "creatorId");
        creatorNugget.name = cursor.getString(cursor.getColumnIndex("name"));
        creatorNugget.fileAs = cursor.getString(cursor.getColumnIndex("fileAs"));
        creatorNugget.role = cursor.getString(cursor.getColumnIndex("role"));
        return creatorNugget;
    }

    /**
     * Download progress is not recorded by this store; the model kept in the SparseArray is left
     * as it is.
     */
    @Override
    public void updateProgress(int id, long soFarBytes) {
    }

    /**
     * Finds the nearest earlier part of the same media that has a stored path, preferring one in
     * state 2 from getPartFileState. A partId of -1 or less returns null without touching the
     * database. Rows come in number DESC order. Example: with parts 1 to 5 and partId pointing at
     * part 4, the walk visits 3, 2, 1 and stops at the first in state 2. When none is in state 2,
     * the last row read (part 1) is returned, and null comes back only when no earlier part has a
     * path.
     */
    public synchronized PartNugget findPreviousPart(int partId) {
        Cursor cursor = null;
        PartNugget partNugget = null;
        if (partId > -1) {
            // Reads the current part to learn its media id (startIndex) and number (order), which
            // bound the query.
            PartNugget findPartById = findPartById(partId);
            try {
                openWritableDatabase();
                Locale locale = Locale.US;
                cursor = queryParts("mediaId=? and number<? and fullPath is not null", "number DESC", new String[]{findPartById.startIndex.toString(), findPartById.order.toString()});
                if (cursor != null && cursor.moveToFirst()) {
                    partNugget = readPart(cursor);
                }
                // Walk back until a downloaded part is reached
                while (partNugget != null && partNugget.codec != 2 && cursor.moveToNext()) {
                    partNugget = readPart(cursor);
                }
            } catch (Exception e) {
                throw e;
            } finally {
                closeQuietly(cursor);
            }
        }
        return partNugget;
    }

    /**
     * Returns the rights row for the media, decoded by readRights, or an empty RightsNugget when
     * there is none, so callers get an object rather than null.
     */
    public synchronized RightsNugget getRightsForMedia(Integer mediaId) {
        RightsNugget rightsNugget = new RightsNugget();
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryRights(new String[]{mediaId.toString()});
            return cursor != null && cursor.moveToFirst() ? readRights(cursor) : rightsNugget;
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Copies the download's connection list while holding the SparseArray's lock, so the caller
     * can iterate the copy while other threads add to or update the original. An unknown id gives
     * an empty list.
     */
    @Override
    public ArrayList findConnections(int id) {
        ArrayList arrayList = new ArrayList<>();
        List list;
        synchronized ((SparseArray) this.dbHelper) {
            list = (List) ((SparseArray) this.dbHelper).get(id);
        }
        if (list != null) {
            arrayList.addAll(list);
        }
        return arrayList;
    }

    /**
     * Uses an exact match on nameId, unlike saveSource, which matches with LIKE. Returns null when
     * no source has that nameId.
     */
    public synchronized SourceNugget findSourceByNameId(String nameId) {
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = querySources("nameId=?", "", new String[]{nameId});
            return cursor != null && cursor.moveToFirst() ? readSource(cursor) : null;
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Reads under the SparseArray's own monitor, the same lock updateModel, remove and clear take,
     * not the instance monitor the database methods use.
     */
    @Override
    public FileDownloadModel findModel(int id) {
        synchronized ((SparseArray) this.database) {
            return (FileDownloadModel) ((SparseArray) this.database).get(id);
        }
    }

    /**
     * Returns null when no row has the id.
     */
    public synchronized SourceNugget findSourceById(int sourceId) {
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = querySources("sourceId=?", "", new String[]{String.valueOf(sourceId)});
            return cursor != null && cursor.moveToFirst() ? readSource(cursor) : null;
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Classifies a part by two facts: whether a download row is queued for it and whether its file
     * exists. Example: a file that is present and queued gives 1, queued without a file gives 4, a
     * file present and not queued gives 2, and neither gives 3. readMedia counts state 2 as a
     * download, and the part walkers look for it.
     */
    public int getPartFileState(Integer partId, String path) {
        boolean fileExists = false;

        boolean queued = false;
        try {
            // A failing lookup counts as not queued instead of propagating, so readPart can still
            // classify the part.
            queued = this.hasDownloadForPart(partId);
        } catch (Exception ex) {}

        // Only a non-empty path containing a dot is checked on disk. Any other path, null
        // included, counts as no file.
        if (path != null && path.length() > 0 && path.contains(".")) {
            fileExists = new File(path).exists();
        }

        int state;
        if (fileExists && queued) {
            state = 1;
        } else if (!fileExists && queued) {
            state = 4;
        } else if (fileExists && !queued) {
            state = 2;
        } else {
            state = 3;
        }

        return state;
    }

    /**
     * Counts sources whose display flag is 1. It falls back to 0 when the query returns no cursor
     * or no row.
     */
    public synchronized Integer countDisplayedSources() {
        Integer count = 0;
        Cursor cursor = null;

        try {
            this.openWritableDatabase();

            SQLiteDatabase db = (SQLiteDatabase) this.database;
            DatabaseHelper instance = DatabaseHelper.instance;
            cursor = db.rawQuery("SELECT Count(sourceId) as sourceCount FROM source WHERE display = 1", null);
            return cursor != null && cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : count;
        } catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Ignored like the other progress callbacks; this store keeps only what updateModel puts in.
     */
    @Override
    public void updateConnectionCount(int id, int count) {
    }

    /**
     * Returns false when no source has the nameId or when its display column is 0.
     */
    public synchronized boolean isSourceDisplayed(String nameId) {
        Cursor cursor = null;
        boolean displayed;
        try {
            this.openWritableDatabase();

            Locale locale = Locale.US;
            cursor = this.querySources("nameId=?", "", new String[]{nameId});
            displayed = false;
            if (cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("display")) != 0) {
                displayed = true;
            }
        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(cursor);
        }
        return displayed;
    }

    @Override
    public void updateCompleted(int id, long total) {
    }

    /**
     * Makes two lookups: the media row gives its sourceId, then the source row is read. Returns an
     * empty SourceNugget, not null, when the media is missing or has no source. A sourceId of -1
     * or less skips the second query.
     */
    public synchronized SourceNugget findSourceForMedia(Integer mediaId) {
        SourceNugget sourceNugget = new SourceNugget();
        Cursor cursor = null;
        try {
            this.openWritableDatabase();

            Integer sourceId = -1;
            Locale locale = Locale.US;
            cursor = this.queryMedia("mediaId=?", null, new String[]{mediaId.toString()});
            if (cursor != null && cursor.moveToFirst()) {
                sourceId = cursor.getInt(cursor.getColumnIndex("sourceId"));
            }

            // The first cursor is closed before the variable is reused, since the finally block
            // only closes the last cursor assigned to it.
            cursor.close();

            if (sourceId.intValue() > -1) {
                cursor = this.querySources("sourceId=?", "", new String[]{sourceId.toString()});
                if (cursor != null && cursor.moveToFirst()) {
                    sourceNugget = readSource(cursor);
                }
            }
        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(cursor);
        }
        return sourceNugget;
    }

    /**
     * Lists sources that have a non-empty websiteUrl and nameId, leaving out the two nameIds bound
     * to the NOT LIKE placeholders. Without wildcards, SQLite's LIKE compares them
     * case-insensitively for ASCII, so differently cased spellings are excluded too. With
     * displayedOnly, the extra clause keeps displayed sources only. Results are sorted by name,
     * ignoring case.
     */
    public synchronized ArrayList listWebsiteSources(boolean displayedOnly) {
        ArrayList arrayList = new ArrayList<>();
        Cursor cursor = null;

        try {
            this.openWritableDatabase();
            String queryString;
            if (displayedOnly) {
                Locale locale = Locale.US;
                queryString = "and display != 0";
            } else {
                queryString = "";
            }

            Locale locale2 = Locale.US;
            cursor = this.querySources("websiteUrl IS NOT NULL and websiteUrl != \"\" and nameId IS NOT NULL and nameId !=?" +
                    " and nameId NOT LIKE ? and nameId NOT LIKE ? " + queryString + " ", "name COLLATE NOCASE", new String[]{"", "overdrive", "crpreview"});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    arrayList.add(MediaDatabase.readSource(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            closeQuietly(cursor);
        }

        return arrayList;
    }

    /**
     * Builds one closed-caption output track per format in the list held in database, filling the
     * SampleTrack array of the same length that the List constructor made. For each index it asks
     * idSource for a new id, opens a track of type 3 under it and checks that the MIME type is
     * CEA-608 or CEA-708. It then sets a format copying the id, MIME type, selection flags,
     * language, accessibility channel and initialization data. A format without an id takes
     * idSource's current formatId.
     */
    public void createClosedCaptionTracks(TrackOutputFactory trackOutputFactory, TrackIdSource idSource) {
        int i = 0;
        while (true) {
            final SampleTrack[] tracks = (SampleTrack[]) this.dbHelper;
            if (i >= tracks.length) {
                return;
            }
            idSource.generateNewId();
            idSource.ensureInitialized();
            final SampleTrack track = trackOutputFactory.track(idSource.trackId, 3);
            final StreamFormat format = (StreamFormat) ((List) this.database).get(i);
            final String mimeType = format.sampleMimeType;
            final boolean valid = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
            // Any other MIME type fails the ArgumentChecks.require call, so the list must hold
            // caption formats only.
            ArgumentChecks.require("Invalid closed caption MIME type provided: " + mimeType, valid);
            String id = format.id;
            if (id == null) {
                idSource.ensureInitialized();
                id = idSource.formatId;
            }
            final StreamFormatBuilder formatBuilder = new StreamFormatBuilder();
            formatBuilder.id = id;
            formatBuilder.sampleMimeType = mimeType;
            formatBuilder.selectionFlags = format.selectionFlags;
            formatBuilder.language = format.language;
            formatBuilder.accessibilityChannel = format.accessibilityChannel;
            formatBuilder.initializationData = format.initializationData;
            track.setFormat(new StreamFormat(formatBuilder));
            tracks[i] = track;
            i++;
        }
    }

    /**
     * Looks the name up as a string resource in the package stored in dbHelper. getIdentifier
     * returns 0 for an unknown name, and that becomes null instead of the
     * Resources.NotFoundException getString would throw.
     */
    public String getStringResourceByName(String name) {
        final String packageName = (String) this.dbHelper;
        final Resources res = (Resources) this.database;
        final int id = res.getIdentifier(name, "string", packageName);
        if (id == 0) {
            return null;
        }

        return res.getString(id);
    }

    /**
     * With permanently, the row is removed. Otherwise it is marked isDeleted=1 and isSynced=0: it
     * stays in the table, drops out of lists that require isDeleted=0, and shows up among unsynced
     * bookmarks (listUnsyncedBookmarks for types 3 and 1, or listBookmarksForMedia with
     * unsyncedOnly). Errors are logged, not thrown.
     */
    public synchronized void deleteBookmark(Integer bookmarkId, boolean permanently) {
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            String[] selectionArgs = {bookmarkId.toString()};
            if (permanently) {
                ((SQLiteDatabase) database).delete("bookmark", "bookmarkId=?", selectionArgs);
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("isDeleted", Integer.valueOf(1));
                contentValues.put("isSynced", Integer.valueOf(0));
                ((SQLiteDatabase) database).update("bookmark", contentValues, "bookmarkId=?", selectionArgs);
            }
        } catch (Exception e) {
            AppUtils.logError(1079, e);
        }
    }

    /**
     * Returns the newest non-deleted bookmark of the given type, or null. A mediaId of 0 or more
     * limits the search to that media. -1 or less searches all media but also requires deletedDate
     * to be null. Example: getLastPlayedMediaId passes -1 to find the newest Last bookmark
     * anywhere.
     */
    public synchronized BookmarkNugget findLastBookmark(Integer mediaId, BookmarkType type) {
        BookmarkNugget bookmarkNugget = null;
        Cursor cursor = null;
        try {
            openWritableDatabase();
            if (mediaId.intValue() > -1) {
                Locale locale = Locale.US;
                cursor = queryBookmarks("mediaId=? AND type=? AND isDeleted=?", "createdDate DESC", new String[]{mediaId.toString(), String.valueOf(type.ordinal()), String.valueOf(0)});
            } else {
                Locale locale2 = Locale.US;
                cursor = queryBookmarks("type=? AND deletedDate IS NULL AND isDeleted=?", "createdDate DESC", new String[]{String.valueOf(type.ordinal()), String.valueOf(0)});
            }
            if (cursor != null && cursor.moveToFirst()) {
                bookmarkNugget = readBookmark(cursor);
            }
        } catch (Exception e) {
            throw e;
        }
        finally {
            closeQuietly(cursor);
        }

        return bookmarkNugget;
    }

    /**
     * Removes every bookmark row of the media, of all types, deleted or not. Errors are logged.
     */
    public synchronized void deleteBookmarksForMedia(Integer mediaId) {
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            ((SQLiteDatabase) database).delete("bookmark", "mediaId=?", new String[]{mediaId.toString()});
        } catch (Exception e) {
            AppUtils.logError(11080, e);
        }
    }

    /**
     * Collects the ids of bookmarks of the given type for the media, newest first. A mediaId of 0
     * or less gives an empty list. Example: three bookmarks created at t1 < t2 < t3 yield the ids
     * for t2 and t1, and a single bookmark yields an empty list.
     */
    public synchronized ArrayList listBookmarkIds(Integer mediaId, BookmarkType type) {
        ArrayList arrayList = new ArrayList<>();
        Cursor cursor = null;

        try {
            this.openWritableDatabase();
            if (mediaId.intValue() > 0) {
                Locale locale = Locale.US;
                cursor = this.queryBookmarks("mediaId=? AND type=?", "createdDate DESC", new String[]{mediaId.toString(), String.valueOf(type.ordinal())});
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        arrayList.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("bookmarkId"))));
                    } while (cursor.moveToNext());
                    // The newest bookmark is left out
                    arrayList.remove(0);
                }
            }
        } catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(cursor);
        }

        return arrayList;
    }

    /**
     * Removes the part from the download queue, after which getPartFileState no longer counts it
     * as queued. Errors are logged.
     */
    public synchronized void deleteDownloadForPart(Integer partId) {
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            ((SQLiteDatabase) database).delete("download", "partId=?", new String[]{partId.toString()});
        } catch (Exception e) {
            AppUtils.logError(1082, e);
        }
    }

    /**
     * Serialises the record as JSON with the keys readPersistedInstallation reads and writes it to
     * a new temp file in the app's files directory. It then renames that file onto
     * getInstallationFile, which lives in the same directory, so the complete file replaces the
     * old one in one step. The status goes in as its ordinal via StringUtils.ordinalOf. JSON and
     * IO failures are swallowed, and the previous file stays in place.
     */
    public void persistInstallation(InstallationRecord record) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Fid", record.fid);
            jsonObject.put("Status", StringUtils.ordinalOf(record.registrationStatus));
            jsonObject.put("AuthToken", record.authToken);
            jsonObject.put("RefreshToken", record.refreshToken);
            jsonObject.put("TokenCreationEpochInSecs", record.tokenCreationEpochInSecs);
            jsonObject.put("ExpiresInSecs", record.expiresInSecs);
            jsonObject.put("FisError", record.fisError);

            final InstallationContext installationContext = (InstallationContext) this.dbHelper;
            installationContext.ensureNotDeleted();
            final File tempFile = File.createTempFile("PersistedInstallation", "tmp", installationContext.context.getFilesDir());
            try (final FileOutputStream fos = new FileOutputStream(tempFile)) {
                fos.write(jsonObject.toString().getBytes("UTF-8"));
            }
            if (!tempFile.renameTo(this.getInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        }
        catch (JSONException | IOException ex) {

        }

    }

    /**
     * Removes only type-0 bookmarks of the part; other types stay.
     */
    public synchronized void deleteBookmarksForPart(int partId) {
        try {
            this.openWritableDatabase();
            Locale locale = Locale.US;
            ((SQLiteDatabase) this.database).delete("bookmark", "partId=? and type=?", new String[]{String.valueOf(partId), String.valueOf(0)});
        }
        catch (Exception ex) {
            AppUtils.logError(1084, ex);
        }

    }

    /**
     * Returns true when any media row's mediaPath contains the folder, deleted rows included. A
     * trailing slash is added first so the folder matches whole path segments only. Example:
     * '/sd/Books' becomes '%/sd/Books/%', which matches '/sd/Books/a/' but not '/sd/Books2/'. LIKE
     * still treats '_' and '%' inside the path as wildcards.
     */
    public synchronized boolean hasMediaAtPath(String path) {
        Cursor cursor = null;
        try {
            openWritableDatabase();
            String folder = !path.endsWith("/") ? path.concat("/") : path;

            Locale locale = Locale.US;
            cursor = queryMedia("mediaPath LIKE ?", null, new String[]{"%" + folder + "%"});
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }

            return false;
        } catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(cursor);
        }
    }

    /**
     * First removes the media's rows from the download queue. With keepInHistory, the media row
     * stays and its deletedDate is set to now, which moves it into the history lists. Otherwise
     * the media, part, creator and rights rows and all its bookmarks are removed. Each branch
     * handles its own failure, so a failed queue removal does not stop the rest. Within the hard
     * delete, though, a failure skips the deletes after it.
     */
    public void deleteMedia(Integer mediaId, boolean keepInHistory) {
        synchronized (this) {
            try {
                openWritableDatabase();
                Locale locale = Locale.US;
                ((SQLiteDatabase) database).delete("download", "mediaId=?", new String[]{mediaId.toString()});
            } catch (Exception e) {
                AppUtils.logError(1081, e);
            }
            if (keepInHistory) {
                try {
                    updateMediaField(mediaId, "deletedDate", IsoDateUtils.formatDate(new Date()));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                try {
                    openWritableDatabase();
                    Locale locale2 = Locale.US;
                    String[] selectionArgs = {mediaId.toString()};
                    ((SQLiteDatabase) database).delete("media", "mediaId=?", selectionArgs);
                    ((SQLiteDatabase) database).delete("part", "mediaId=?", selectionArgs);
                    ((SQLiteDatabase) database).delete("creator", "mediaId=?", selectionArgs);
                    ((SQLiteDatabase) database).delete("rights", "mediaId=?", selectionArgs);
                    // Called while this monitor is already held; Java monitors are reentrant, so
                    // this does not block.
                    deleteBookmarksForMedia(mediaId);
                } catch (Exception e3) {
                    AppUtils.logError(1085, e3);
                }
            }
        }
        
    }

    /**
     * Returns true when the part has a row in the download queue.
     */
    public synchronized boolean hasDownloadForPart(Integer partId) {
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryDownloads("partId=?", null, new String[]{partId.toString()});
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Returns bookmarks with isSynced=0 whose type is 3 or 1, deleted ones included, in id order.
     */
    public synchronized ArrayList listUnsyncedBookmarks() {
        ArrayList bookmarkNuggets = new ArrayList<>();
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryBookmarks("isSynced=? AND (type=? OR type=?)", "bookmarkId", new String[]{String.valueOf(0), String.valueOf(3), String.valueOf(1)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    bookmarkNuggets.add(readBookmark(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            closeQuietly(cursor);
        }
        return bookmarkNuggets;
    }

    /**
     * Stores the helper's writable database in database on every call. Every query helper calls it
     * first, which is why, for a catalogue instance, database holds a SQLiteDatabase only after
     * the first catalogue call. Failures are logged with their own code and rethrown.
     */
    public synchronized void openWritableDatabase() {
        try {
            this.database = ((DatabaseHelper) this.dbHelper).getWritableDatabase();
        }
        catch (Exception ex) {
            AppUtils.logError(1000, ex);
            throw ex;
        }
    }

    /**
     * Returns the ids of all media rows in view order, deleted ones included.
     */
    public synchronized ArrayList listMediaIds() {
        ArrayList list = new ArrayList<>();
        Cursor cursor = null;

        try {
            openWritableDatabase();
            cursor = this.queryMedia(null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("mediaId"))));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(cursor);
        }

        return list;
    }

    /**
     * Like openWritableDatabase, but asks the helper for a readable database and logs failures
     * under its own code.
     */
    public synchronized void openReadableDatabase() {
        try {
            this.database = ((DatabaseHelper) this.dbHelper).getReadableDatabase();
        }
        catch (Exception ex) {
            AppUtils.logError(1110, ex);
            throw ex;
        }
    }

    /**
     * Returns all media, deleted ones included, most recent first by recentDate, each fully read
     * by readMedia with its extra queries.
     */
    public synchronized ArrayList listRecentMedia() {
        ArrayList list = new ArrayList<>();
        Cursor cursor = null;

        try {
            openWritableDatabase();
            cursor = queryMedia(null, "recentDate desc", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(this.readMedia(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(cursor);
        }

        return list;
    }

    /**
     * Takes the pre- or post-layout animation info out of the holder's record; flags must be 4
     * (pre) or 8 (post), as the thrown message states. Example: a record with flags 12 popped with
     * 4 returns preInfo and keeps flags 8. Popping 8 next returns postInfo, leaves neither bit
     * set, and the record is removed from the map, cleared and returned to the pool. Null comes
     * back when the holder has no record or the requested bit is not set.
     */
    public ItemAnimationInfo popViewInfo(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int flags) {
        final androidx.collection.SimpleArrayMap layoutInfoMap = (androidx.collection.SimpleArrayMap) this.database;
        final int index = layoutInfoMap.indexOfKey(viewHolder);
        if (index < 0) {
            return null;
        }
        final LayoutInfo layoutInfo = (LayoutInfo) layoutInfoMap.valueAt(index);
        if (layoutInfo != null) {
            final int oldFlags = layoutInfo.flags;
            if ((oldFlags & flags) != 0x0) {
                final int newFlags = layoutInfo.flags = oldFlags & ~flags;
                ItemAnimationInfo itemAnimationInfo;
                if (flags == 4) {
                    itemAnimationInfo = layoutInfo.preInfo;
                }
                else {
                    if (flags != 8) {
                        throw new IllegalArgumentException("Must provide flag PRE or POST");
                    }
                    itemAnimationInfo = layoutInfo.postInfo;
                }
                // 0xC covers bits 4 and 8 only, so a leftover bit 1 does not keep the record in
                // the map.
                if ((newFlags & 0xC) == 0x0) {
                    layoutInfoMap.removeAt(index);
                    layoutInfo.flags = 0;
                    layoutInfo.preInfo = null;
                    layoutInfo.postInfo = null;
                    // The fields are cleared before release so the pooled record keeps no
                    // references to animation info.
                    LayoutInfo.pool.release(layoutInfo);
                }
                return itemAnimationInfo;
            }
        }
        return null;
    }

    /**
     * Looks a bookmark up by its oneId and returns null when there is none. oneId must not be
     * null, since toString is called on it.
     */
    public synchronized BookmarkNugget findBookmarkByOneId(String oneId) {
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryBookmarks("oneId=?", null, new String[]{oneId.toString()});
            return cursor != null && cursor.moveToFirst() ? readBookmark(cursor) : null;
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Keeps only the keep most recently deleted media rows, then removes rows in bookmark,
     * creator, download, part and rights whose mediaId no longer exists in media. Example: five
     * deleted media with keep=3 drops the two with the oldest deletedDate. keep=0 drops all
     * deleted media, and a negative keep means no LIMIT in SQLite, so none are dropped. Media that
     * were never deleted are not touched.
     */
    public synchronized void purgeDeletedMedia(int keep) {
        try {
            this.openWritableDatabase();

            // Each statement has its own try, so one failure does not stop the following cleanup
            // steps. Every failure is dropped silently.
            try {
                final Locale us = Locale.US;
                ((SQLiteDatabase) this.database).execSQL("DELETE FROM media WHERE deletedDate IS NOT NULL and mediaId NOT IN (SELECT mediaId FROM media WHERE deletedDate" + " IS NOT NULL ORDER BY deletedDate DESC LIMIT " + keep + ")");
            }
            catch (Throwable t2) {}

            try {
                final Locale us2 = Locale.US;
                ((SQLiteDatabase) this.database).execSQL("DELETE FROM bookmark WHERE mediaId NOT IN (SELECT mediaId FROM media)");
            }
            catch (Throwable t3) {}

            try {
                final Locale us3 = Locale.US;
                ((SQLiteDatabase) this.database).execSQL("DELETE FROM creator WHERE mediaId NOT IN (SELECT mediaId FROM media)");
            }
            catch (Throwable t4) {}

            try {
                final Locale us4 = Locale.US;
                ((SQLiteDatabase) this.database).execSQL("DELETE FROM download WHERE mediaId NOT IN (SELECT mediaId FROM media)");
            }
            catch (Throwable t5) {}

            try {
                final Locale us5 = Locale.US;
                ((SQLiteDatabase) this.database).execSQL("DELETE FROM part WHERE mediaId NOT IN (SELECT mediaId FROM media)");
            }
            catch (Throwable t6) {}

            final Locale us6 = Locale.US;
            ((SQLiteDatabase) this.database).execSQL("DELETE FROM rights WHERE mediaId NOT IN (SELECT mediaId FROM media)");
        }
        catch (Throwable t7) {}
    }

    /**
     * Counts type-3 bookmarks of the media through the cursor's row count, deleted ones included.
     * Returns 0 when the database is not open.
     */
    public synchronized Integer countMediaBookmarks(int mediaId) {
        Integer count = 0;
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryBookmarks("mediaId=? and type=?", null, new String[]{String.valueOf(mediaId), String.valueOf(3)});
            return cursor != null ? Integer.valueOf(cursor.getCount()) : count;
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Reads from view_bookmark with the given filter and order. Returns null when the database is
     * not open, and every caller checks for that before moving the cursor. The caller owns the
     * cursor and must close it.
     */
    public Cursor queryBookmarks(String selection, String orderBy, String[] selectionArgs) {
        openWritableDatabase();
        String[] columns = {"bookmarkId", "mediaId", "partId", "partNumber", "position", "name", "createdDate", "type", "oneId", "isSynced", "isDeleted", "version", "odmId", "title", "deletedDate", "contentFormat", "contentType"};
        Cursor query = ((SQLiteDatabase) database).isOpen() ? ((SQLiteDatabase) database).query("view_bookmark", columns, selection, selectionArgs, null, null, orderBy) : null;
        return query;
    }

    /**
     * Returns null when no bookmark has the id.
     */
    public synchronized BookmarkNugget findBookmarkById(Integer bookmarkId) {
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryBookmarks("bookmarkId=?", null, new String[]{bookmarkId.toString()});
            return cursor != null && cursor.moveToFirst() ? readBookmark(cursor) : null;
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Selects one bookshelf row by id. Unlike most query helpers, it also returns null when
     * database itself is null.
     */
    public Cursor queryBookshelf(String[] selectionArgs) {
        this.openWritableDatabase();
        String[] columns = new String[]{"checkoutDate", "contentFormat", "contentType", "coverUrl", "creatorName", "crId", "expirationDate", "isFormatLocked", "id", "cardId", "webId", "libKey", "isReturnable", "sourceId", "titleId", "title", "subtitle", "series", "publisher", "description"};
        String selection = "id=?";
        SQLiteDatabase db = (SQLiteDatabase) this.database;
        return db != null && db.isOpen() ? ((SQLiteDatabase) this.database).query("bookshelf", columns, selection, selectionArgs, null, null, null) : null;
    }

    /**
     * Lists type-3 bookmarks of the media, newest first. By default only rows with isDeleted=0
     * come back. With unsyncedOnly the filter switches to isSynced=0, so soft-deleted but unsynced
     * bookmarks are included.
     */
    public synchronized ArrayList listBookmarksForMedia(Integer mediaId, boolean unsyncedOnly) {
        ArrayList list = new ArrayList<>();
        Cursor cursor = null;

        try {
            this.openWritableDatabase();
            Locale locale = Locale.US;
            String selection = "mediaId=? and type=? and isDeleted=?";
            String[] array = {mediaId.toString(), String.valueOf(3), String.valueOf(0)};
            if (unsyncedOnly) {
                selection = "mediaId=? and type=? and isSynced=?";
                array = new String[] { mediaId.toString(), String.valueOf(3), String.valueOf(0) };
            }

            cursor = this.queryBookmarks(selection, "createdDate DESC", array);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(this.readBookmark(cursor));
                } while (cursor.moveToNext());
            }
        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Orders by ascending priority when no order is given, which is the queue order listPartIds
     * returns. A caller may append LIMIT to orderBy, as queueDownload does, because the text is
     * placed straight after ORDER BY.
     */
    public Cursor queryDownloads(String selection, String orderBy, String[] selectionArgs) {
        this.openWritableDatabase();
        String order = orderBy != null && orderBy.length() != 0 ? orderBy : "priority";

        final String[] columns = { "mediaId", "partId", "priority" };
        return ((SQLiteDatabase) this.database).isOpen() ? ((SQLiteDatabase) this.database).query("download", columns, selection, selectionArgs, null, null, order) : null;
    }
    
    /**
     * Reads the description of the bookshelf row whose id equals the media id; returns an empty
     * string when there is none.
     */
    public synchronized String getBookshelfDescription(Integer mediaId) {
        String description = "";
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryBookshelf(new String[]{mediaId.toString()});
            return cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("description")) : description;
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Reads from view_media. The columns array fixes the index order, so column 0 is mediaId,
     * which listExpiredMediaIds relies on. Returns null when the database is null or closed.
     */
    public Cursor queryMedia(String selection, String orderBy, String[] selectionArgs) {
        this.openWritableDatabase();
        String[] columns = { "mediaId", "odmId", "title", "subTitle", "series", "publisher", "sortTitle", "description", "acquiredDate", "lastPlayedDate", "deletedDate", "lastSyncDate", "imageFileName", "thumbnailFileName", "thumbnailUrl", "coverUrl", "mediaPath", "partBaseUrl", "contentType", "contentFormat", "sourceId", "crId", "recentDate", "creatorId", "name", "role", "fileAs", "expirationDate", "transactionId" };
        SQLiteDatabase db = (SQLiteDatabase) this.database;
        return db != null && db.isOpen() ? ((SQLiteDatabase) this.database).query("view_media", columns, selection, selectionArgs, null, null, orderBy) : null;
    }

    /**
     * Parses the stored contentFormat text with StringUtils; returns 0 when the media is missing.
     */
    public synchronized int getMediaContentFormat(Integer mediaId) {
        Cursor cursor = null;
        try {
            this.openWritableDatabase();
            Locale locale = Locale.US;
            cursor = this.queryMedia("mediaId=?", null, new String[] { mediaId.toString() });
            return cursor != null && cursor.moveToFirst()
                    ? StringUtils.parseContentFormat(cursor.getString(cursor.getColumnIndex("contentFormat"))) : 0;
        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Orders parts by number unless told otherwise, so part lists come out in part-number order.
     */
    public Cursor queryParts(String selection, String orderBy, String[] selectionArgs) {
        this.openWritableDatabase();
        final String[] columns = { "mediaId", "partId", "number", "name", "fullPath", "length", "size", "url" };
        String order = orderBy != null && orderBy.length() != 0 ? orderBy : "number";
        return ((SQLiteDatabase) this.database).isOpen() ? ((SQLiteDatabase) this.database).query("part", columns, selection, selectionArgs, null, null, order) : null;
    }

    /**
     * Returns null when the media is missing. A stored name that is not a MediaType constant makes
     * Enum.valueOf throw.
     */
    public synchronized MediaType getMediaContentType(Integer mediaId) {
        Cursor cursor = null;
        try {
            this.openWritableDatabase();
            final Locale us = Locale.US;
            cursor = this.queryMedia("mediaId=?", null, new String[] { mediaId.toString() });
            return cursor != null && cursor.moveToFirst()
                    ? MediaType.valueOf(cursor.getString(cursor.getColumnIndex("contentType"))) : null;
        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Selects the rights row of one media id; the columns cover what readRights reads.
     */
    public Cursor queryRights(String[] selectionArgs) {
        this.openWritableDatabase();
        String[] columns = { "rightsId", "mediaId", "playOnPC", "playOnPCCount", "burnToCD", "burnToCDCount", "transferCount", "playOnPM", "transferToSDMI", "transferToNonSDMI", "hash", "hash2", "license", "licenseAcquisitionUrl", "expirationDate", "isConvertToAppleDevice", "isCollaborativePlay", "isPublicPerformance", "earlyReturnUrl", "notifyUrl", "transactionId", "earlyReturnUrl", "notifyUrl", "transactionId", "watchExp", "watchExpHours" };
        String selection = "mediaId=?";
        return ((SQLiteDatabase) this.database).isOpen() ? ((SQLiteDatabase) this.database).query("rights", columns, selection, selectionArgs, null, null, null) : null;
    }

    /**
     * Queries the creator table directly rather than through a view, ordered by creatorId. That
     * makes readMedia's first and second creators the two with the lowest ids.
     */
    public synchronized ArrayList listCreators(Integer mediaId) {
        ArrayList list = new ArrayList<>();
        Cursor cursor = null;
        try {
            this.openWritableDatabase();

            String[] columns = { "mediaId", "creatorId", "name", "role", "fileAs" };
            Locale locale = Locale.US;
            String[] array = { mediaId.toString() };
            if (((SQLiteDatabase) this.database).isOpen()) {
                cursor = ((SQLiteDatabase) this.database).query("creator", columns, "mediaId=?", array, null, null, "creatorId");
            }

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final CreatorNugget creator = MediaDatabase.readCreator(cursor);
                    list.add(creator);
                } while (cursor.moveToNext());
            }

        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Selects source rows for readSource. An empty orderBy, which several callers pass, adds no
     * ORDER BY.
     */
    public Cursor querySources(String selection, String orderBy, String[] selectionArgs) {
        this.openWritableDatabase();
        String[] columns = {"sourceId", "display", "isLibrary", "nameId", "name", "description", "websiteUrl", "bannerUrl", "bannerPath", "visitDate"};
        return ((SQLiteDatabase) this.database).isOpen() ? ((SQLiteDatabase) this.database).query("source", columns, selection, selectionArgs, null, null, orderBy) : null;
    }

    /**
     * Walks non-deleted media of the type, most recent first, and returns the first that is not
     * expired, is authorized for the context and has at least one downloaded part. Any failure,
     * including one inside isAuthorized, ends the search with whatever was found so far, which is
     * null.
     */
    public synchronized MediaNugget findPlayableMedia(Context context, MediaType type) {
        MediaNugget mediaNugget = null;
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryMedia("deletedDate IS NULL and contentType=?", "recentDate desc", new String[]{String.valueOf(type.name())});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MediaNugget candidate = readMedia(cursor);
                    if (!candidate.isExpired() && candidate.isAuthorized(context) && candidate.downloads.intValue() > 0) {
                        mediaNugget = candidate;
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable th) {
        }
        // The cursor is closed here rather than in a finally block. The catch above swallows every
        // Throwable, so this line is reached either way.
        closeQuietly(cursor);
        return mediaNugget;
    }

    /**
     * Reads the whole installation file in 16 KB chunks and parses it. A missing or unreadable
     * file or bad JSON yields an empty object, so every field falls back to its default: null
     * strings, status index 0 and zero times. The status index picks a value from
     * StringUtils.enumValues(5), and a picked value of 0 throws NullPointerException, so a file
     * without a usable status produces no record.
     */
    public InstallationRecord readPersistedInstallation() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        JSONObject jsonObject;
        try (FileInputStream fileInputStream = new FileInputStream(getInstallationFile())) {
            while (true) {
                int read = fileInputStream.read(buffer, 0, 16384);
                if (read < 0) {
                    // The text is parsed only at end of file. ByteArrayOutputStream.toString uses
                    // the platform charset, which on Android is UTF-8, matching how
                    // persistInstallation wrote it.
                    jsonObject = new JSONObject(byteArrayOutputStream.toString());
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        }
        catch (IOException | JSONException ex) {
            jsonObject = new JSONObject();
        }
        String fid = jsonObject.optString("Fid", null);
        int statusIndex = jsonObject.optInt("Status", 0);
        String authToken = jsonObject.optString("AuthToken", null);
        String refreshToken = jsonObject.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = jsonObject.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = jsonObject.optLong("ExpiresInSecs", 0L);
        String fisError = jsonObject.optString("FisError", null);
        int status = StringUtils.enumValues(5)[statusIndex];
        if (status == 0) {
            throw new NullPointerException("Null registrationStatus");
        }
        Long tokenCreation = tokenCreationEpochInSecs;
        Long expires = expiresInSecs;
        String missing;
        if (status == 0) {
            missing = " registrationStatus";
        } else {
            missing = "";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new InstallationRecord(fid, status, authToken, refreshToken, expires, tokenCreation, fisError);
    }

    @Override
    public void onTaskStarted(int id) {
    }

    /**
     * Prefers the media of the newest Last bookmark across all media, as long as that media has no
     * deletedDate (readMedia stores it in startedAt). Otherwise it falls back to findDefaultMedia.
     * Returns -1 when neither yields a media.
     */
    public synchronized int getLastPlayedMediaId(Context context) {
        final BookmarkNugget lastBookmark = this.findLastBookmark(-1, BookmarkType.Last);
        int mediaId;
        if (lastBookmark != null && this.findMediaById(lastBookmark.mediaId).startedAt == null) {
            mediaId = lastBookmark.mediaId;
        } else {
            mediaId = -1;
        }
        if (mediaId == -1) {
            final MediaNugget defaultMedia = this.findDefaultMedia(context);
            if (defaultMedia != null) {
                mediaId = defaultMedia.sequence;
            }
        }
        return mediaId;
    }

    /**
     * Reads the header, then frames until one reports a size of 0 or less or the tag ends. Every
     * TXXX frame is kept.
     */
    public void readId3Frames(FileInputStream in) throws IOException {
        // DataInputStream adds no buffering, so the channel position of in matches the bytes the
        // header and frames have consumed. The bound checked below counts from offset 0 of the
        // file, so the tag must start there.
        DataInputStream dataInputStream = new DataInputStream(in);
        try {
            ((Id3Header) this.database).read(dataInputStream);
            while (true) {
                Id3Frame id3Frame = new Id3Frame();
                id3Frame.read(dataInputStream);
                if (id3Frame.frameSize > 0) {
                    if (id3Frame.frameId.equals("TXXX")) {
                        ((ArrayList) this.dbHelper).add(id3Frame);
                    }
                    // The frames end where the tag ends: its 10-byte header plus tagSize.
                    if (in.getChannel().position() < 10L + ((Id3Header) this.database).tagSize) {
                        continue;
                    }
                }
                // Closing here and again in the finally block is harmless, since a second close of
                // the stream does nothing.
                dataInputStream.close();
                break;
            }
        } finally {
            try {
                dataInputStream.close();
            } catch (Throwable t) {}
        }
    }

    /**
     * Reads exactly length bytes into the shared byte array held in database, at the offset kept
     * in the first slot of dbHelper's int array, then advances that offset. Successive calls
     * therefore lay chunks end to end: offset 0 with length 10 fills bytes 0 to 9 and leaves 10.
     * The holder is closed after each call, and when the read fails the offset stays where it was.
     */
    @Override
    public void readFully(ByteArrayInputStreamHolder byteArrayInputStreamHolder, int length) throws IOException {
        int[] offset = (int[]) this.dbHelper;
        try {
            byteArrayInputStreamHolder.read((byte[]) this.database, offset[0], length);
            offset[0] += length;
        }
        finally {
            byteArrayInputStreamHolder.close();
        }
    }

    /**
     * Builds the file path once, lazily, from the files directory, 'PersistedInstallation.', the
     * persistence key and '.json'. The null check is repeated under the lock so two threads
     * arriving together create it only once.
     */
    public File getInstallationFile() {
        if ((File) this.database == null) {
            synchronized (this) {
                if ((File) this.database == null) {
                    final InstallationContext installationContext = (InstallationContext) this.dbHelper;
                    installationContext.ensureNotDeleted();
                    this.database = new File(installationContext.context.getFilesDir(), "PersistedInstallation." + ((InstallationContext) this.dbHelper).getPersistenceKey() + ".json");
                }
            }
        }
        return (File) this.database;
    }

    /**
     * Clears bit 1 of the holder's record and leaves bits 4 and 8, so the record stays in the map.
     * A holder without a record is ignored.
     */
    public void clearPreLayoutFlag(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        final LayoutInfo layoutInfo = (LayoutInfo) ((androidx.collection.SimpleArrayMap) this.database).getOrDefault(viewHolder, null);
        if (layoutInfo == null) {
            return;
        }
        layoutInfo.flags &= ~1;
    }

    /**
     * Creates a PKCS#12 MAC calculator from the algorithm identifier held in database. Its
     * parameters supply the salt and iteration count, its OID names both the Mac and the key
     * factory, and the password becomes a PBE key. Any failure, including malformed parameters, is
     * wrapped in an OperatorCreationException.
     */
    @Override
    public MacCalculator build(char[] password) throws OperatorCreationException {
        final JcePKCS12MacCalculatorBuilderProvider jcePKCS12MacCalculatorBuilderProvider = (JcePKCS12MacCalculatorBuilderProvider) this.dbHelper;
        final AlgorithmIdentifier algorithmIdentifier = (AlgorithmIdentifier) this.database;
        final PKCS12PBEParams instance = PKCS12PBEParams.getInstance(algorithmIdentifier.getParameters());
        try {
            final ASN1ObjectIdentifier algorithm = algorithmIdentifier.getAlgorithm();
            // The provider's own JCA helper is private to it; this is the default one it starts with.
            final DefaultJcaJceHelper helper = new DefaultJcaJceHelper();
            final Mac mac = helper.createMac(algorithm.getId());
            final SecretKeyFactory secretKeyFactory = helper.createSecretKeyFactory(algorithm.getId());
            // PKCS12PBEParams calls the salt its IV; it goes in here as the PBE salt, together
            // with the iteration count.
            final PBEParameterSpec pbeParameterSpec = new PBEParameterSpec(instance.getIV(), instance.getIterations().intValue());
            mac.init(secretKeyFactory.generateSecret(new PBEKeySpec(password)), pbeParameterSpec);
            return new Pkcs12MacCalculator(algorithm, instance, mac, password);
        }
        catch (Exception ex) {
            throw new OperatorCreationException(StringUtils.appendMessage(ex, new StringBuilder("unable to create MAC calculator: ")), ex);
        }
    }

    /**
     * Returns the index of the first time strictly after timeUs in the ascending list held in
     * dbHelper, or -1 when there is none. Example with times [0, 10, 10, 20]: timeUs 5 is not
     * found, binarySearch gives -2 and its complement is 1. timeUs 10 may land on index 1 or 2,
     * and the loop moves on to 3. timeUs 25 gives 4, past the end, so the result is -1.
     */
    @Override
    public int findIndexAfter(long timeUs) {
        final Long value = timeUs;
        int sdkInt = MediaUtil.sdkInt;
        final List times = (List) this.dbHelper;
        int index = Collections.binarySearch(times, value);
        if (index < 0) {
            index = ~index;
        }
        else {
            final int size = times.size();
            // Move past all entries equal to the searched time
            while (++index < size && ((Comparable) times.get(index)).compareTo(value) == 0) {
            }
        }
        return index >= times.size() ? -1 : index;
    }

    /**
     * Returns the part ids of every queued download, lowest priority value first.
     */
    public synchronized ArrayList listPartIds() {
        ArrayList list = new ArrayList<>();
        Cursor cursor = null;
        try {
            openWritableDatabase();
            cursor = queryDownloads(null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("partId"))));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Removes every trace of the holder. Its slot in the ArrayRemovalList is marked DELETED and
     * the list's garbage flag set, rather than removed from the arrays; the list is searched from
     * the end and only the first match is marked. Its layout record is removed from the map,
     * cleared and returned to the pool.
     */
    public void removeViewInfo(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        final ArrayRemovalList arrayRemovalList = (ArrayRemovalList) this.dbHelper;
        for (int i = arrayRemovalList.size() - 1; i >= 0; --i) {
            if (viewHolder == arrayRemovalList.valueAt(i)) {
                final Object[] values = arrayRemovalList.values;
                if (values[i] != ArrayRemovalList.DELETED) {
                    values[i] = ArrayRemovalList.DELETED;
                    arrayRemovalList.garbage = true;
                }
                break;
            }
        }
        final LayoutInfo layoutInfo = (LayoutInfo) ((androidx.collection.SimpleArrayMap) this.database).remove(viewHolder);
        if (layoutInfo != null) {
            layoutInfo.flags = 0;
            layoutInfo.preInfo = null;
            layoutInfo.postInfo = null;
            LayoutInfo.pool.release(layoutInfo);
        }
    }

    /**
     * Empties the model store under the array's own lock.
     */
    @Override
    public void clear() {
        synchronized ((SparseArray) this.database) {
            ((SparseArray) this.database).clear();
        }
    }

    /**
     * Peeks up to 20000 bytes from the current position without consuming them and scans for packs
     * whose adjusted clock time brackets targetTimestamp. The first pack later than the target
     * ends the scan: with no earlier time it returns type -1 with that time, otherwise type 0 at
     * the byte offset of the previous timed pack. A pack at most 100000 units at or below the
     * target returns type 0 at the scan position. When every pack is earlier, type -2 carries the
     * last time and the end of the last pack; noResult means no clock value was found.
     */
    @Override
    public SeekResult seekMpegPs(InputReader input, long targetTimestamp) throws IOException {
        final long inputPosition = input.position;
        // The window is 20000 bytes, or the bytes left in the input when fewer remain.
        final int bytesToSearch = (int) Math.min(20000L, input.length - inputPosition);
        final PacketBuffer packetBuffer = (PacketBuffer) this.dbHelper;
        packetBuffer.resetLimit(bytesToSearch);
        input.peekFully(packetBuffer.data, 0, bytesToSearch, false);
        int lastPackEnd = -1;
        int lastScrPosition = -1;
        // This value serves as the no-time marker: lastScrTime keeps it until a clock value is
        // found, and the check after readScrValue skips packs that yield it.
        long lastScrTime = -9223372036854775807L;
        while (packetBuffer.bytesLeft() >= 4) {
            // Look for the next pack start code
            if (ByteUtils.peekInt(packetBuffer.position, packetBuffer.data) != 442) {
                // Advancing one byte at a time finds a start code at any alignment.
                packetBuffer.skipBytes(1);
                continue;
            }
            packetBuffer.skipBytes(4);
            final long scr = MpegPsUtils.readScrValue(packetBuffer);
            if (scr != -9223372036854775807L) {
                // The raw clock value is mapped onto the caller's timeline by the adjuster held in
                // database before it is compared with targetTimestamp.
                final long adjusted = ((TimeOffsetAdjuster) this.database).adjust(scr);
                if (adjusted > targetTimestamp) {
                    return lastScrTime == -9223372036854775807L
                            ? new SeekResult(-1, adjusted, inputPosition)
                            : new SeekResult(0, -9223372036854775807L, inputPosition + lastScrPosition);
                }
                if (100000L + adjusted > targetTimestamp) {
                    final long bytePosition = inputPosition + packetBuffer.position;
                    return new SeekResult(0, -9223372036854775807L, bytePosition);
                }
                lastScrPosition = packetBuffer.position;
                lastScrTime = adjusted;
            }
            final int limit = packetBuffer.limit;
            // Skip the rest of the pack: header, system header and PES packets
            skipPack: {
                // Fewer than 10 bytes cannot hold the rest of the pack header, so the scan jumps
                // to the window's limit.
                if (packetBuffer.bytesLeft() < 10) {
                    packetBuffer.setPosition(limit);
                } else {
                    packetBuffer.skipBytes(9);
                    // The low three bits of the byte after the nine skipped ones give the stuffing
                    // length, 0 to 7 bytes.
                    final int stuffingLength = packetBuffer.readUnsignedByte() & 0x7;
                    if (packetBuffer.bytesLeft() < stuffingLength) {
                        packetBuffer.setPosition(limit);
                    } else {
                        packetBuffer.skipBytes(stuffingLength);
                        if (packetBuffer.bytesLeft() >= 4) {
                            // An optional header with start code 443 may follow, carrying its own
                            // two-byte length, and is skipped whole.
                            if (ByteUtils.peekInt(packetBuffer.position, packetBuffer.data) == 443) {
                                packetBuffer.skipBytes(4);
                                final int headerLength = packetBuffer.readUnsignedShort();
                                if (packetBuffer.bytesLeft() < headerLength) {
                                    packetBuffer.setPosition(limit);
                                    break skipPack;
                                }
                                packetBuffer.skipBytes(headerLength);
                            }
                            while (packetBuffer.bytesLeft() >= 4) {
                                final int startCode = ByteUtils.peekInt(packetBuffer.position, packetBuffer.data);
                                // Stops at the next pack start (442), at 441, or at anything whose
                                // first three bytes are not 00 00 01. Every other start code
                                // begins a packet with a two-byte length, which is skipped,
                                // clamped to the window limit.
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                packetBuffer.skipBytes(4);
                                if (packetBuffer.bytesLeft() < 2) {
                                    packetBuffer.setPosition(limit);
                                    break;
                                }
                                final int packetLength = packetBuffer.readUnsignedShort();
                                packetBuffer.setPosition(Math.min(packetBuffer.limit, packetBuffer.position + packetLength));
                            }
                        } else {
                            packetBuffer.setPosition(limit);
                        }
                    }
                }
            }
            // Records where the scan stood after the last complete pack, for the type -2 result.
            lastPackEnd = packetBuffer.position;
        }
        return lastScrTime != -9223372036854775807L ? new SeekResult(-2, lastScrTime, inputPosition + lastPackEnd) : SeekResult.noResult;
    }

    /**
     * Returns the ids of non-deleted media whose expirationDate is less than the current time as
     * formatted by IsoDateUtils; the comparison is made on the stored text. Column 0 is mediaId,
     * per queryMedia's column list.
     */
    public synchronized ArrayList listExpiredMediaIds() {
        ArrayList list = new ArrayList<>();
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryMedia("deletedDate IS NULL and expirationDate<?", null, new String[]{IsoDateUtils.formatDate(new Date())});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(Integer.valueOf(cursor.getInt(0)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Inserts when the bookmark's id is -1 and otherwise updates the row with that id; created
     * defaults to now. Example for an eBook: position 0.1234 is stored as 1234, and readBookmark
     * divides by 10000 to get 0.1234 back. Other types are stored as given. The title goes into
     * the name column, and the three booleans become 1 or 0.
     */
    public synchronized void saveBookmark(BookmarkNugget bookmarkNugget) {
        if (bookmarkNugget.created == null) {
            bookmarkNugget.created = new Date();
        }
        float position = bookmarkNugget.position;
        MediaType contentType = bookmarkNugget.mediaType;
        // eBook positions are stored scaled up
        float f = contentType != null && contentType.equals(MediaType.eBook) ? Math.round(position * 10000.0F) : position;
        openWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("mediaId", bookmarkNugget.mediaId);
        contentValues.put("partId", bookmarkNugget.partId);
        contentValues.put("partNumber", bookmarkNugget.partNumber);
        contentValues.put("position", Float.valueOf(f));
        contentValues.put("name", bookmarkNugget.title);
        // The enum's ordinal is stored, and readBookmark maps it back through values(), so
        // reordering BookmarkType's constants changes what stored rows mean.
        contentValues.put("type", Integer.valueOf(bookmarkNugget.type.ordinal()));
        contentValues.put("createdDate", IsoDateUtils.formatDate(bookmarkNugget.created));
        contentValues.put("oneId", bookmarkNugget.oneId);
        contentValues.put("isSynced", Integer.valueOf(bookmarkNugget.synced ? 1 : 0));
        contentValues.put("isDeleted", Integer.valueOf(bookmarkNugget.deleted ? 1 : 0));
        contentValues.put("version", Integer.valueOf(bookmarkNugget.version ? 1 : 0));
        if (bookmarkNugget.id.intValue() != -1) {
            Locale locale = Locale.US;
            ((SQLiteDatabase) this.database).update("bookmark", contentValues, "bookmarkId=?", new String[]{bookmarkNugget.id.toString()});
        } else {
            ((SQLiteDatabase) this.database).insert("bookmark", "name", contentValues);
        }
    }

    /**
     * Throws PasswordException when the held PEM state has no password. Otherwise it runs
     * PbeUtils.crypt with that password, the algorithm name held in database, the key bytes and
     * the given IV.
     */
    @Override
    public byte[] decrypt(byte[] keyBytes, byte[] iv) throws EncryptionException, PasswordException {
        PemState pemState = (PemState) this.dbHelper;
        if ((char[]) pemState.password == null) {
            throw new PasswordException("Password is null, but a password is required");
        }
        return PbeUtils.crypt(false, new DefaultJcaJceHelper(), keyBytes, (char[]) pemState.password, (String) this.database, iv);
    }

    /**
     * Reads the sorted time list with bounds checks: index must be 0 or more and below the list
     * size.
     */
    @Override
    public long getEventTime(int index) {
        ArgumentChecks.checkArgument(index >= 0);
        final List times = (List) this.dbHelper;
        ArgumentChecks.checkArgument(index < times.size());
        return (Long) times.get(index);
    }

    /**
     * Delegates with type Last; a mediaId of -1 or less searches across all media.
     */
    public synchronized BookmarkNugget findLastBookmarkForMedia(Integer mediaId) {
        return findLastBookmark(mediaId, BookmarkType.Last);
    }

    /**
     * Upserts each creator of the media, matching an existing row by mediaId, fileAs and role. A
     * match is updated, which changes its name; otherwise a row is inserted. fileAs and role are
     * bound as query arguments, so neither may be null, since Android rejects a null bind
     * argument. Creators missing from the list are not deleted.
     */
    public synchronized void saveCreators(Integer mediaId, ArrayList creators) {
        Cursor query = null;
        try {
            openWritableDatabase();
            for (CreatorNugget creatorNugget : (ArrayList<CreatorNugget>) creators) {
                try {
                    final ContentValues values = new ContentValues();
                    values.put("mediaId", mediaId);
                    values.put("name", creatorNugget.name);
                    values.put("role", creatorNugget.role);
                    values.put("fileAs", creatorNugget.fileAs);
                    Locale locale = Locale.US;
                    String selection = "mediaId=? and fileAs=? and role=?";
                    String[] selectionArgs = {mediaId.toString(), creatorNugget.fileAs, creatorNugget.role};
                    query = ((SQLiteDatabase) this.database).query("creator", new String[]{"mediaId"}, selection, selectionArgs, null, null, null, null);
                    if (query != null && query.moveToFirst()) {
                        ((SQLiteDatabase) this.database).update("creator", values, selection, selectionArgs);
                    } else {
                        ((SQLiteDatabase) this.database).insert("creator", "name", values);
                    }
                } finally {
                    // Each lookup cursor is closed once its creator is done, because query is
                    // reassigned on the next pass. closeQuietly in the outer finally then finds it
                    // already closed.
                    if (query != null && !query.isClosed()) {
                        query.close();
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(query);
        }
    }

    /**
     * Returns null once invalidate has dropped the parameters; otherwise the result of their copy
     * method.
     */
    @Override
    public synchronized SessionParameters exportSessionParameters() {
        final SessionParameters sessionParameters = (SessionParameters) this.dbHelper;
        return (sessionParameters == null) ? null : sessionParameters.copy();
    }

    /**
     * Resets the packet buffer held in dbHelper to MediaUtil.emptyBytes and its length.
     */
    @Override
    public void writeDefaultBytes() {
        byte[] emptyBytes = MediaUtil.emptyBytes;
        ((PacketBuffer) this.dbHelper).resetData(emptyBytes.length, emptyBytes);
    }

    /**
     * Decrypts the stored license with the media's odmId, matching saveRights, which encrypted it
     * with the media identifier. That odmId must therefore be the identifier used when the rights
     * were saved. Returns an empty string when the media has no rights row.
     */
    public synchronized String getLicense(Integer mediaId) {
        String license = "";
        Cursor cursor = null;
        try {
            this.openWritableDatabase();
            final Locale us = Locale.US;
            cursor = this.queryRights(new String[] { mediaId.toString() });
            if (cursor != null && cursor.moveToFirst()) {
                String encrypted = cursor.getString(cursor.getColumnIndex("license"));
                license = StorageCrypto.decryptValue(this.getMediaOdmId(mediaId), encrypted);
            }
        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(cursor);
        }
        return license;
    }

    /**
     * Moves the part to the end of the download queue by giving it a priority one above the
     * current maximum, or 0 for an empty queue. Example: priorities 0, 1 and 4 give the new row 5.
     * A part that is already queued is updated in place, so it moves to the end too.
     */
    public synchronized void queueDownload(Integer mediaId, Integer partId) {
        Cursor cursor = null;
        try {
            this.openWritableDatabase();
            // LIMIT 1 rides in the order clause, so only the row with the highest priority is
            // read.
            cursor = this.queryDownloads(null, "priority DESC LIMIT 1", null);
            Integer priority = cursor != null && cursor.moveToFirst()
                    ? Integer.valueOf(cursor.getInt(cursor.getColumnIndex("priority")) + 1) : Integer.valueOf(0);

            // Closed before the cursor variable is reused for the existence check, since the
            // finally block only reaches the last cursor.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            final ContentValues values = new ContentValues();
            values.put("partId", partId);
            values.put("mediaId", mediaId);
            values.put("priority", priority);
            final Locale us = Locale.US;
            final String[] selectionArgs = { partId.toString() };
            cursor = ((SQLiteDatabase) this.database).query("download", new String[] { "partId" }, "partId=?", selectionArgs, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ((SQLiteDatabase) this.database).update("download", values, "partId=?", selectionArgs);
            } else {
                ((SQLiteDatabase) this.database).insert("download", "priority", values);
            }
        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Appends the connection to its download's list, creating the list on first use. It holds the
     * SparseArray's lock, which findConnections, updateListenerOffset and removeListeners also
     * take.
     */
    @Override
    public void insertConnection(DownloadConnection connection) {
        int downloadId = connection.downloadId;
        synchronized ((SparseArray) this.dbHelper) {
            List list = (List) ((SparseArray) this.dbHelper).get(downloadId);
            if (list == null) {
                list = new ArrayList<>();
                ((SparseArray) this.dbHelper).put(downloadId, list);
            }
            list.add(connection);
        }
        
    }

    /**
     * Searches titles for a substring and sorts the results ignoring case, deleted media included.
     * '%' or '_' in title act as wildcards, and any failure returns what was collected so far.
     */
    public synchronized ArrayList searchMediaByTitle(String title) {
        ArrayList list = new ArrayList<>();
        Cursor cursor = null;

        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = this.queryMedia("title LIKE ?", "title COLLATE NOCASE", new String[]{"%" + title + "%"});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(readMedia(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Upserts the media row keyed by its identifier (odmId), then, once it has an id, saves
     * creators, parts, rights and source in that order. sequence is reset to -1 first and becomes
     * the existing or newly inserted mediaId, which is also the return value; -1 means the row was
     * not found again after the insert. The field-to-column pairing mirrors readMedia, for example
     * author goes into subTitle and publisher into series, so both methods must change together.
     */
    public synchronized Integer saveMedia(Media media) {
        Cursor cursor = null;
        try {
            openWritableDatabase();
            media.sequence = -1;
            String[] columns = {"mediaId"};
            Locale locale = Locale.US;
            String[] selectionArgs = {media.identifier};
            cursor = ((SQLiteDatabase) this.database).query("media", columns, "odmId=?", selectionArgs, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                media.sequence = cursor.getInt(cursor.getColumnIndex("mediaId"));
            }
            // Closed by hand because the variable is reused for the lookup after an insert.
            cursor.close();

            ContentValues values = new ContentValues();
            values.put("odmId", media.identifier);
            values.put("title", media.title);
            values.put("subTitle", media.author);
            values.put("series", media.publisher);
            values.put("publisher", media.subtitle);
            values.put("sortTitle", media.narrator);
            values.put("description", media.description);
            values.put("acquiredDate", IsoDateUtils.formatDate(media.createdAt));
            Date date = media.modifiedAt;
            // lastPlayedDate is written only when set, so an update keeps the stored value when
            // the model has none.
            if (date != null) {
                values.put("lastPlayedDate", IsoDateUtils.formatDate(date));
            }
            // The model's startedAt is the deletedDate column; readMedia reads it back into the
            // same field.
            values.put("deletedDate", IsoDateUtils.formatDate(media.startedAt));
            values.put("lastSyncDate", media.bookmark);
            values.put("thumbnailUrl", media.thumbnailUrl);
            values.put("coverUrl", media.checksum);
            values.put("imageFileName", media.fileName);
            values.put("thumbnailFileName", media.series);
            values.put("mediaPath", media.folder);
            values.put("partBaseUrl", media.partBaseUrl);
            values.put("contentType", media.kind.toString());
            values.put("contentFormat", StringUtils.contentFormatName(media.state));
            values.put("crId", media.crId);
            if (media.sequence.intValue() > -1) {
                ((SQLiteDatabase) this.database).update("media", values, "odmId=?", selectionArgs);
            } else {
                ((SQLiteDatabase) this.database).insert("media", "title", values);
                // The new mediaId is read back with the same odmId lookup.
                cursor = ((SQLiteDatabase) this.database).query("media", columns, "odmId=?", selectionArgs, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    media.sequence = cursor.getInt(cursor.getColumnIndex("mediaId"));
                }
            }
            if (media.sequence.intValue() > -1) {
                // These run only with a valid id, because each writes it as its rows' mediaId;
                // saveParts first copies it into every part.
                saveCreators(media.sequence, media.creators);
                saveParts(media);
                saveRights(media);
                saveMediaSource(media);
            }
        }
        catch (Exception e) {
            throw e;
        }
        finally {
            closeQuietly(cursor);
        }
        return media.sequence;
    }

    /**
     * Builds a new ContextBoundFactory on each call from the context and configuration the two
     * held providers return.
     */
    @Override
    public Object get() {
        Context context = (Context) ((InstanceProvider) this.database).get();
        Object config = ((InstanceProvider) this.dbHelper).get();
        return new ContextBoundFactory(context, (ComponentConfig) config);
    }

    @Override
    public AlgorithmIdentifier getAlgorithmIdentifier() {
        return (AlgorithmIdentifier) this.database;
    }

    /**
     * Takes the signed attributes from the held SignerInfoGenerator and adds a signing-certificate
     * attribute built from the held ESSCertID only when the table has none. An attribute the
     * generator already supplied is kept as it is.
     */
    @Override
    public AttributeTable getAttributes(final Map parameters) {
        final AttributeTable attributes = ((SignerInfoGenerator) this.database).getSignedAttributeTableGenerator().getAttributes(parameters);
        final ASN1ObjectIdentifier id_aa_signingCertificate = PKCSObjectIdentifiers.id_aa_signingCertificate;
        return attributes.get(id_aa_signingCertificate) == null
                ? attributes.add(id_aa_signingCertificate, new SigningCertificate((ESSCertID) this.dbHelper)) : attributes;
    }

    /**
     * Uses the held algorithm's OID with explicit DER NULL parameters, whatever parameters the
     * held identifier had.
     */
    @Override
    public AlgorithmIdentifier getDigestAlgorithmIdentifier() {
        return new AlgorithmIdentifier(((AlgorithmIdentifier) this.database).getAlgorithm(), DERNull.INSTANCE);
    }

    @Override
    public InputStream getInputStream(final InputStream inputStream) {
        final ZlibExpanderProvider zlibExpanderProvider = (ZlibExpanderProvider) this.dbHelper;
        // The provider's limit is private to it; its own expander applies it (a negative limit
        // leaves the inflated stream uncapped).
        return zlibExpanderProvider.get((AlgorithmIdentifier) this.database).getInputStream(inputStream);
    }

    /**
     * Returns the held name.
     */
    @Override
    public String getName() {
        return (String) this.database;
    }

    @Override
    public OutputStream getOutputStream() {
        return (SignatureOutputStream) this.dbHelper;
    }

    /**
     * Returns the stored session id array itself, the copy the constructor made.
     */
    @Override
    public synchronized byte[] getSessionID() {
        return (byte[]) this.database;
    }

    @Override
    public ASN1ObjectIdentifier getUsageIdentifier() {
        return (ASN1ObjectIdentifier) this.database;
    }

    @Override
    public void updateOldEtag(int id, String newEtag, long soFarBytes, long totalBytes, int connectionCount) {
    }

    /**
     * Lists non-deleted media of the type, most recent first, skipping expired ones and those with
     * no downloaded part. Unlike findPlayableMedia, it does not check authorization. Failures are
     * swallowed and return the list built so far.
     */
    public synchronized ArrayList listMediaByType(MediaType mediaType) {
        ArrayList list = new ArrayList<>();
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryMedia("contentType = ? and deletedDate is null", "recentDate desc", new String[]{mediaType.name()});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MediaNugget readMedia = readMedia(cursor);
                    if (!readMedia.isExpired() && readMedia.downloads.intValue() > 0) {
                        list.add(readMedia);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Points the media row at its source. It needs both a media id and a source id of 0 or more,
     * so saveSource must have filled source.id first, as saveMediaSource arranges.
     */
    public synchronized void updateMediaSource(Media media) {
        openWritableDatabase();
        if (media.sequence.intValue() > -1) {
            SourceNugget source = media.source;
            if (source != null && source.id.intValue() > -1) {
                Locale locale = Locale.US;
                String[] selectionArgs = {media.sequence.toString()};
                ContentValues contentValues = new ContentValues();
                contentValues.put("sourceId", media.source.id);
                ((SQLiteDatabase) this.database).update("media", contentValues, "mediaId=?", selectionArgs);
            }
        }
    }

    /**
     * A finished task's model is removed from the store.
     */
    @Override
    public void onTaskFinished(int id) {
        this.remove(id);
    }

    /**
     * Returns an empty string when the media is missing.
     */
    public synchronized String getMediaDescription(Integer mediaId) {
        String description = "";
        Cursor cursor = null;
        try {
            openWritableDatabase();
            final Locale us = Locale.US;
            cursor = this.queryMedia("mediaId=?", null, new String[] { mediaId.toString() });
            return cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("description")) : description;
        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Upserts one part keyed by media id and part number. The model's fields map to the columns
     * readPart reads back: startIndex is mediaId, order is number, partTitle is name, count is
     * length, bitrate is size, partFileName is url and partHash is fullPath. partId is not
     * written.
     */
    public synchronized void savePart(PartNugget partNugget) {
        Cursor query = null;
        try {
            openWritableDatabase();
            final ContentValues values = new ContentValues();
            values.put("mediaId", partNugget.startIndex);
            values.put("number", partNugget.order);
            values.put("name", partNugget.partTitle);
            values.put("length", partNugget.count);
            values.put("size", partNugget.bitrate);
            values.put("url", partNugget.partFileName);
            values.put("fullPath", partNugget.partHash);
            final Locale us = Locale.US;
            final String[] selectionArgs = { partNugget.startIndex.toString(), partNugget.order.toString() };
            query = ((SQLiteDatabase) this.database).query("part", new String[] { "partId" }, "mediaId=? and number=?", selectionArgs, null, null, null, null);
            if (query != null && query.moveToFirst()) {
                ((SQLiteDatabase) this.database).update("part", values, "mediaId=? and number=?", selectionArgs);
            } else {
                ((SQLiteDatabase) this.database).insert("part", "name", values);
            }
        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(query);
        }
    }

    /**
     * Clears the held session parameters and drops them, after which isResumable returns false and
     * exportSessionParameters returns null. A second call does nothing.
     */
    @Override
    public synchronized void invalidate() {
        final SessionParameters sessionParameters = (SessionParameters) this.dbHelper;
        if (sessionParameters != null) {
            sessionParameters.clear();
            this.dbHelper = null;
        }
    }

    /**
     * Returns true while session parameters are held, that is, until invalidate runs.
     */
    @Override
    public synchronized boolean isResumable() {
        return (SessionParameters) this.dbHelper != null;
    }

    /**
     * Finds an index in the time list held in dbHelper with MediaUtil.binarySearchFloor and
     * returns the list at that index in database, so the two lists must run in parallel. A result
     * of -1 gives an empty list.
     */
    @Override
    public List getSublistAt(long timeUs) {
        final Long value = timeUs;
        final int index = MediaUtil.binarySearchFloor((List) this.dbHelper, value, false);
        if (index == -1) {
            return Collections.emptyList();
        }
        return (List) ((List) this.database).get(index);
    }

    /**
     * Counts media kept in history, that is, rows that have a deletedDate.
     */
    public synchronized Integer countHistoryMedia() {
        Integer count = 0;
        Cursor cursor = null;

        try {
            this.openWritableDatabase();
            SQLiteDatabase db = (SQLiteDatabase) this.database;
            DatabaseHelper instance = DatabaseHelper.instance;

            cursor = db.rawQuery("SELECT Count(mediaId) as historyCount FROM media WHERE deletedDate is not null", null);
            return cursor != null && cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : count;
        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Stamps each part with the media's id before saving, so the upsert key matches the saved
     * media.
     */
    public synchronized void saveParts(final Media media) {
        for (final PartNugget partNugget : (ArrayList<PartNugget>) media.parts) {
            partNugget.startIndex = media.sequence;
            this.savePart(partNugget);
        }
    }

    /**
     * Sets currentOffset on the first connection of the download with the given index. An unknown
     * download or index changes nothing.
     */
    @Override
    public void updateListenerOffset(int id, int index, long offset) {
        synchronized ((SparseArray) this.dbHelper) {
            List list = (List) ((SparseArray) this.dbHelper).get(id);
            if (list != null) {
                for (DownloadConnection connection : (List<DownloadConnection>) list) {
                    if (connection.index == index) {
                        connection.currentOffset = offset;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns -1 when no part has the id.
     */
    public synchronized Integer findMediaIdForPart(Integer partId) {
        Integer mediaId = -1;
        Cursor cursor = null;
        try {
            this.openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryParts("partId=?", null, new String[]{partId.toString()});
            return cursor != null && cursor.moveToFirst()
                    ? Integer.valueOf(cursor.getInt(cursor.getColumnIndex("mediaId"))) : mediaId;
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Upserts the media's rights row keyed by mediaId, with the license encrypted under the media
     * identifier; readRights decrypts it with the odmId read back for that media. Nothing is
     * written when the media has no rights.
     */
    public synchronized void saveRights(MediaNugget nugget) {
        Cursor query = null;
        try {
            openWritableDatabase();
            RightsNugget rights = nugget.rights;
            if (rights != null) {
                String encryptValue = StorageCrypto.encryptValue(nugget.identifier, rights.license);
                ContentValues contentValues = new ContentValues();
                contentValues.put("mediaId", nugget.sequence);
                contentValues.put("playOnPC", nugget.rights.playOnPC);
                contentValues.put("playOnPCCount", nugget.rights.playOnPCCount);
                contentValues.put("burnToCD", nugget.rights.burnToCD);
                contentValues.put("burnToCDCount", nugget.rights.burnToCDCount);
                contentValues.put("transferCount", nugget.rights.transferCount);
                contentValues.put("playOnPM", nugget.rights.playOnPM);
                contentValues.put("transferToSDMI", nugget.rights.transferToSDMI);
                contentValues.put("transferToNonSDMI", nugget.rights.transferToNonSDMI);
                contentValues.put("hash", nugget.rights.hash);
                contentValues.put("hash2", nugget.rights.hash2);
                contentValues.put("license", encryptValue);
                contentValues.put("licenseAcquisitionUrl", nugget.rights.licenseAcquisitionUrl);
                Date expirationDate = nugget.rights.expirationDate;
                // expirationDate is written only when set, so an update keeps a stored date that
                // the model lacks.
                if (expirationDate != null) {
                    contentValues.put("expirationDate", IsoDateUtils.formatDate(expirationDate));
                }
                contentValues.put("isConvertToAppleDevice", nugget.rights.isConvertToAppleDevice);
                contentValues.put("isCollaborativePlay", nugget.rights.isCollaborativePlay);
                contentValues.put("isPublicPerformance", nugget.rights.isPublicPerformance);
                contentValues.put("earlyReturnUrl", nugget.rights.earlyReturnUrl);
                contentValues.put("notifyUrl", nugget.rights.notifyUrl);
                contentValues.put("transactionId", nugget.rights.transactionId);
                contentValues.put("watchExp", nugget.rights.watchExp);
                contentValues.put("watchExpHours", nugget.rights.watchExpHours);
                Locale locale = Locale.US;
                String[] selectionArgs = {nugget.sequence.toString()};
                query = ((SQLiteDatabase) this.database).query("rights", new String[]{"rightsId"}, "mediaId=?", selectionArgs, null, null, null, null);
                if (query != null && query.moveToFirst()) {
                    ((SQLiteDatabase) this.database).update("rights", contentValues, "mediaId=?", selectionArgs);
                } else {
                    ((SQLiteDatabase) this.database).insert("rights", "mediaId", contentValues);
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(query);
        }
    }

    /**
     * Wraps the upstream in an OperatorSubscribeOn with the held scheduler and config, making a
     * new operator on each call.
     */
    @Override
    public Object createOperator(final Upstream upstream) {
        return new OperatorSubscribeOn((WorkScheduler) this.database, upstream, (OperatorConfig) this.dbHelper);
    }

    /**
     * Returns true only for a media row with a non-empty deletedDate. An unknown odmId or a
     * failing query gives false.
     */
    public synchronized boolean isMediaDeleted(String odmId) {
        boolean match = false;
        Cursor cursor = null;
        try {
            this.openWritableDatabase();
            final Locale us = Locale.US;
            cursor = this.queryMedia("odmId=?", null, new String[] { odmId });
            if (cursor != null && cursor.moveToFirst()) {
                String deletedDate = cursor.getString(cursor.getColumnIndex("deletedDate"));
                if (deletedDate != null && deletedDate.length() > 0) {
                    match = true;
                }
            }
        }
        catch (Exception ex) {
        }
        finally {
            closeQuietly(cursor);
        }
        return match;
    }

    /**
     * saveSource runs first because it fills source.id, which updateMediaSource needs. A media
     * without a source is left alone.
     */
    public synchronized void saveMediaSource(Media media) {
        SourceNugget source = media.source;
        if (source != null) {
            saveSource(source);
            updateMediaSource(media);
        }
    }

    /**
     * Creates a pooled record for the holder on first use, stores the post-layout info and sets
     * bit 8, which a later popViewInfo with flag 8 clears.
     */
    public void setPostLayoutInfo(final androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, final ItemAnimationInfo itemAnimationInfo) {
        final androidx.collection.SimpleArrayMap layoutInfoMap = (androidx.collection.SimpleArrayMap) this.database;
        LayoutInfo value = (LayoutInfo) layoutInfoMap.getOrDefault(viewHolder, null);
        if (value == null) {
            value = LayoutInfo.obtain();
            layoutInfoMap.put(viewHolder, value);
        }
        value.postInfo = itemAnimationInfo;
        value.flags |= 8;
    }

    /**
     * Returns the type-0 bookmarks of the media in id order, deleted ones included.
     */
    public synchronized ArrayList listPlainBookmarks(Integer mediaId) {
        ArrayList list = new ArrayList<>();
        Cursor cursor = null;
        try {
            this.openWritableDatabase();
            Locale locale = Locale.US;
            cursor = this.queryBookmarks("mediaId=? and type=?", "bookmarkId", new String[] { mediaId.toString(), String.valueOf(0) });
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(this.readBookmark(cursor));
                } while (cursor.moveToNext());
            }
        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(cursor);
        }

        return list;
    }

    /**
     * Upserts the source keyed by nameId. The lookup uses LIKE, which in SQLite ignores ASCII case
     * and treats '%' and '_' as wildcards, so 'Lib' finds a stored 'lib'. A found row's id is
     * copied into sourceNugget.id; otherwise the row is inserted and its id read back the same
     * way. id, display and isLibrary must not be null, since they are unboxed.
     */
    public synchronized void saveSource(final SourceNugget sourceNugget) {

        Cursor query = null;
        try {
            this.openWritableDatabase();
            if (sourceNugget != null) {
                final String[] array = { "sourceId" };
                final Locale us = Locale.US;
                final String[] selectionArgs = { sourceNugget.nameId };
                query = ((SQLiteDatabase) this.database).query("source", array, "nameId LIKE ?", selectionArgs, null, null, null, null);
                if (query != null && query.moveToFirst()) {
                    sourceNugget.id = query.getInt(query.getColumnIndex("sourceId"));
                }

                // Closed by hand because query is reused for the read-back after an insert.
                query.close();
                final ContentValues values = new ContentValues();
                values.put("nameId", sourceNugget.nameId);
                values.put("display", Integer.valueOf(sourceNugget.display.booleanValue() ? 1 : 0));
                values.put("isLibrary", Integer.valueOf(sourceNugget.isLibrary.booleanValue() ? 1 : 0));
                values.put("name", sourceNugget.name);
                values.put("description", sourceNugget.description);
                values.put("websiteUrl", sourceNugget.websiteUrl);
                values.put("bannerUrl", sourceNugget.bannerUrl);
                values.put("bannerPath", sourceNugget.bannerPath);
                values.put("visitDate", IsoDateUtils.formatDate(sourceNugget.visitDate));
                if (sourceNugget.id.intValue() > -1) {
                    ((SQLiteDatabase) this.database).update("source", values, "nameId LIKE ?", selectionArgs);
                }
                else {
                    ((SQLiteDatabase) this.database).insert("source", "name", values);
                    query = ((SQLiteDatabase) this.database).query("source", array, "nameId LIKE ?", selectionArgs, null, null, null, null);
                    if (query != null && query.moveToFirst()) {
                        sourceNugget.id = query.getInt(query.getColumnIndex("sourceId"));
                    }
                }
            }
        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            closeQuietly(query);
        }
    }

    /**
     * Returns the number of entries in the time list held in dbHelper.
     */
    @Override
    public int getEventTimeCount() {
        return ((List) this.dbHelper).size();
    }

    /**
     * Counts type-0 bookmarks of the same media that lie after the given one: in a later part, or
     * in the same part at a higher stored position. Example: a nugget at part 2, position 500,
     * with rows at (2, 300), (2, 800) and (3, 10) gives 2. A null nugget gives 0.
     */
    public synchronized int countBookmarksBefore(BookmarkNugget nugget) {
        int count = 0;
        Cursor cursor = null;
        if (nugget != null) {
            try {
                openWritableDatabase();
                Locale locale = Locale.US;
                cursor = queryBookmarks("mediaId=? and partNumber>=? and type=?", "bookmarkId", new String[]{nugget.mediaId.toString(), nugget.partNumber.toString(), String.valueOf(0)});
                // eBook positions are stored scaled up, so the nugget's position is scaled the same way
                float nuggetPosition = nugget.mediaType != null && nugget.mediaType.equals(MediaType.eBook) ? Math.round(nugget.position * 10000.0F) : nugget.position;

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // Stored positions are read as int, as readBookmark does.
                        int position = cursor.getInt(cursor.getColumnIndex("position"));
                        int partNumber = cursor.getInt(cursor.getColumnIndex("partNumber"));
                        if (nugget.partNumber.intValue() < partNumber || (nugget.partNumber.intValue() == partNumber && nuggetPosition < position)) {
                            count++;
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                throw e;
            } finally {
                closeQuietly(cursor);
            }
        }
        closeQuietly(cursor);
        return count;
    }

    /**
     * Sends a message through the held Messenger with the given what, arg1 set to 1, the bundle as
     * data and replyTo for the answer. A RemoteException from the send reaches the caller.
     */
    public void sendMessage(int what, Bundle bundle, Messenger replyTo) throws RemoteException {
        final Message obtain = Message.obtain();
        obtain.what = what;
        obtain.arg1 = 1;
        obtain.setData(bundle);
        obtain.replyTo = replyTo;
        ((Messenger) this.database).send(obtain);
    }

    @Override
    public void updateError(int id, Exception error, long soFarBytes) {
    }

    /**
     * Returns null when no media has the id; otherwise the fully read MediaNugget.
     */
    public synchronized MediaNugget findMediaById(Integer mediaId) {
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryMedia("mediaId=?", null, new String[]{mediaId.toString()});
            return cursor != null && cursor.moveToFirst() ? readMedia(cursor) : null;
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Multiplies every eBook bookmark's stored position by 10. readBookmark divides by 10000 and
     * saveBookmark multiplies by 10000 and rounds, so a stored 1234 is read as 0.1234, becomes
     * 1.234 and is written back as 12340. A second run scales again, so it must run only once on a
     * given set of rows. It is not synchronized itself, but each call it makes is.
     */
    public void scaleEBookPositions() {
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryBookmarks("contentType=?", "bookmarkId", new String[]{"eBook"});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    BookmarkNugget readBookmark = readBookmark(cursor);
                    readBookmark.position *= 10.0F;
                    saveBookmark(readBookmark);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Applies system bar insets to the sheet view as padding or margins, according to flags on the
     * sheet behavior, and records the top inset on it. Left and right padding add the inset to the
     * initial start or end padding, swapped for right-to-left: with start 16, end 8 and a left
     * inset of 24, RTL gives paddingLeft 8 + 24 = 32. Bottom padding adds the bottom system window
     * inset, also stored on the behavior, to the initial bottom padding. Margins are set to the
     * inset itself, and setLayoutParams runs only when a margin changed.
     */
    @Override
    public WindowInsetsWrapper onApplyWindowInsets(final View view, final WindowInsetsWrapper insets) {
        final PaddingValues initialPadding = (PaddingValues) this.dbHelper;
        final int paddingStart = initialPadding.start;
        final SheetInsetsHandler handler = (SheetInsetsHandler) this.database;
        final InsetsImpl impl = insets.impl;
        final InsetValues systemBars = impl.getInsets(7);
        final InsetValues gestureInsets = impl.getInsets(32);
        final SheetBehaviorState behavior = (SheetBehaviorState) handler.behavior;
        behavior.insetTop = systemBars.top;
        final boolean rtl = ObjectUtils.isLayoutRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        final boolean applyBottom = behavior.paddingBottomSystemWindowInsets;
        if (applyBottom) {
            paddingBottom = (behavior.insetBottom = insets.getSystemWindowInsetBottom()) + initialPadding.bottom;
        }
        final int paddingEnd = initialPadding.end;
        if (behavior.paddingLeftSystemWindowInsets) {
            paddingLeft = (rtl ? paddingEnd : paddingStart) + systemBars.left;
        }
        if (behavior.paddingRightSystemWindowInsets) {
            paddingRight = (!rtl ? paddingEnd : paddingStart) + systemBars.right;
        }
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int update = 0;
        if (behavior.marginLeftSystemWindowInsets && layoutParams.leftMargin != systemBars.left) {
            layoutParams.leftMargin = systemBars.left;
            update = 1;
        }
        if (behavior.marginRightSystemWindowInsets && layoutParams.rightMargin != systemBars.right) {
            layoutParams.rightMargin = systemBars.right;
            update = 1;
        }
        if (behavior.marginTopSystemWindowInsets && layoutParams.topMargin != systemBars.top) {
            layoutParams.topMargin = systemBars.top;
            update = 1;
        }
        if (update != 0) {
            view.setLayoutParams(layoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        final boolean useGestureInsets = handler.useGestureInsets;
        if (useGestureInsets) {
            behavior.gestureInsetBottom = gestureInsets.bottom;
        }
        // The peek height is recomputed only when the bottom inset or the gesture inset was
        // applied above.
        if (applyBottom || useGestureInsets) {
            behavior.updatePeekHeight();
        }
        return insets;
    }

    @Override
    public void onError(Throwable throwable) {
        ((ResultObserver) this.dbHelper).onError(throwable);
    }

    /**
     * Stores the disposable through AtomicReferenceHelper.setOnce on the held reference.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        AtomicReferenceHelper.setOnce((AtomicReference) this.database, disposable);
    }

    @Override
    public void onSuccess(final Object value) {
        ((ResultObserver) this.dbHelper).onSuccess(value);
    }

    /**
     * Maps a view_bookmark row to a BookmarkNugget. position is read as an int and divided by
     * 10000 for eBooks, undoing saveBookmark's scaling; type is looked up by ordinal, and
     * contentType must name a MediaType constant. Each call runs one more query, through
     * findPartById, for the part title; a missing part gives the empty PartNugget's title. The
     * pair of U+0018 and a space in the title becomes an apostrophe.
     */
    public BookmarkNugget readBookmark(Cursor cursor) {
        BookmarkNugget bookmark = new BookmarkNugget();
        bookmark.id = CursorUtils.getInteger(cursor, "bookmarkId");
        bookmark.mediaId = CursorUtils.getInteger(cursor, "mediaId");
        bookmark.partId = CursorUtils.getInteger(cursor, "partId");
        bookmark.partNumber = CursorUtils.getInteger(cursor, "partNumber");
        bookmark.position = cursor.getInt(cursor.getColumnIndex("position"));
        bookmark.title = cursor.getString(cursor.getColumnIndex("name"));
        bookmark.type = BookmarkType.values()[cursor.getInt(cursor.getColumnIndex("type"))];
        bookmark.created = IsoDateUtils.parseDate(cursor.getString(cursor.getColumnIndex("createdDate")));
        bookmark.mediaFormat = StringUtils.parseContentFormat(cursor.getString(cursor.getColumnIndex("contentFormat")));
        bookmark.mediaType = MediaType.valueOf(cursor.getString(cursor.getColumnIndex("contentType")));
        bookmark.oneId = cursor.getString(cursor.getColumnIndex("oneId"));
        bookmark.odmId = cursor.getString(cursor.getColumnIndex("odmId"));
        bookmark.synced = cursor.getInt(cursor.getColumnIndex("isSynced")) == 1;
        bookmark.deleted = cursor.getInt(cursor.getColumnIndex("isDeleted")) == 1;
        bookmark.version = cursor.getInt(cursor.getColumnIndex("version")) == 1;
        if (bookmark.mediaType.equals(MediaType.eBook)) {
            bookmark.position /= 10000.0F;
        }
        bookmark.partTitle = findPartById(bookmark.partId).partTitle;
        if (bookmark.title != null) {
            bookmark.title = bookmark.title.replace(String.valueOf('\u0018') + " ", "'");
        }
        return bookmark;
    }

    /**
     * Lists deleted (history) or current media, ordered by sort: 'Recent' by recentDate newest
     * first, 'Expiration' by expirationDate with undated rows last and then by title, an empty
     * sort for history by deletedDate newest first, and anything else by sortTitle ignoring case.
     * sort must not be null.
     */
    public synchronized ArrayList listMediaBySort(String sort, boolean deleted) {
        String orderClause = "sortTitle COLLATE NOCASE";

        if (sort.equals("Recent")) {
            orderClause = "recentDate desc";
        } else if (sort.equals("Expiration")) {
            // The CASE term sorts 0 before 1, which puts rows without an expirationDate after all
            // dated ones.
            orderClause = "case when expirationDate is null then 1 else 0 end," +
                    "expirationDate,sortTitle COLLATE NOCASE";
        } else if (deleted && sort.length() == 0) {
            orderClause = "deletedDate desc";
        }

        ArrayList list = new ArrayList<>();
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryMedia("deletedDate ".concat(deleted
                            ? "IS NOT NULL" : "IS NULL"),
                    orderClause,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(readMedia(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Writes one text value into the named column of the media row; a mediaId below 0 writes
     * nothing. The column name is used as given.
     */
    public synchronized void updateMediaField(Integer mediaId, String column, String value) {
        openWritableDatabase();
        Locale locale = Locale.US;
        String[] selectionArgs = {mediaId.toString()};
        ContentValues contentValues = new ContentValues();
        contentValues.put(column, value);
        if (mediaId.intValue() > -1) {
            ((SQLiteDatabase) this.database).update("media", contentValues, "mediaId=?", selectionArgs);
        }
    }

    @Override
    public void updateConnected(String etag, String fileName, int id, long totalBytes) {
    }

    /**
     * Returns an empty string when the media is missing or deleted.
     */
    public synchronized String getMediaPath(String odmId) {
        String path = "";
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryMedia("odmId=? and deletedDate IS NULL", null, new String[]{odmId});
            return cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("mediaPath")) : path;
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Posts a PostedRunnable of kind 21 wrapping the callback to the held Handler. With no
     * Handler, nothing happens.
     */
    public void postCallback(final Callback callback) {
        final Handler handler = (Handler) this.database;
        if (handler != null) {
            handler.post(new PostedRunnable(this, 21, callback));
        }
    }

    /**
     * Drops the download's whole connection list under the array's lock.
     */
    @Override
    public void removeListeners(final int id) {
        synchronized ((SparseArray) this.dbHelper) {
            ((SparseArray) this.dbHelper).remove(id);
        }
    }

    /**
     * Returns an empty string when the media is missing.
     */
    public synchronized String getMediaTitle(Integer mediaId) {
        String title = "";
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryMedia("mediaId=?", null, new String[]{mediaId.toString()});
            return cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("title")) : title;
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Copies both maps under their own locks and then notifies from the copies, so the callbacks
     * run without those locks held and any changes they make to the maps do not disturb the loops.
     * Each map value is a Boolean: with all false, only entries marked true are notified, and with
     * all true every entry is. Pending results are given the status through J, and completion
     * sources fail with an ApiFailure built from it.
     */
    public void notifyResults(boolean all, Status status) {
        final HashMap pendingResults;
        synchronized ((Map) this.database) {
            pendingResults = new HashMap<>((Map) this.database);
        }
        final HashMap completionSources;
        synchronized ((Map) this.dbHelper) {
            completionSources = new HashMap<>((Map) this.dbHelper);
        }
        for (final Map.Entry entry : (Set<Map.Entry>) pendingResults.entrySet()) {
            if (!all && !(Boolean) entry.getValue()) {
                continue;
            }
            ((BasePendingResult) entry.getKey()).J(status);
        }
        for (final Map.Entry entry2 : (Set<Map.Entry>) completionSources.entrySet()) {
            if (!all && !(Boolean) entry2.getValue()) {
                continue;
            }
            ((CompletionSource) entry2.getKey()).setFailure(new ApiFailure(status));
        }

    }

    /**
     * Removes the model under the array's lock and reports true whether or not the id was present.
     */
    @Override
    public boolean remove(int id) {
        synchronized ((SparseArray) this.database) {
            ((SparseArray) this.database).remove(id);
            return true;
        }
    }

    @Override
    public void updateRetry(final int id, final Exception error) {
    }

    /**
     * Returns the displayed library source with the latest visitDate, ties broken by the highest
     * sourceId, or an empty SourceNugget when there is none.
     */
    public synchronized SourceNugget findLastVisitedLibrary() {
        SourceNugget sourceNugget = new SourceNugget();
        Cursor cursor = null;

        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = querySources("isLibrary=? AND display=?", "visitDate DESC, sourceId DESC",
                    new String[]{"1", "1"});
            return cursor != null && cursor.moveToFirst() ? readSource(cursor) : sourceNugget;
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Returns the string value for the key held in dbHelper from the GservicesProvider content
     * provider, through a process-wide cache guarded by the GservicesProvider class monitor. The
     * first call creates the cache and registers a content observer. Once invalidated is set, the
     * next call clears all typed caches and starts a new version object. A cached key, null
     * included, is answered without a query. Otherwise the provider is queried outside the lock,
     * and the result is cached only if the version is unchanged.
     */
    public Object queryGservicesString() {
        final ContextHolder2 contextHolder2 = (ContextHolder2) this.database;
        final String key = (String) this.dbHelper;
        final ContentResolver contentResolver = ((Context) contextHolder2.context).getContentResolver();
        final Uri uri = GservicesProvider.contentUri;
        String value;
        Object version;
        synchronized (GservicesProvider.class) {
            HashMap cache = GservicesProvider.stringCache;
            value = null;
            if (cache == null) {
                GservicesProvider.invalidated.set(false);
                GservicesProvider.stringCache = new HashMap<>();
                GservicesProvider.cacheVersion = new Object();
                contentResolver.registerContentObserver(GservicesProvider.contentUri, true, new ChangeObserver(0, null));
            } else if (GservicesProvider.invalidated.getAndSet(false)) {
                GservicesProvider.stringCache.clear();
                GservicesProvider.booleanCache.clear();
                GservicesProvider.integerCache.clear();
                GservicesProvider.longCache.clear();
                GservicesProvider.floatCache.clear();
                GservicesProvider.cacheVersion = new Object();
            }
            version = GservicesProvider.cacheVersion;
            if (GservicesProvider.stringCache.containsKey(key)) {
                final String cached = (String) GservicesProvider.stringCache.get(key);
                if (cached != null) {
                    value = cached;
                }
                return value;
            }
            int prefixCount = GservicesProvider.prefixes.length;
        }
        final Cursor query = contentResolver.query(GservicesProvider.contentUri, null, null, new String[] { key }, null);
        if (query != null) {
            try {
                if (!query.moveToFirst()) {
                    synchronized (GservicesProvider.class) {
                        // A missing key is cached as null, so later calls skip the query.
                        if (version == GservicesProvider.cacheVersion) {
                            GservicesProvider.stringCache.put(key, null);
                        }
                    }
                } else {
                    String string = query.getString(1);
                    if (string != null && string.equals(null)) {
                        string = null;
                    }
                    synchronized (GservicesProvider.class) {
                        // Only cache when no invalidation happened during the query
                        if (version == GservicesProvider.cacheVersion) {
                            GservicesProvider.stringCache.put(key, string);
                        }
                    }
                    if (string != null) {
                        value = string;
                    }
                }
            }
            finally {
                query.close();
            }
        }

        return value;
    }

    /**
     * Returns the held Set itself, not a copy.
     */
    @Override
    public Set getItems() {
        return (Set) this.dbHelper;
    }

    /**
     * Scans non-deleted media, most recent first, for ones that are authorized and not expired.
     * The loop has no break, so the last match in that order, the one with the oldest recentDate,
     * is returned. A null expiration counts as not expired, and any failure returns the match
     * found so far.
     */
    public synchronized MediaNugget findDefaultMedia(Context context) {
        MediaNugget mediaNugget = null;
        try {
            ArrayList listMediaBySort = listMediaBySort("Recent", false);
            if (listMediaBySort.size() > 0) {
                for (MediaNugget candidate : (ArrayList<MediaNugget>) listMediaBySort) {
                    if (candidate.startedAt == null && candidate.isAuthorized(context)) {
                        Date expirationDate = candidate.expiresAt;
                        // An expirationDate at or before now counts as expired.
                        if (expirationDate != null && !expirationDate.after(new Date())) {
                            continue;
                        }
                        mediaNugget = candidate;
                    }
                }
            }
        } catch (Throwable th) {
        }
        return mediaNugget;
    }

    @Override
    public void onPaused(int id) {
    }

    /**
     * Finds the next part of the same media with a stored path, in ascending number. With
     * downloadedOnly it walks on to the first in state 2 and returns null when there is none;
     * without it, the first next part is returned whatever its state. Example: parts 3 (state 3)
     * and 4 (state 2) after part 2 give part 4 with downloadedOnly and part 3 without. The part
     * for partId must exist, since its media id and number are read.
     */
    public synchronized PartNugget findNextPart(int partId, boolean downloadedOnly) {
        PartNugget findPartById = findPartById(Integer.valueOf(partId));
        Cursor cursor = null;
        PartNugget result = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryParts("mediaId=? and number>? and fullPath is not null", "number", new String[]{findPartById.startIndex.toString(), findPartById.order.toString()});
            PartNugget partNugget;
            if (cursor != null && cursor.moveToFirst()) {
                partNugget = readPart(cursor);
            } else {
                partNugget = null;
            }
            if (downloadedOnly) {
                // Walk forward until a downloaded part is reached
                if (partNugget != null) {
                    while (partNugget.codec != 2 && cursor.moveToNext()) {
                        partNugget = readPart(cursor);
                    }
                }
                if (partNugget == null || partNugget.codec == 2) {
                    result = partNugget;
                }
            } else {
                result = partNugget;
            }
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
        return result;
    }

    /**
     * Returns the media's odmId, or null when the media is missing. getLicense and readRights use
     * it to decrypt the license.
     */
    public synchronized String getMediaOdmId(Integer mediaId) {
        Cursor cursor = null;
        try {
            this.openWritableDatabase();
            Locale locale = Locale.US;
            cursor = this.queryMedia("mediaId=?", null, new String[]{mediaId.toString()});
            return cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("odmId")) : null;
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * A raw r||s signature as a DER SEQUENCE of two INTEGERs.
     */
    private static byte[] derEncode(final byte[] rawSign) throws IOException {
        // Splits at half the length, so a 64-byte value gives two 32-byte integers, and for an odd
        // length the middle byte goes to the second half. Signum 1 keeps a value whose leading
        // byte is 0x80 or more positive.
        final int len = rawSign.length / 2;
        final ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(rawSign, 0, len))));
        v.add(new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(rawSign, len, rawSign.length))));
        return new DERSequence(v).getEncoded();
    }

    /**
     * For algorithms under EACObjectIdentifiers.id_TA_ECDSA, the expected signature arrives as raw
     * r||s and is DER-encoded before the JCA check, and any failure there returns false. Other
     * algorithms pass the bytes unchanged, and a SignatureException is rethrown as a
     * RuntimeOperatorException.
     */
    @Override
    public boolean verify(final byte[] expected) {
        final boolean ecdsa = ((ASN1ObjectIdentifier) this.database).on(EACObjectIdentifiers.id_TA_ECDSA);
        final SignatureOutputStream signatureStream = (SignatureOutputStream) this.dbHelper;
        if (ecdsa) {
            try {
                final byte[] encoded = derEncode(expected);
                return signatureStream.signature.verify(encoded);
            }
            catch (Exception ex) {
                return false;
            }
        }
        try {
            return signatureStream.signature.verify(expected);
        }
        catch (SignatureException ex) {
            throw new RuntimeOperatorException("exception obtaining signature: " + ex.getMessage(), ex);
        }
    }

    /**
     * Builds a full MediaNugget from a view_media row, then runs further queries for its creators,
     * parts and rights. The first two creators fill the primary and second creator name and role.
     * rating is the part count. Parts matched to state 2 by StringUtils.isSame whose file exists
     * add to downloads, and those matched to 4 or 1 add to copies. filterIds get -1 and the kind's
     * ordinal offset by Integer.MIN_VALUE, so ordinal 2 gives -2147483646.
     */
    public MediaNugget readMedia(Cursor cursor) {
        MediaNugget mediaNugget = new MediaNugget();
        mediaNugget.sequence = CursorUtils.getInteger(cursor, "mediaId");
        mediaNugget.identifier = cursor.getString(cursor.getColumnIndex("odmId"));
        mediaNugget.title = cursor.getString(cursor.getColumnIndex("title"));
        mediaNugget.author = cursor.getString(cursor.getColumnIndex("subTitle"));
        mediaNugget.narrator = cursor.getString(cursor.getColumnIndex("sortTitle"));
        mediaNugget.publisher = cursor.getString(cursor.getColumnIndex("series"));
        mediaNugget.subtitle = cursor.getString(cursor.getColumnIndex("publisher"));
        mediaNugget.fileName = cursor.getString(cursor.getColumnIndex("imageFileName"));
        mediaNugget.series = cursor.getString(cursor.getColumnIndex("thumbnailFileName"));
        mediaNugget.checksum = cursor.getString(cursor.getColumnIndex("coverUrl"));
        mediaNugget.thumbnailUrl = cursor.getString(cursor.getColumnIndex("thumbnailUrl"));
        mediaNugget.folder = cursor.getString(cursor.getColumnIndex("mediaPath"));
        mediaNugget.createdAt = IsoDateUtils.parseDate(cursor.getString(cursor.getColumnIndex("acquiredDate")));
        mediaNugget.modifiedAt = IsoDateUtils.parseDate(cursor.getString(cursor.getColumnIndex("lastPlayedDate")));
        mediaNugget.startedAt = IsoDateUtils.parseDate(cursor.getString(cursor.getColumnIndex("deletedDate")));
        mediaNugget.finishedAt = IsoDateUtils.parseDate(cursor.getString(cursor.getColumnIndex("recentDate")));
        mediaNugget.kind = MediaType.valueOf(cursor.getString(cursor.getColumnIndex("contentType")));
        mediaNugget.expiresAt = IsoDateUtils.parseDate(cursor.getString(cursor.getColumnIndex("expirationDate")));
        mediaNugget.bookmark = cursor.getString(cursor.getColumnIndex("lastSyncDate"));
        mediaNugget.crId = cursor.getString(cursor.getColumnIndex("crId"));
        mediaNugget.extra = cursor.getString(cursor.getColumnIndex("transactionId"));
        mediaNugget.priority = CursorUtils.getInteger(cursor, "sourceId");
        mediaNugget.state = StringUtils.parseContentFormat(cursor.getString(cursor.getColumnIndex("contentFormat")));
        ArrayList listCreators = listCreators(mediaNugget.sequence);
        if (listCreators.size() > 0) {
            mediaNugget.hash = ((CreatorNugget) listCreators.get(0)).name;
            mediaNugget.creatorRole = ((CreatorNugget) listCreators.get(0)).role;
        }
        if (listCreators.size() > 1) {
            mediaNugget.secondCreatorName = ((CreatorNugget) listCreators.get(1)).name;
            mediaNugget.secondCreatorRole = ((CreatorNugget) listCreators.get(1)).role;
        }
        ArrayList listPartsForMedia = listPartsForMedia(mediaNugget.sequence);
        if (listPartsForMedia.size() > 0) {
            mediaNugget.rating = listPartsForMedia.size();
            for (PartNugget partNugget : (ArrayList<PartNugget>) listPartsForMedia) {
                if (StringUtils.isSame(partNugget.codec, 2) && new File(partNugget.partHash).exists()) {
                    mediaNugget.downloads = Integer.valueOf(mediaNugget.downloads.intValue() + 1);
                } else if (StringUtils.isSame(partNugget.codec, 4) || StringUtils.isSame(partNugget.codec, 1)) {
                    mediaNugget.copies = Integer.valueOf(mediaNugget.copies.intValue() + 1);
                }
            }
        }
        mediaNugget.rights = getRightsForMedia(mediaNugget.sequence);
        mediaNugget.filterIds = new ArrayList<>();
        mediaNugget.filterIds.add(Integer.valueOf(-1));
        mediaNugget.filterIds.add(Integer.valueOf(mediaNugget.kind.ordinal() + Integer.MIN_VALUE));
        return mediaNugget;
    }

    /**
     * Sums the length of the media's parts numbered up to and including partNumber: lengths 100,
     * 200 and 300 for parts 1 to 3 with partNumber 2 give 300. With no matching part, SUM returns
     * NULL, which getInt reads as 0, and any failure also gives 0. Both ids are joined into the
     * SQL text, so neither may be null.
     */
    public synchronized int sumPartLength(Integer mediaId, Integer partNumber) {
        int value = 0;
        Cursor cursor = null;
        try {
            openWritableDatabase();
            cursor = ((SQLiteDatabase) this.database).rawQuery("SELECT SUM(length) FROM part WHERE mediaId = " + mediaId.toString() + " and number <= " + partNumber.toString() + " ORDER BY number", null);

            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            closeQuietly(cursor);
        }
        return value;
    }

    /**
     * Logs and ignores a null model; otherwise stores the model under its id, replacing any older
     * model with the same id. Each step takes the array's lock.
     */
    @Override
    public void updateModel(FileDownloadModel fileDownloadModel) {
        if (fileDownloadModel == null) {
            IsoDateUtils.logWarning(this, "update but model == null!");
            return;
        }
        if (findModel(fileDownloadModel.getId()) != null) {
            synchronized ((SparseArray) this.database) {
                ((SparseArray) this.database).remove(fileDownloadModel.getId());
                ((SparseArray) this.database).put(fileDownloadModel.getId(), fileDownloadModel);
            }
        } else {
            synchronized ((SparseArray) this.database) {
                ((SparseArray) this.database).put(fileDownloadModel.getId(), fileDownloadModel);
            }
        }
    }

    /**
     * Returns the type-0 bookmarks of the part in id order, deleted ones included.
     */
    public synchronized ArrayList listBookmarksForPart(Integer partId) {
        ArrayList bookmarkNuggets = new ArrayList<>();
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryBookmarks("partId=? and type=?", "bookmarkId", new String[]{partId.toString(), String.valueOf(0)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    bookmarkNuggets.add(readBookmark(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            closeQuietly(cursor);
        }
        return bookmarkNuggets;
    }

    /**
     * Maps a part row. partNumber takes the partId column and order the number column. It then
     * derives the part's state from the download queue and the file system through
     * getPartFileState, one query per part. For a part in state 2, the size is replaced by the
     * file's actual length. A null path makes new File throw NullPointerException, which the catch
     * absorbs, keeping the stored size.
     */
    public PartNugget readPart(Cursor cursor) {
        PartNugget partNugget = new PartNugget();
        partNugget.startIndex = CursorUtils.getInteger(cursor, "mediaId");
        partNugget.partNumber = CursorUtils.getInteger(cursor, "partId");
        partNugget.order = CursorUtils.getInteger(cursor, "number");
        partNugget.partTitle = cursor.getString(cursor.getColumnIndex("name"));
        partNugget.count = CursorUtils.getInteger(cursor, "length");
        partNugget.bitrate = CursorUtils.getInteger(cursor, "size");
        partNugget.partHash = cursor.getString(cursor.getColumnIndex("fullPath"));
        partNugget.partFileName = cursor.getString(cursor.getColumnIndex("url"));
        partNugget.codec = getPartFileState(partNugget.partNumber, partNugget.partHash);
        try {
            File file = new File(partNugget.partHash);
            if (file.exists() && StringUtils.isSame(partNugget.codec, 2)) {
                partNugget.bitrate = (int) file.length();
            }
        } catch (Exception ex) {
        }
        return partNugget;
    }

    /**
     * The part's place (0-based) among its media's parts, 0 when it is not found.
     */
    public synchronized int getPartIndex(PartNugget part) {
        // Parts are compared by partNumber, which holds the partId, in the number order that
        // listPartsForMedia returns.
        ArrayList parts = listPartsForMedia(part.startIndex);
        for (int i = 0; i < parts.size(); i++) {
            if (((PartNugget) parts.get(i)).partNumber.equals(part.partNumber)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns an empty PartNugget rather than null when no part has the id, so callers such as
     * readBookmark can read its fields directly.
     */
    public synchronized PartNugget findPartById(Integer partId) {
        PartNugget partNugget = new PartNugget();
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryParts("partId=?", null, new String[]{partId.toString()});
            return cursor != null && cursor.moveToFirst() ? readPart(cursor) : partNugget;
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Maps a rights row and decrypts the license with the odmId of its media, which costs one more
     * query. expirationDate stays unset when the column is null.
     */
    public RightsNugget readRights(Cursor cursor) {
        RightsNugget rightsNugget = new RightsNugget();
        rightsNugget.mediaId = CursorUtils.getInteger(cursor, "mediaId");
        String decryptValue = StorageCrypto.decryptValue(getMediaOdmId(rightsNugget.mediaId), cursor.getString(cursor.getColumnIndex("license")));
        if (cursor.getString(cursor.getColumnIndex("expirationDate")) != null) {
            rightsNugget.expirationDate = IsoDateUtils.parseDate(cursor.getString(cursor.getColumnIndex("expirationDate")));
        }
        rightsNugget.burnToCD = CursorUtils.getInteger(cursor, "burnToCD");
        rightsNugget.burnToCDCount = CursorUtils.getInteger(cursor, "burnToCDCount");
        rightsNugget.playOnPC = CursorUtils.getInteger(cursor, "playOnPC");
        rightsNugget.playOnPCCount = CursorUtils.getInteger(cursor, "playOnPCCount");
        rightsNugget.playOnPM = CursorUtils.getInteger(cursor, "playOnPM");
        rightsNugget.transferToSDMI = CursorUtils.getInteger(cursor, "transferToSDMI");
        rightsNugget.transferToNonSDMI = CursorUtils.getInteger(cursor, "transferToNonSDMI");
        rightsNugget.transferCount = CursorUtils.getInteger(cursor, "transferCount");
        rightsNugget.licenseAcquisitionUrl = cursor.getString(cursor.getColumnIndex("licenseAcquisitionUrl"));
        rightsNugget.license = decryptValue;
        rightsNugget.hash = cursor.getString(cursor.getColumnIndex("hash"));
        rightsNugget.hash2 = cursor.getString(cursor.getColumnIndex("hash2"));
        rightsNugget.isConvertToAppleDevice = CursorUtils.getInteger(cursor, "isConvertToAppleDevice");
        rightsNugget.isCollaborativePlay = CursorUtils.getInteger(cursor, "isCollaborativePlay");
        rightsNugget.isPublicPerformance = CursorUtils.getInteger(cursor, "isPublicPerformance");
        rightsNugget.earlyReturnUrl = cursor.getString(cursor.getColumnIndex("earlyReturnUrl"));
        rightsNugget.notifyUrl = cursor.getString(cursor.getColumnIndex("notifyUrl"));
        rightsNugget.transactionId = cursor.getString(cursor.getColumnIndex("transactionId"));
        rightsNugget.watchExp = CursorUtils.getInteger(cursor, "watchExp");
        rightsNugget.watchExpHours = cursor.getString(cursor.getColumnIndex("watchExpHours"));
        return rightsNugget;
    }

    /**
     * Returns all parts of the media in number order, each read through readPart.
     */
    public synchronized ArrayList listPartsForMedia(Integer mediaId) {
        ArrayList partNuggets = new ArrayList<>();
        Cursor cursor = null;
        try {
            openWritableDatabase();
            Locale locale = Locale.US;
            cursor = queryParts("mediaId=?", null, new String[]{mediaId.toString()});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    partNuggets.add(readPart(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            throw e;
        } finally {
            closeQuietly(cursor);
        }
        return partNuggets;
    }

    /**
     * The first argument goes to dbHelper and the second to database, the reverse of the
     * two-argument constructor; the boolean only selects this overload.
     */
    public MediaDatabase(final Object second, final Object first, final boolean swapped) {
        this.dbHelper = second;
        this.database = first;
    }

    /**
     * Requires a session id of 1 to 32 bytes and keeps its own copy made with Arrays.clone, so
     * later changes to the caller's array do not reach it.
     */
    public MediaDatabase(final byte[] sessionId, final SessionParameters sessionParameters) {
        if (sessionId == null) {
            throw new IllegalArgumentException("'sessionID' cannot be null");
        }
        if (sessionId.length < 1 || sessionId.length > 32) {
            throw new IllegalArgumentException("'sessionID' must have length between 1 and 32 bytes, inclusive");
        }
        this.database = Arrays.clone(sessionId);
        this.dbHelper = sessionParameters;
    }

    /**
     * Builds a decrypting cipher for an encrypted PKCS#8 key from its algorithm identifier, trying
     * three families in turn. The first is PBES2: the key is derived from the password, salt and
     * iteration count, and the cipher is named by the encryption scheme's OID. The second is the
     * PKCS#12 PBE OIDs, and the third is the PBES1 OIDs in PbeUtils.scheme1Ids. Mode 2 in each
     * init is Cipher.DECRYPT_MODE. An unknown OID throws PEMException, which is an IOException, so
     * it comes out wrapped in an OperatorCreationException like the other failures.
     */
    @Override
    public InputDecryptor get(final AlgorithmIdentifier algorithmIdentifier) throws OperatorCreationException {
        try {
            final boolean contains = PbeUtils.scheme2Ids.contains(algorithmIdentifier.getAlgorithm());
            final char[] password = (char[]) this.database;
            final JceOpenSSLPKCS8DecryptorProviderBuilder jceOpenSSLPKCS8DecryptorProviderBuilder = (JceOpenSSLPKCS8DecryptorProviderBuilder) this.dbHelper;
            Cipher cipher;
            if (contains) {
                final PBES2Parameters instance = PBES2Parameters.getInstance(algorithmIdentifier.getParameters());
                final KeyDerivationFunc keyDerivationFunc = instance.getKeyDerivationFunc();
                final EncryptionScheme encryptionScheme = instance.getEncryptionScheme();
                // Any key derivation parameters other than PBKDF2Params fail this cast with a
                // ClassCastException, which is not wrapped.
                final PBKDF2Params pbkdf2Params = (PBKDF2Params) keyDerivationFunc.getParameters();
                final int intValue = pbkdf2Params.getIterationCount().intValue();
                final byte[] salt = pbkdf2Params.getSalt();
                final String id = encryptionScheme.getAlgorithm().getId();
                final SecretKeySpec key = PbeUtils.getKey(id, password, salt, intValue);
                cipher = new DefaultJcaJceHelper().createCipher(id);
                final AlgorithmParameters algorithmParameters = new DefaultJcaJceHelper().createAlgorithmParameters(id);
                // The scheme's own parameters are handed to AlgorithmParameters in their DER
                // encoding.
                algorithmParameters.init(encryptionScheme.getParameters().toASN1Primitive().getEncoded());
                cipher.init(2, key, algorithmParameters);
            }
            else if (algorithmIdentifier.getAlgorithm().getId().startsWith(PKCSObjectIdentifiers.pkcs_12PbeIds.getId())) {
                final PKCS12PBEParams instance2 = PKCS12PBEParams.getInstance(algorithmIdentifier.getParameters());
                final PBEKeySpec pbeKeySpec = new PBEKeySpec(password);
                final SecretKeyFactory secretKeyFactory = new DefaultJcaJceHelper().createSecretKeyFactory(algorithmIdentifier.getAlgorithm().getId());
                final PBEParameterSpec pbeParameterSpec = new PBEParameterSpec(instance2.getIV(), instance2.getIterations().intValue());
                cipher = new DefaultJcaJceHelper().createCipher(algorithmIdentifier.getAlgorithm().getId());
                cipher.init(2, secretKeyFactory.generateSecret(pbeKeySpec), pbeParameterSpec);
            }
            else {
                if (!PbeUtils.scheme1Ids.contains(algorithmIdentifier.getAlgorithm())) {
                    throw new PEMException("Unknown algorithm: " + algorithmIdentifier.getAlgorithm());
                }

                final PBEParameter instance3 = PBEParameter.getInstance(algorithmIdentifier.getParameters());
                final PBEKeySpec pbeKeySpec2 = new PBEKeySpec(password);
                final SecretKeyFactory secretKeyFactory2 = new DefaultJcaJceHelper().createSecretKeyFactory(algorithmIdentifier.getAlgorithm().getId());
                final PBEParameterSpec pbeParameterSpec2 = new PBEParameterSpec(instance3.getSalt(), instance3.getIterationCount().intValue());
                cipher = new DefaultJcaJceHelper().createCipher(algorithmIdentifier.getAlgorithm().getId());
                cipher.init(2, secretKeyFactory2.generateSecret(pbeKeySpec2), pbeParameterSpec2);
            }
            return new CipherInputDecryptor(algorithmIdentifier, cipher, 4);
        }
        catch (IOException ex) {
            throw new OperatorCreationException(algorithmIdentifier.getAlgorithm() + " not available: " + ex.getMessage(), ex);
        }
        catch (GeneralSecurityException ex2) {
            throw new OperatorCreationException(algorithmIdentifier.getAlgorithm() + " not available: " + ex2.getMessage(), ex2);
        }
    }

    /**
     * Creates five PendingPool entries, indexed 0 to 4, each tied back to this instance.
     */
    public MediaDatabase(final ContextHolder dbHelper) {
        this.dbHelper = dbHelper;
        final ArrayList pools = new ArrayList<>();
        this.database = pools;
        for (int i = 0; i < 5; ++i) {
            ((ArrayList) this.database).add(new PendingPool(this, i));
        }
    }

    /**
     * Kind 18 holds the context's Resources and the package name of a library string resource, the
     * pair getStringResourceByName reads. Any other kind sets up a catalogue instance on the
     * shared helper, with database left null until openWritableDatabase runs.
     */
    public MediaDatabase(final Context context, final int kind) {
        switch (kind) {
            default: {
                this.database = null;
                this.dbHelper = null;
                // The helper is created on first use and shared by all instances built this way,
                // also when threads (such as the two widgets' updates) ask at once.
                // The application context keeps it from holding on to an activity.
                synchronized (DatabaseHelper.class) {
                    if (DatabaseHelper.instance == null) {
                        DatabaseHelper.instance = new DatabaseHelper(context.getApplicationContext(), "omcDB", null, 120, 0);
                    }
                }
                this.dbHelper = DatabaseHelper.instance;
                break;
            }
            case 18: {
                NullChecks.requireNonNull(context);
                Resources resources = context.getResources();
                this.database = resources;
                this.dbHelper = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
                break;
            }
        }
    }

    /**
     * Holds the caption formats and an output array of the same length, which
     * createClosedCaptionTracks fills index by index.
     */
    public MediaDatabase(final List database) {
        this.database = database;
        this.dbHelper = new SampleTrack[database.size()];
    }

    /**
     * Kind 25 holds two synchronized WeakHashMaps for notifyResults, whose keys drop out once
     * nothing else references them strongly. Kind 22 holds a SimpleArrayMap of layout records and
     * an ArrayRemovalList for the view methods. Any other kind holds the two SparseArrays of the
     * download store: models in database and connection lists in dbHelper.
     */
    public MediaDatabase(final int kind) {
        switch (kind) {
            default: {
                this.database = new SparseArray<>();
                this.dbHelper = new SparseArray<>();
                break;
            }
            case 25: {
                this.database = Collections.synchronizedMap(new WeakHashMap<>());
                this.dbHelper = Collections.synchronizedMap(new WeakHashMap<>());
                break;
            }
            case 22: {
                this.database = new androidx.collection.SimpleArrayMap();
                this.dbHelper = new ArrayRemovalList();
                break;
            }
        }
    }

    /**
     * Leaves both fields null; since they are public, they can be assigned afterwards.
     */
    public MediaDatabase() {
    }
}
