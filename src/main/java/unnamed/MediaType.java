package unnamed;

/**
 * The kind of a title. Its name is stored in the media table's contentType column; the
 * ordinal is what the players, widgets and the watch switch on (0 audiobook, 5 eBook,
 * 6 streaming video).
 */
public enum MediaType {
	Audiobook,
	Music,
	VideoMobile,
	VideoStandard,
	UnsupportedType,
	eBook,
	VideoStreaming
}
