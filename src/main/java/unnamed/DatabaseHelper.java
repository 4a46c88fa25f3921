/*
 * Builds and migrates one of two SQLite schemas, chosen by the variant passed to the constructor.
 * One is a media library with bookmarks, shelves, parts, rights and sources plus two views; the
 * other is a file downloader with a task table and a per-connection table. The Android helper
 * calls onCreate for a new file, onUpgrade or onDowngrade when the stored version differs, and
 * then onOpen. onCreate must produce the same schema that onUpgrade reaches from older versions,
 * so a change to a table belongs in both. Variant 1 also gets write-ahead logging and a downgrade
 * that empties its tables instead of failing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
	public static DatabaseHelper instance;

	// 0 selects the media schema, any other value the file downloader schema
	public final int variant;
	/**
	 * variant is final, so every callback on one helper works on the same schema. Any value other
	 * than 0 reaches the downloader branches of onCreate and onUpgrade, but only 1 gets the
	 * downloader behaviour in onDowngrade and onOpen.
	 */
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int variant)
	{
		super(context, name, factory, version);
		this.variant = variant;
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// For variant 1 a downgrade keeps both tables and their columns but deletes every row.
		// Every other variant uses the base behaviour, which throws, so the database is not
		// opened.
		switch(variant){
			case 1:
				String table_connection="filedownloaderConnection";
				String table_name="filedownloader";
				db.delete(table_name, null, null);
				db.delete(table_connection, null, null);
				break;
			default:
				super.onDowngrade(db, oldVersion, newVersion);
		}

	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		switch (variant){
			case 1:
				super.onOpen(db);
				// Write-ahead logging is switched on after the base open work, and only for
				// variant 1.
				setWriteAheadLoggingEnabled(true);
				break;
			default:
				super.onOpen(db);
		}

	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		switch (variant){
			// Variant 0 creates every table at its newest layout directly, so a fresh install
			// never runs the onUpgrade steps.
			case 0:
				db.execSQL("CREATE TABLE bookmark(bookmarkId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , mediaId INTEGER, partId INTEGER, partNumber INTEGER, position INTEGER, type INTEGER, name VARCHAR, createdDate DATETIME, oneId VARCHAR, isSynced INTEGER DEFAULT 0, isDeleted INTEGER DEFAULT 0, version INTEGER DEFAULT 0)");
				db.execSQL("CREATE TABLE bookshelf(id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , titleId VARCHAR, cardId INTEGER, crId VARCHAR, sourceId INTEGER, webId INTEGER, libKey VARCHAR, title VARCHAR, subtitle VARCHAR, series VARCHAR, creatorName VARCHAR, publisher VARCHAR, description VARCHAR, checkoutDate DATETIME, expirationDate DATETIME, isFormatLocked INTEGER, isReturnable INTEGER, contentType VARCHAR, contentFormat VARCHAR, coverUrl VARCHAR)");
				db.execSQL("CREATE TABLE creator(creatorId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , mediaId INTEGER, name VARCHAR, role VARCHAR, fileAs VARCHAR)");
				db.execSQL("CREATE TABLE download(partId INTEGER PRIMARY KEY  NOT NULL, mediaId INTEGER, priority INTEGER)");
				db.execSQL("CREATE TABLE media(mediaId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , odmId VARCHAR, title VARCHAR, subTitle VARCHAR, series VARCHAR, sortTitle VARCHAR, publisher VARCHAR, description VARCHAR, contentType VARCHAR, contentFormat VARCHAR, acquiredDate DATETIME, lastPlayedDate DATETIME, deletedDate DATETIME, lastSyncDate DATETIME, thumbnailUrl VARCHAR, coverUrl VARCHAR, imageFileName VARCHAR, thumbnailFileName VARCHAR, partBaseUrl VARCHAR, mediaPath VARCHAR, sourceId INTEGER, crId VARCHAR)");
				db.execSQL("CREATE TABLE part(partId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , mediaId INTEGER, number INTEGER, name VARCHAR, fullPath VARCHAR, length INTEGER, size INTEGER, url VARCHAR)");
				db.execSQL("CREATE TABLE rights(rightsId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , mediaId INTEGER, playOnPC INTEGER, playOnPCCount INTEGER, burnToCD INTEGER, burnToCDCount INTEGER, transferCount INTEGER, playOnPM INTEGER, transferToSDMI INTEGER, transferToNonSDMI INTEGER, hash VARCHAR, hash2 VARCHAR, license VARCHAR, licenseAcquisitionUrl VARCHAR, expirationDate DATETIME, isConvertToAppleDevice INTEGER, isCollaborativePlay INTEGER, isPublicPerformance INTEGER, transactionId VARCHAR, earlyReturnUrl VARCHAR, notifyUrl VARCHAR, watchExp INTEGER, watchExpHours VARCHAR)");
				db.execSQL("CREATE TABLE source(sourceId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, display INTEGER, isLibrary INTEGER, nameId VARCHAR, name VARCHAR, description VARCHAR, websiteUrl VARCHAR, bannerUrl VARCHAR, bannerPath VARCHAR, visitDate VARCHAR)");
				// Because of the inner join, view_bookmark keeps only bookmarks whose mediaId
				// matches a media row.
				db.execSQL("CREATE VIEW view_bookmark AS SELECT bookmark.*, media.title as title, media.sortTitle as sortTitle, media.deletedDate as deletedDate, media.contentType as contentType, media.contentFormat as contentFormat, media.odmId as odmId FROM bookmark INNER JOIN media ON media.mediaId = bookmark.mediaId");
				// recentDate is the later of lastPlayedDate and acquiredDate, or acquiredDate when
				// lastPlayedDate is NULL. If both dates are equal, no WHEN matches and the result
				// is NULL. The left joins keep media with no rights or creator, and the grouped
				// subquery supplies one creator row per mediaId.
				db.execSQL("CREATE VIEW view_media AS SELECT media.*, rights.*, author.*,CASE WHEN lastPlayedDate IS NULL THEN acquiredDate WHEN lastPlayedDate > acquiredDate THEN lastPlayedDate WHEN lastPlayedDate < acquiredDate THEN acquiredDate END as recentDate FROM media LEFT JOIN (SELECT * FROM (SELECT * FROM creator ORDER BY creatorId desc) as c GROUP BY c.mediaId) as author  ON media.mediaId = author.mediaId LEFT JOIN rights ON media.mediaId = rights.mediaId");
				break;
			default:
				// IF NOT EXISTS lets these statements run against a file that already has the
				// tables without failing.
				db.execSQL("CREATE TABLE IF NOT EXISTS filedownloader" +
						"( _id INTEGER PRIMARY KEY, url VARCHAR, path " +
						"VARCHAR, status TINYINT(7), sofar INTEGER, total INTEGER, errMsg VARCHAR, etag VARCHAR, " +
						"pathAsDirectory TINYINT(1) DEFAULT 0, filename VARCHAR, connectionCount INTEGER DEFAULT 1)");

				// Define connection list table
				db.execSQL("CREATE TABLE IF NOT EXISTS filedownloaderConnection" +
						"( id INTEGER, connectionIndex INTEGER, startOffset INTEGER, currentOffset INTEGER," +
						" endOffset INTEGER, PRIMARY KEY ( id, connectionIndex ))");

		}

	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		switch (variant){
			case 0:
				// A failing statement is printed and rethrown, so the upgrade is rolled back and
				// the new version is not recorded.
				try
				{
					// Each step is gated only by oldVersion and the steps run top to bottom, so a
					// database from any older version gets every later step in order. From version
					// 100, for example, the steps for below 102, 104, 107, 108 and 119 run. A new
					// step needs a higher threshold and belongs at the end.
					if (oldVersion < 74) {
						db.execSQL("ALTER TABLE part ADD size INTEGER");
					}
					if (oldVersion < 83)	{
						// The view is dropped first because CREATE VIEW fails when the name
						// already exists.
						db.execSQL("DROP VIEW IF EXISTS view_bookmark");
						db.execSQL("CREATE VIEW view_bookmark AS SELECT bookmark.*, media.title as title, media.sortTitle as sortTitle, media.deletedDate as deletedDate, media.contentType as contentType, media.contentFormat as contentFormat, media.odmId as odmId FROM bookmark INNER JOIN media ON media.mediaId = bookmark.mediaId");
					}
					if (oldVersion < 85)
					{
						db.execSQL("DROP VIEW IF EXISTS view_media");
						db.execSQL("CREATE VIEW view_media AS SELECT media.*, rights.*, author.*,CASE WHEN lastPlayedDate IS NULL THEN acquiredDate WHEN lastPlayedDate > acquiredDate THEN lastPlayedDate WHEN lastPlayedDate < acquiredDate THEN acquiredDate END as recentDate FROM media LEFT JOIN (SELECT * FROM (SELECT * FROM creator ORDER BY creatorId desc) as c GROUP BY c.mediaId) as author  ON media.mediaId = author.mediaId LEFT JOIN rights ON media.mediaId = rights.mediaId");
					}
					if (oldVersion < 86)
					{
						db.execSQL("ALTER TABLE source ADD display INTEGER");
						db.execSQL("ALTER TABLE source ADD description VARCHAR");
						// Sources that existed before the column was added are made visible with
						// display 1, since an added column otherwise starts as NULL.
						db.execSQL("UPDATE source SET display = 1");
					}
					if (oldVersion < 87)
					{
						db.execSQL("ALTER TABLE rights ADD transactionId VARCHAR");
						db.execSQL("ALTER TABLE rights ADD earlyReturnUrl VARCHAR");
						db.execSQL("ALTER TABLE rights ADD notifyUrl VARCHAR");
					}
					if (oldVersion < 88) {
						db.execSQL("ALTER TABLE source ADD isLibrary INTEGER");
					}
					if (oldVersion < 102) {
						db.execSQL("ALTER TABLE source ADD visitDate DATETIME");
					}
					if (oldVersion < 104) {
						db.execSQL("ALTER TABLE bookmark ADD oneId VARCHAR");
						db.execSQL("ALTER TABLE bookmark ADD isSynced INTEGER DEFAULT 0");
						db.execSQL("ALTER TABLE bookmark ADD isDeleted INTEGER DEFAULT 0");
						db.execSQL("ALTER TABLE bookmark ADD version INTEGER DEFAULT 0");
						db.execSQL("ALTER TABLE media ADD lastSyncDate DATETIME");
						db.execSQL("DROP VIEW IF EXISTS view_bookmark");
						db.execSQL("CREATE VIEW view_bookmark AS SELECT bookmark.*, media.title as title, media.sortTitle as sortTitle, media.deletedDate as deletedDate, media.contentType as contentType, media.contentFormat as contentFormat, media.odmId as odmId FROM bookmark INNER JOIN media ON media.mediaId = bookmark.mediaId");
						// Bookmarks carried over from before this step get version 1, while rows
						// inserted later fall back to the column default of 0.
						db.execSQL("UPDATE bookmark SET version = 1");
					}
					if (oldVersion < 107)
					{
						db.execSQL("ALTER TABLE rights ADD watchExp INTEGER DEFAULT 0");
						db.execSQL("ALTER TABLE rights ADD watchExpHours VARCHAR");
					}
					if (oldVersion < 108) {
						db.execSQL("ALTER TABLE media ADD crId VARCHAR");
					}
					if (oldVersion < 119){
						// The bookshelf table is dropped and recreated, so its rows are discarded
						// rather than migrated.
						db.execSQL("DROP TABLE IF EXISTS bookshelf");
						db.execSQL("CREATE TABLE bookshelf(id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , titleId VARCHAR, cardId INTEGER, crId VARCHAR, sourceId INTEGER, webId INTEGER, libKey VARCHAR, title VARCHAR, subtitle VARCHAR, series VARCHAR, creatorName VARCHAR, publisher VARCHAR, description VARCHAR, checkoutDate DATETIME, expirationDate DATETIME, isFormatLocked INTEGER, isReturnable INTEGER, contentType VARCHAR, contentFormat VARCHAR, coverUrl VARCHAR)");
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
					throw new RuntimeException(e);
				}
				break;
			default:
				// The downloader steps follow the same pattern, gated by oldVersion and run in
				// ascending order; its onCreate already includes the result of all of them.
				if (oldVersion < 2) {
					db.execSQL("ALTER TABLE filedownloader ADD COLUMN pathAsDirectory TINYINT(1) DEFAULT 0");
					db.execSQL("ALTER TABLE filedownloader ADD COLUMN filename VARCHAR");
				}
				// Add connection count supporting
				if (oldVersion < 3) {
					db.execSQL("ALTER TABLE filedownloader ADD COLUMN connectionCount INTEGER DEFAULT 1");

					// Define connection list table
					db.execSQL("CREATE TABLE IF NOT EXISTS filedownloaderConnection" +
							"( id INTEGER, connectionIndex INTEGER, startOffset INTEGER, currentOffset INTEGER," +
							" endOffset INTEGER, PRIMARY KEY ( id, connectionIndex ))"
					);
				}

				if (oldVersion < 4) {
					// Connection rows that start past offset 0 but were stored with endOffset 0
					// get endOffset -1. A row with startOffset 100 and endOffset 0 becomes -1,
					// while one with startOffset 0 and endOffset 0 is left as it is.
					final ContentValues cv = new ContentValues();
					cv.put("endOffset", -1);

					db.update("filedownloaderConnection", cv, "endOffset = ? AND startOffset > ?",
							new String[] {"0", "0"});
				}
		}

	}

}
